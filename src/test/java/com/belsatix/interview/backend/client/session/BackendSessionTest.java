/*
 * Exercises the session graph's path queries and removals on a small directed graph rebuilt before
 * each test, so each test may change it freely.
 */
package com.belsatix.interview.backend.client.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;

public class BackendSessionTest
{
	private BackendSession graph;

	@Before
	public void setUp()
	{
		graph = new BackendSession();
		for(String name : new String[]{"A", "B", "C", "D"})
		{
			graph.addNode(name);
		}
		graph.addEdge("A", "B", 7);
		// The second, lighter A->B edge replaces 7 with 3.
		graph.addEdge("A", "B", 3);
		graph.addEdge("B", "C", 4);
		graph.addEdge("A", "C", 9);
	}

	@Test
	public void shortestPathIsDirectedAndTakesTheLightestEdge()
	{
		// A->B->C costs 3+4=7 and beats the direct 9; no edge leads back to A, so C to A gives
		// Integer.MAX_VALUE, and a node reaches itself at 0.
		assertEquals(Optional.of(7), graph.shortestPath("A", "C"));
		assertEquals(Optional.of(Integer.MAX_VALUE), graph.shortestPath("C", "A"));
		assertEquals(Optional.of(0), graph.shortestPath("D", "D"));
		assertFalse(graph.shortestPath("A", "X").isPresent());
	}

	@Test
	public void closerThanIsStrictSortedAndLeavesOutTheNodeItself()
	{
		// The self-loop must not put A into its own list.
		graph.addEdge("A", "A", 1);
		// B at 3 and C at 7 are below 8; with a limit of 7, C at exactly 7 drops out.
		assertEquals(Optional.of(Arrays.asList("B", "C")), graph.closerThan(8, "A"));
		assertEquals(Optional.of(Collections.singletonList("B")), graph.closerThan(7, "A"));
		assertFalse(graph.closerThan(8, "X").isPresent());
	}

	@Test
	public void removalsTakeTheirEdges()
	{
		graph.removeEdge("A", "B");
		// With A->B gone, only the direct edge of 9 reaches C.
		assertEquals(Optional.of(9), graph.shortestPath("A", "C"));

		graph.removeNode("C");
		// The remaining nodes keep their insertion order.
		assertEquals(Arrays.asList("A", "B", "D"), graph.getNodes());
		graph.addNode("C");
		// Removing C also took A->C, so the re-added C is unreachable.
		assertEquals(Optional.of(Integer.MAX_VALUE), graph.shortestPath("A", "C"));
	}
}
