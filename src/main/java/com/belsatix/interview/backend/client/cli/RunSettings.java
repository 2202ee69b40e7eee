/*
 * Holds the parsed run options; its fields are package-private so RunSettingsBuilder can fill them
 * directly.
 */
package com.belsatix.interview.backend.client.cli;

public class RunSettings {

    boolean debug;
    int startPhase;
    /**
     * null means no single phase was chosen.
     */
    Integer onlyPhase;

    // getters ----------------------------------------------------------

    public final boolean isDebug() {
        return debug;
    }

    public final int getStartPhase() {
        return startPhase;
    }

    public final Integer getOnlyPhase() {
        return onlyPhase;
    }

}
