package com.belsatix.interview.backend.client.support;

/**
 * Counts the phases of one run and prints how many passed once the last has run.
 */
public final class PhaseTally {

    private int started;
    private int passed;

    public void phaseStarted() {
        started++;
    }

    public void phasePassed() {
        passed++;
    }

    /**
     * A phase that started but failed counts only in the second number.
     */
    public void finish() {
        System.out.println("Phases passed: " + passed + " of " + started);
    }

}
