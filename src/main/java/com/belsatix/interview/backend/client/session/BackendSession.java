package com.belsatix.interview.backend.client.session;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.stream.Collectors;

/**
 * The client's own copy of the server's graph, one per run and shared by all its probes. It is
 * directed, and of the edges between one pair only the lightest counts.
 */
public final class BackendSession
{
	/**
	 * Node name to the lightest weight of its edges to each target.
	 */
	private final Map<String, Map<String, Integer>> edges = new LinkedHashMap<>();

	public synchronized List<String> getNodes()
	{
		// A copy in the order the nodes were added, so callers cannot change the graph.
		return new ArrayList<>(edges.keySet());
	}

	public synchronized void addNode(String name)
	{
		// Adding a name that is present replaces its outgoing edges with none. Edges leading to it
		// stay.
		edges.put(name, new HashMap<>());
	}

	/**
	 * Takes the node's edges with it, also those that lead to it.
	 */
	public synchronized void removeNode(String name)
	{
		edges.remove(name);
		edges.values().forEach(targets -> targets.remove(name));
	}

	public synchronized void addEdge(String from, String to, int weight)
	{
		// Keeps the lighter weight: 7 then 3 leaves 3.
		edges.get(from).merge(to, weight, Math::min);
	}

	/**
	 * Removes every edge from one node to the other.
	 */
	public synchronized void removeEdge(String from, String to)
	{
		edges.get(from).remove(to);
	}

	/**
	 * Empty when either node is missing; Integer.MAX_VALUE when there is no path.
	 */
	public synchronized Optional<Integer> shortestPath(String from, String to)
	{
		if(!edges.containsKey(from) || !edges.containsKey(to))
		{
			return Optional.empty();
		}
		// distancesFrom is called only while this lock is held.
		return Optional.of(distancesFrom(from).getOrDefault(to, Integer.MAX_VALUE));
	}

	/**
	 * The nodes other than the given one whose distance from it is strictly less than the limit,
	 * in String order. Empty when the node is missing.
	 */
	public synchronized Optional<List<String>> closerThan(int limit, String from)
	{
		if(!edges.containsKey(from))
		{
			return Optional.empty();
		}
		// Drops the start node even when it has a self-loop. The limit is strict, so distance 7
		// with limit 7 is left out.
		return Optional.of(distancesFrom(from).entrySet().stream()
				.filter(e -> !e.getKey().equals(from) && e.getValue() < limit)
				.map(Map.Entry::getKey)
				.sorted()
				.collect(Collectors.toList()));
	}

	/**
	 * Dijkstra: the distance to every node reachable from the given one, itself at 0.
	 */
	private Map<String, Integer> distancesFrom(String from)
	{
		Map<String, Integer> done = new HashMap<>();
		PriorityQueue<Map.Entry<String, Integer>> queue = new PriorityQueue<>(Map.Entry.comparingByValue());
		queue.add(new AbstractMap.SimpleEntry<>(from, 0));
		while(!queue.isEmpty())
		{
			Map.Entry<String, Integer> next = queue.poll();
			// The first time a node comes off the queue its distance is the least. Later, heavier
			// entries for it are skipped.
			if(done.putIfAbsent(next.getKey(), next.getValue()) == null)
			{
				edges.get(next.getKey()).forEach((to, weight) -> {
					if(!done.containsKey(to))
					{
						queue.add(new AbstractMap.SimpleEntry<>(to, next.getValue() + weight));
					}
				});
			}
		}
		return done;
	}
}
