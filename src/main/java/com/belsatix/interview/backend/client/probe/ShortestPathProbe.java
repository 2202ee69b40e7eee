/*
 * Builds a 1000-node graph with up to 5000 random edges and checks 100 random shortest paths with
 * correctness checking. It then adds two nodes with no edges and asks for the path between them.
 * Each call runs only if all earlier ones returned empty, and the last query's result is the
 * probe's result.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Optional;

public final class ShortestPathProbe extends Probe
{

	public ShortestPathProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	protected final Optional execute() throws IOException
	{
		ArrayList<String> nodes = new ArrayList<>();

		Optional result;
		int i;
		for(i = 0; i < 1000; ++i)
		{
			String nodeName = "Phase3-Node-" + i;
			nodes.add(nodeName);
			result = this.client.addNode(nodeName, ResultCodes.SUCCESS);
			if(result.isPresent())
			{
				return result;
			}
		}

		// Draws with equal endpoints are skipped, so fewer than 5000 edges may be sent.
		for(i = 0; i < 5000; ++i)
		{
			int from = random.nextInt(nodes.size());
			int to = random.nextInt(nodes.size());
			if(to != from)
			{
				String fromName = nodes.get(from);
				String toName = nodes.get(to);
				int weight = Math.max(1, random.nextInt(20));
				result = this.client.addEdge(fromName, toName, weight, ResultCodes.SUCCESS);
				if(result.isPresent())
				{
					return result;
				}
			}
		}

		for(i = 0; i < 100; ++i)
		{
			result = this.shortestPathRandom(nodes, true);
			if(result.isPresent())
			{
				return result;
			}
		}

		// The two new nodes get no edges, so the final query covers the case where no path exists;
		// what answer counts as correct is left to the shortest-path handler.
		result = this.client.addNode("Phase3-Unconnected1", ResultCodes.SUCCESS);
		if(result.isPresent())
		{
			return result;
		}
		else
		{
			result = this.client.addNode("Phase3-Unconnected2", ResultCodes.SUCCESS);
			if(result.isPresent())
			{
				return result;
			}
			else
			{
				result = this.client.shortestPath("Phase3-Unconnected1", "Phase3-Unconnected2", true);
				return result;
			}
		}
	}

}
