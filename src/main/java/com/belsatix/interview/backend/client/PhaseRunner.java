/*
 * Runs the planned phases in order on a fixed pool of 100 threads and prints PASS or FAIL for each
 * phase. Every check returns an optional failure message. A phase passes only when no check
 * returns one, and each distinct message is logged as an error tagged with the phase number. A
 * tally records started and passed phases. close() stops the shared pool.
 */
package com.belsatix.interview.backend.client;

import com.belsatix.interview.backend.client.check.Check;
import com.belsatix.interview.backend.client.support.PhaseTally;

import java.io.Closeable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

final class PhaseRunner implements Closeable {

    private static final Logger log = Logger.getLogger(PhaseRunner.class);

    private final PhasePlan phasePlan;
    private final boolean showProgress;
    private final ExecutorService executor;

    PhaseRunner(PhasePlan phasePlan, boolean showProgress) {
        this.phasePlan = phasePlan;
        this.showProgress = showProgress;

        this.executor = Executors.newFixedThreadPool(100);
    }

    final void runAll() {
        final PhaseTally tally = new PhaseTally();

        for (Phase phase : phasePlan.getPhases()) {
            tally.phaseStarted();
            try {
                // An interrupt is only logged and the loop moves on, so that phase counts as
                // started but not passed.
                if ("PASS".equals(runPhase(phase))) {
                    tally.phasePassed();
                }
            } catch (InterruptedException e) {
                log.error("Closing due to interrupted exception: " + e.getMessage());
            }
        }

        tally.finish();
    }

    // private api ----------------------------------------------------------------------------

    private String runPhase(Phase phase) throws InterruptedException {
        final List<String> results;

        if (showProgress) {
            // The spinner runs on a daemon thread so it cannot keep the JVM alive. The finally
            // block interrupts and joins it, so its final frame and newline print before the
            // status line.
            final Spinner spinner = new Spinner("Running Phase "+phase.getNumber());
            final Thread th = new Thread(spinner);
            th.setDaemon(true);
            th.start();
            try {
                results = awaitResults(phase);
            } finally {
                th.interrupt();
                th.join();
            }
        } else {
            results = awaitResults(phase);
        }

        // Any message fails the phase, but distinct() logs duplicates only once: two checks
        // returning the same text give FAIL with one error line.
        final String status = results.isEmpty() ? "PASS" : "FAIL";
        System.out.println("Phase "+phase.getNumber()+": " + ("PASS".equals(status) ? PASS_COLOR+"PASS"+RESET_COLOR : FAIL_COLOR+"FAIL"+RESET_COLOR));

        results.stream().distinct().map(r -> MessageFormat.format("[PHASE {0}] {1}", phase.getNumber(), r)).forEach(log::error);

        return status;
    }

    /**
     * Reads the futures in submission order. submitChecks runs inside the try, so a submission
     * failure or a check's own exception (wrapped by get) stops collection. It leaves a single
     * "unexpected error" message, and results not yet read are dropped.
     */
    private List<String> awaitResults(Phase phase) throws InterruptedException {
        final List<String> results = new ArrayList<>();

        try {
            for (Future<Optional<String>> f : submitChecks(phase)) {
                f.get().ifPresent(results::add);
            }
        } catch (InterruptedException e) {
            results.add("Thread interrupted");
            // On interrupt the pool is stopped at once and the interrupt is rethrown to runAll.
            executor.shutdownNow();
            throw new InterruptedException(e.getMessage());
        } catch (Exception e) {
            results.add("An unexpected error occurred: " + e.getLocalizedMessage());
        }

        return results;
    }

    private List<Future<Optional<String>>> submitChecks(Phase phase) throws InterruptedException {
        List<Future<Optional<String>>> futures = new ArrayList<>();

        // invokeAll blocks until every given task finishes. A parallel phase therefore submits all
        // checks at once, while a sequential phase waits for each check before submitting the
        // next.
        if (phase.isParallel()) {
            futures = executor.invokeAll(phase.getChecks());
        } else {
            for (Check check : phase.getChecks()) {
                futures.addAll(executor.invokeAll(Collections.singletonList(check)));
            }
        }

        return futures;
    }

    @Override
    public final void close() {
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }

    // ANSI status colors, left empty on Windows or when clientStatusColorsEnabled is false

    private static final String RESET_COLOR;
    private static final String FAIL_COLOR;
    private static final String PASS_COLOR;

    static {
        final String osName = System.getProperty("os.name");
        final boolean colorsEnabled = Boolean.parseBoolean(System.getProperty("clientStatusColorsEnabled", "true"));

        if (colorsEnabled && !osName.toLowerCase().contains("win")) {
            RESET_COLOR = "\u001B[0m";
            FAIL_COLOR = "\u001B[31m";
            PASS_COLOR = "\u001B[32m";
        } else {
            RESET_COLOR = "";
            FAIL_COLOR = "";
            PASS_COLOR = "";
        }
    }

}
