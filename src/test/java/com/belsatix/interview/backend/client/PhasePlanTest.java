/*
 * Checks which phase numbers a PhasePlan keeps, given a start phase and an optional single phase,
 * by mapping its phases to their numbers.
 */
package com.belsatix.interview.backend.client;

import static org.junit.Assert.assertEquals;

import com.belsatix.interview.backend.client.session.BackendSession;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PhasePlanTest {

    private static List<Integer> numbers(PhasePlan plan) {
        return plan.getPhases().stream().map(Phase::getNumber).collect(Collectors.toList());
    }

    @Test
    public void onlyPhaseWinsOverStartFrom() {
        // A start of 2 together with a single phase of 3 still yields only phase 3.
        assertEquals(Collections.singletonList(3), numbers(new PhasePlan(new BackendSession(), 2, 3)));
    }

    @Test
    public void startFromKeepsTheRemainingPhases() {
        // With no single phase, starting at 4 keeps phases 4, 5 and 6.
        assertEquals(Arrays.asList(4, 5, 6), numbers(new PhasePlan(new BackendSession(), 4, null)));
    }

}
