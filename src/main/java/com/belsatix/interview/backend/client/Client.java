/*
 * Entry point that turns command-line settings into a full test run. It sets the root log level,
 * builds one session shared by every probe, plans the phases, runs them, and shuts the worker pool
 * down on close.
 */
package com.belsatix.interview.backend.client;

import com.belsatix.interview.backend.client.cli.ArgParser;
import com.belsatix.interview.backend.client.cli.RunSettings;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.Closeable;
import java.util.Optional;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Client implements Closeable {

    private final PhaseRunner runner;

    private Client(RunSettings settings) {
        final boolean debugEnabled = settings.isDebug();

        // Debug logging is on when either the clientDebugEnabled system property or the parsed
        // debug setting asks for it.
        final Level level = Phase.isDebugEnabled() || debugEnabled ? Level.DEBUG : Level.INFO;
        Logger.getRootLogger().setLevel(level);

        final BackendSession session = new BackendSession();
        final PhasePlan plan = new PhasePlan(session, settings.getStartPhase(), settings.getOnlyPhase());
        // The progress spinner is on unless the clientProgressBarEnabled property holds something
        // other than "true" (case ignored).
        final boolean progressBarEnabled = Boolean.parseBoolean(System.getProperty("clientProgressBarEnabled", "true"));
        this.runner = new PhaseRunner(plan, progressBarEnabled);
    }

    public static void main(String[] args) {
        final ArgParser parser = new ArgParser();
        final Optional<RunSettings> optional = parser.parseArgs(args);

        // Empty means help was printed or the arguments were rejected, so nothing runs.
        if (optional.isPresent()) {
            // try-with-resources calls close(), and so shuts the executor down, even if runAll
            // throws.
            try (final Client client = new Client(optional.get())) {
                client.runner.runAll();
            }
        }
    }

    @Override
    public void close() {
        runner.close();
    }

}
