/*
 * Describes one test phase: its number, the checks it runs, and whether they run together or one
 * after another.
 */
package com.belsatix.interview.backend.client;

import com.belsatix.interview.backend.client.check.Check;

import java.util.List;

public class Phase {

    private final int number;
    private final List<Check> checks;
    private final String mode;

    Phase(int number, List<Check> checks, String mode) {
        this.number = number;
        this.checks = checks;
        this.mode = mode;
    }

    final int getNumber() {
        return number;
    }

    final List<Check> getChecks() {
        return checks;
    }

    /**
     * Any mode other than exactly "PARALLEL", including null, counts as sequential.
     */
    final boolean isParallel() {
        return "PARALLEL".equals(mode);
    }

    public static boolean isDebugEnabled() {
        return Boolean.parseBoolean(System.getProperty("clientDebugEnabled", "false"));
    }

}
