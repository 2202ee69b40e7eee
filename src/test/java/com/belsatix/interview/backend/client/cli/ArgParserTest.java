/*
 * Checks how ArgParser turns option arrays into RunSettings, and that some combinations give no
 * settings at all.
 */
package com.belsatix.interview.backend.client.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArgParserTest {

    private final ArgParser parser = new ArgParser();

    @Test
    public void helpAndConflictingPhaseOptionsGiveNoSettings() {
        assertFalse(parser.parseArgs(new String[] {"-h"}).isPresent());
        // Unlike PhasePlan, where the single phase wins, giving both a start phase and a single
        // phase yields no settings.
        assertFalse(parser.parseArgs(new String[] {"-from", "2", "-p", "3"}).isPresent());
    }

    @Test
    public void optionsReachTheSettings() {
        final RunSettings only = parser.parseArgs(new String[] {"-p", "3", "-d"}).get();
        assertEquals(Integer.valueOf(3), only.getOnlyPhase());
        assertTrue(only.isDebug());

        final RunSettings from = parser.parseArgs(new String[] {"-from", "4"}).get();
        assertEquals(4, from.getStartPhase());
        // Without -p the single phase stays null, and without -d debug is off.
        assertNull(from.getOnlyPhase());
        assertFalse(from.isDebug());
    }

}
