package com.belsatix.interview.backend.client.check;

import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * One unit of a phase: an empty result when it passed, else one failure line.
 */
public interface Check extends Callable<Optional<String>>
{
}
