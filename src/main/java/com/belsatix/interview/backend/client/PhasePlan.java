/*
 * Builds a fixed list of six phases that all share one session, then trims it to the phases the
 * user picked. Phases 1 to 4 run their checks one at a time. Phases 5 and 6 each hold twenty new
 * probes that run together. The runner only reads the resulting list.
 */
package com.belsatix.interview.backend.client;

import com.belsatix.interview.backend.client.check.Check;
import com.belsatix.interview.backend.client.session.BackendSession;
import com.belsatix.interview.backend.client.probe.BulkProbe;
import com.belsatix.interview.backend.client.probe.CloserThanProbe;
import com.belsatix.interview.backend.client.probe.ConnectivityProbe;
import com.belsatix.interview.backend.client.probe.RandomProbe;
import com.belsatix.interview.backend.client.probe.ShortestPathProbe;
import com.belsatix.interview.backend.client.probe.TimeoutProbe;
import com.belsatix.interview.backend.client.probe.UnknownCommandProbe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class PhasePlan {

    private final BackendSession session;
    private final List<Phase> phases;

    PhasePlan(BackendSession session, int startFromPhase, Integer onlyPhase) {
        this.session = session;

        final List<Phase> allPhases = new ArrayList<>();

        allPhases.add(new Phase(1,
                Arrays.asList(new UnknownCommandProbe(session), new TimeoutProbe(session)),
                "SEQUENTIAL"));

        allPhases.add(new Phase(2,
                createChecks(() -> new CloserThanProbe(session), 1),
                "SEQUENTIAL"));

        allPhases.add(new Phase(3,
                createChecks(() -> new ShortestPathProbe(session), 1),
                "SEQUENTIAL"));

        allPhases.add(new Phase(4,
                createChecks(() -> new BulkProbe(session), 1),
                "SEQUENTIAL"));

        allPhases.add(new Phase(5,
                createChecks(() -> new RandomProbe(session, false), 20),
                "PARALLEL"));

        allPhases.add(new Phase(6,
                createChecks(() -> new ConnectivityProbe(session), 20),
                "PARALLEL"));

        // onlyPhase takes priority over startFromPhase, and both count from 1, so onlyPhase 3
        // selects index 2. onlyPhase must be 1 to 6. startFromPhase must be 1 to 7: a value of 7
        // gives an empty plan, and 0 or 8 throws IndexOutOfBoundsException.
        if (onlyPhase != null) {
            this.phases = Collections.singletonList(allPhases.get(onlyPhase - 1));
        } else {
            this.phases = allPhases.subList(startFromPhase - 1, allPhases.size());
        }
    }

    /**
     * Calls the supplier once per slot, so every check is a separate instance. A count of 20 gives
     * twenty probes and a count of 0 gives an empty list.
     */
    private static List<Check> createChecks(Supplier<Check> probeSupplier, int numberOfProbes) {
        return IntStream.range(0, numberOfProbes)
                .mapToObj(i -> probeSupplier.get())
                .collect(Collectors.toList());
    }

    final List<Phase> getPhases() {
        return phases;
    }

}
