/*
 * Sends a command the backend should not know after HELLO, and returns the result of a check that
 * expects a FAILURE code.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.Optional;

/**
 * Sends unknown command, checks the return value.
 */
public final class UnknownCommandProbe extends Probe
{

	public UnknownCommandProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	protected final Optional execute() throws IOException
	{
		return this.client.unknown("UNKNOWN");
	}
}
