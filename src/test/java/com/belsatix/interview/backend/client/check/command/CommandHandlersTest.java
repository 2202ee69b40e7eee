/*
 * Drives the handlers over a real loopback connection whose other end the test holds. Each test
 * writes the answer line before the call that reads it, and can read back the request that was
 * sent. The session graph handed to the Command shows whether an edit reached it only after a
 * confirmed success, and gives the query handlers a known answer. setUp builds a fresh socket pair
 * and Command for every test, and tearDown closes them.
 */
package com.belsatix.interview.backend.client.check.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.io.SocketConnection;
import com.belsatix.interview.backend.client.request.Command;
import com.belsatix.interview.backend.client.request.CommandClient;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Optional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The handlers, reached through CommandClient, answered by the test's own peer on a local socket.
 */
public class CommandHandlersTest
{
	/**
	 * Handed to the Command, so confirmed edits land here and exact query checks are computed from
	 * it.
	 */
	private final BackendSession graph = new BackendSession();
	private ServerSocket server;
	private Socket peer;
	private SocketConnection connection;
	private PrintWriter peerOut;
	private BufferedReader peerIn;
	private CommandClient client;

	@Before
	public void setUp() throws IOException
	{
		// Port 0 lets the system choose a free port, and a backlog of 1 suffices for the single
		// client.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Connecting before accept lets accept return the connection already waiting instead of
		// blocking.
		connection = new SocketConnection(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
		peer = server.accept();
		// Autoflush sends each queued answer at once, so the handler's receive finds it.
		peerOut = new PrintWriter(peer.getOutputStream(), true);
		peerIn = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		// A start 5000 ms back and a 1000 ms timeout make the bye check accept counts from 4000 to
		// 6000.
		client = new CommandClient(Command.builder().setSessionId("S-1").setGraph(graph).setConnection(connection)
				.setStartTime(System.currentTimeMillis() - 5000).setTimeout(1000).build());
	}

	@After
	public void tearDown() throws IOException
	{
		connection.close();
		peer.close();
		server.close();
	}

	/**
	 * Queues the peer's answer, so that the handler reads it after sending its request.
	 */
	private void answer(String line)
	{
		peerOut.println(line);
	}

	@Test
	public void editsChangeTheSessionOnlyWhenConfirmed() throws IOException
	{
		answer("ERROR: NODE ALREADY EXISTS");
		assertEquals(Optional.of("ADD NODE N: expected 'NODE ADDED' but got 'ERROR: NODE ALREADY EXISTS'"), client.addNode("N", ResultCodes.SUCCESS));
		// Only this request is read back; the later requests stay unread in the peer's buffer.
		assertEquals("ADD NODE N", peerIn.readLine());
		// The failed SUCCESS call must not have added N.
		assertEquals(Collections.emptyList(), graph.getNodes());

		answer("ERROR: NODE ALREADY EXISTS");
		// The same error reply passes when FAILURE is expected, but confirmed runs only for
		// SUCCESS, so the session stays empty.
		assertEquals(Optional.empty(), client.addNode("N", ResultCodes.FAILURE));
		assertEquals(Collections.emptyList(), graph.getNodes());

		answer("NODE ADDED");
		assertEquals(Optional.empty(), client.addNode("N", ResultCodes.SUCCESS));
		assertEquals(Collections.singletonList("N"), graph.getNodes());

		answer("NODE ADDED");
		client.addNode("M", ResultCodes.SUCCESS);
		answer("EDGE ADDED");
		assertEquals(Optional.empty(), client.addEdge("N", "M", 4, ResultCodes.SUCCESS));
		// The confirmed edge of 4 reached the session, so its N to M distance is 4.
		assertEquals(Optional.of(4), graph.shortestPath("N", "M"));

		answer("EDGE REMOVED");
		assertEquals(Optional.empty(), client.removeEdge("N", "M", ResultCodes.SUCCESS));
		answer("NODE REMOVED");
		assertEquals(Optional.empty(), client.removeNode("M", ResultCodes.SUCCESS));
		// The confirmed removals leave only N.
		assertEquals(Collections.singletonList("N"), graph.getNodes());
	}

	@Test
	public void queriesAreJudgedAgainstTheSession() throws IOException
	{
		// Filled directly, without the socket, so the queries have one known edge, A->B of 5.
		graph.addNode("A");
		graph.addNode("B");
		graph.addEdge("A", "B", 5);

		answer("7");
		// With true the reply is compared with the session's distance of 5, so 7 fails.
		assertEquals(Optional.of("SHORTEST PATH A B: expected '5' but got '7'"), client.shortestPath("A", "B", true));
		answer("A");
		// From A, only B at 5 is under 6, and A itself is left out, so the reply A fails.
		assertEquals(Optional.of("CLOSER THAN 6 A: expected 'B' but got 'A'"), client.closerThan("A", 6, true));
		answer("B");
		assertEquals(Optional.empty(), client.closerThan("A", 6, true));

		answer("7");
		// With false only the form counts: 7 passes as digits, B, fails for its trailing comma,
		// and an empty line passes as an empty list.
		assertEquals(Optional.empty(), client.shortestPath("A", "B", false));
		answer("B,");
		assertTrue(client.closerThan("A", 6, false).isPresent());
		answer("");
		assertEquals(Optional.empty(), client.closerThan("A", 6, false));
	}

	@Test
	public void helloAndUnknownSpeakTheirDialect() throws IOException
	{
		// Both lines are queued first: the greeting is read before the request, and HI S-1 after
		// it.
		answer("HI, I AM server");
		answer("HI S-1");
		assertEquals(Optional.empty(), client.hello());
		assertEquals("HI, I AM S-1", peerIn.readLine());

		answer("HI, I'M server");
		// The legacy greeting fails the standard hello before any request is sent.
		assertEquals(Optional.of("greeting: expected 'HI, I AM <server-id>' but got 'HI, I'M server'"), client.hello());

		answer("SORRY, I DIDN'T UNDERSTAND THAT");
		// The line sent is the given string, and the legacy wording does not match the standard
		// answer.
		assertEquals(Optional.of("UNKNOWN: expected 'SORRY, I DID NOT UNDERSTAND THAT' but got 'SORRY, I DIDN'T UNDERSTAND THAT'"), client.unknown("UNKNOWN"));
	}

	@Test
	public void byeMustTellHowLongTheSessionLasted()
	{
		// Elapsed is about 5000 ms with a timeout of 1000, so 5000 passes, 3000 is 2000 off and
		// fails, and S-2 names the wrong session.
		assertEquals(Optional.empty(), client.byeWithReason("BYE S-1, WE SPOKE FOR 5000 MS"));
		assertTrue(client.byeWithReason("BYE S-1, WE SPOKE FOR 3000 MS").isPresent());
		assertTrue(client.byeWithReason("BYE S-2, WE SPOKE FOR 5000 MS").isPresent());
		// A Command with no graph or connection suffices here; with a 3000 ms timeout, 3000 lies
		// within 3000 of about 5000 and passes.
		assertEquals(Optional.empty(), new CommandClient(Command.builder().setSessionId("S-1").setStartTime(System.currentTimeMillis() - 5000)
				.setTimeout(3000).build()).byeWithReason("BYE S-1, WE SPOKE FOR 3000 MS"));
	}
}
