/*
 * Runs Client.main end to end against a separate server process on port 50000 and searches the
 * captured standard output for each phase's PASS line and the final tally, in the standard dialect
 * and then in the legacy one. A third test plays the server itself on the same port and calls
 * TimeoutProbe directly. All the tests share the fixed port, so each must release it before the
 * next starts.
 */
package com.belsatix.interview.backend.client;

import static org.junit.Assert.assertTrue;

import com.belsatix.interview.backend.client.probe.TimeoutProbe;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the client through Client.main against a fresh stand-in server (stubs/BackendServer.java),
 * started as the README says. Phase 1 waits out the server's 30 s timeout.
 */
public class ClientRunTest {

    /**
     * Null in the test that serves the socket itself, so the cleanup skips it.
     */
    private Process server;

    @BeforeClass
    public static void plainOutput() {
        // Set once for the class, before any test calls Client.main.
        System.setProperty("clientProgressBarEnabled", "false");
        System.setProperty("clientStatusColorsEnabled", "false");
    }

    @After
    public void stopServer() throws InterruptedException {
        // Cleared after every test so that the legacy switch set by one test does not reach the
        // next.
        System.clearProperty("clientLegacyModeEnabled");
        if (server != null) {
            server.destroy();
            // Waiting for the process to end frees port 50000 before the next test starts a
            // server.
            server.waitFor();
        }
    }

    private void startServer(String... dialect) throws Exception {
        // Uses the Java installation that runs the tests to launch the server source file
        // directly; each dialect word, such as legacy, becomes a program argument.
        final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        final ProcessBuilder builder = new ProcessBuilder(java, "stubs/BackendServer.java");
        for (String d : dialect) {
            builder.command().add(d);
        }
        server = builder.inheritIO().start();
        // Connects every 100 ms until the server listens; after 301 refused tries, about 30 s, the
        // last IOException is rethrown. Each successful probe also opens a session on the server
        // and closes it at once.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("localhost", 50000)) {
                return;
            } catch (IOException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    private static String run(String... args) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush puts every print into the buffer, and the old stream comes back even if
        // Client.main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            Client.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void wholeRunPassesEveryPhase() throws Exception {
        startServer();
        // With no arguments, phases 1 to 6 must each report PASS and the tally must read 6 of 6.
        final String output = run();
        for (int phase = 1; phase <= 6; phase++) {
            assertTrue(output, output.contains("Phase " + phase + ": PASS"));
        }
        assertTrue(output, output.contains("Phases passed: 6 of 6"));
    }

    @Test
    public void legacyDialectPassesPhaseOne() throws Exception {
        startServer("legacy");
        // Set after the server starts in legacy mode so the client speaks the same dialect; -p 1
        // runs only phase 1.
        System.setProperty("clientLegacyModeEnabled", "true");
        final String output = run("-p", "1");
        assertTrue(output, output.contains("Phase 1: PASS"));
        assertTrue(output, output.contains("Phases passed: 1 of 1"));
    }

    @Test
    public void timeoutFailsWhenTheServerSaysByeToAnotherSession() throws Exception {
        // Binding port 50000 here makes the probe reach this thread, which answers one connection
        // with the greeting, the hello reply and then a bye that names another session.
        try (ServerSocket peer = new ServerSocket(50000)) {
            new Thread(() -> {
                try (Socket socket = peer.accept()) {
                    final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                    out.println("HI, I AM peer");
                    // substring(9) drops the nine characters of "HI, I AM " from the client's
                    // hello, leaving the session id to echo back.
                    out.println("HI " + new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine().substring(9));
                    out.println("BYE another-session, WE SPOKE FOR 0 MS");
                } catch (IOException ignored) {
                }
            }).start();
            // An empty result becomes "none" so that a missing failure shows in the assertion
            // message.
            final String failure = new TimeoutProbe(new BackendSession()).call().orElse("none");
            assertTrue(failure, failure.endsWith("but got 'BYE another-session, WE SPOKE FOR 0 MS'"));
        }
    }

}
