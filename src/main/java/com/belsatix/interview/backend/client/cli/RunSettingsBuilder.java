/*
 * Fluent builder that collects the debug flag, start phase and single phase, then copies them into
 * a new RunSettings on build. Its constructor and methods are package-private, so only code in the
 * cli package can use it.
 */
package com.belsatix.interview.backend.client.cli;

/**
 * Builder for {@link RunSettings}.
 */
public final class RunSettingsBuilder {

    private boolean debug;
    /**
     * Stays 0 unless set; ArgParser sets it and uses 1 when no start phase is given.
     */
    private int startPhase;
    private Integer onlyPhase;

    RunSettingsBuilder() {}

    // setters -----------------------------------------------------

    final RunSettingsBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    final RunSettingsBuilder setStartPhase(int startPhase) {
        this.startPhase = startPhase;
        return this;
    }

    final RunSettingsBuilder setOnlyPhase(Integer onlyPhase) {
        this.onlyPhase = onlyPhase;
        return this;
    }

    // building ---------------------------------------------------

    final RunSettings build() {
        final RunSettings runSettings = new RunSettings();
        runSettings.startPhase = this.startPhase;
        runSettings.debug = this.debug;
        runSettings.onlyPhase = this.onlyPhase;
        return runSettings;
    }

}
