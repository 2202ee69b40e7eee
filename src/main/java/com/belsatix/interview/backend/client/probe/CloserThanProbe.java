/*
 * Exercises node and edge commands, expecting success for some and failure for others; each step
 * runs only if the previous one returned empty. It adds 100 nodes and re-adds an existing one.
 * Then it removes one node and an unknown node, and adds random edges. It re-sends one of those
 * edges, adds an edge between unknown nodes, removes the re-sent edge, and finally removes an edge
 * whose source is unknown.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public final class CloserThanProbe extends Probe
{

	public CloserThanProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	protected final Optional execute() throws IOException
	{
		ArrayList<String> nodes = new ArrayList<>();

		Optional result;
		int i;
		for(i = 0; i < 100; ++i)
		{
			String nodeName = "Phase2-Node-" + i;
			nodes.add(nodeName);
			result = this.client.addNode(nodeName, ResultCodes.SUCCESS);
			if(result.isPresent())
			{
				return result;
			}
		}

		// Adding a name that was already added expects FAILURE, so the backend must reject
		// duplicate nodes.
		result = this.client.addNode(nodes.get(random.nextInt(nodes.size())), ResultCodes.FAILURE);
		if(result.isPresent())
		{
			return result;
		}
		else
		{
			String n = nodes.get(random.nextInt(nodes.size()));
			result = this.client.removeNode(n, ResultCodes.SUCCESS);
			if(result.isPresent())
			{
				return result;
			}
			else
			{
				// The removed node is dropped from the local list so the edges below use only
				// nodes that still exist.
				nodes.remove(n);
				result = this.client.removeNode("blah", ResultCodes.FAILURE);
				if(result.isPresent())
				{
					return result;
				}
				else
				{
					// Keyed by source, so a later edge from the same node replaces the earlier
					// target in the map; each entry still names an edge that was sent.
					HashMap<String, String> edges = new HashMap<>();

					for(i = 0; i < 100; ++i)
					{
						int from = random.nextInt(nodes.size());
						int to = random.nextInt(nodes.size());
						if(to != from)
						{
							String fromName = nodes.get(from);
							String toName = nodes.get(to);
							edges.put(fromName, toName);
							int weight = Math.max(1, random.nextInt(20));
							result = this.client.addEdge(fromName, toName, weight, ResultCodes.SUCCESS);
							if(result.isPresent())
							{
								return result;
							}
						}
					}

					// Takes the first map entry and sends that same edge again with a fresh
					// weight, still expecting SUCCESS.
					String fromName = edges.keySet().iterator().next();
					String toName = edges.get(fromName);
					int weight = Math.max(1, random.nextInt(20));
					result = this.client.addEdge(fromName, toName, weight, ResultCodes.SUCCESS);
					if(result.isPresent())
					{
						return result;
					}
					else
					{
						result = this.client.addEdge("blahFrom", "blahTo", 666, ResultCodes.FAILURE);
						if(result.isPresent())
						{
							return result;
						}
						else
						{
							// An unchanged HashMap yields the same first key again, so this picks
							// the edge that was just re-sent.
							String removedFrom = edges.keySet().iterator().next();
							String removedTo = edges.get(removedFrom);
							result = this.client.removeEdge(removedFrom, removedTo, ResultCodes.SUCCESS);
							if(result.isPresent())
							{
								return result;
							}
							else
							{
								// The source name matches none of the nodes added here, so the
								// removal is expected to fail; its result is the probe's final
								// result.
								result = this.client.removeEdge("BlahFrom", removedTo, ResultCodes.FAILURE);
								return result;
							}
						}
					}
				}
			}
		}
	}
}
