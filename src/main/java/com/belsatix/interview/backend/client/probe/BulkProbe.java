/*
 * Builds a larger graph on the backend and then queries it. It adds 1000 named nodes, tries 5000
 * random edges between them, and runs 100 closer-than checks with correctness checking on. The
 * first non-empty result from any call stops the run and is returned as the failure text.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Does a bulk of various operations
 */
public final class BulkProbe extends Probe
{

	public BulkProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	protected final Optional execute() throws IOException
	{
		List<String> nodes = new ArrayList<>();

		int i;
		Optional result;
		for(i = 0; i < 1000; ++i)
		{
			String nodeName = "Phase4-Node-" + i;
			nodes.add(nodeName);
			result = this.client.addNode(nodeName, ResultCodes.SUCCESS);
			if(result.isPresent())
			{
				return result;
			}
		}

		// Draws where from equals to are skipped, so fewer than 5000 edges are sent; with 1000
		// nodes each draw has a 1 in 1000 chance of being skipped.
		for(i = 0; i < 5000; ++i)
		{
			int from = random.nextInt(nodes.size());
			int to = random.nextInt(nodes.size());
			if(to != from)
			{
				String fromName = nodes.get(from);
				String toName = nodes.get(to);
				// nextInt(20) gives 0 to 19 and max lifts 0 to 1, so weights range from 1 to 19,
				// with 1 twice as likely as any other value.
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
			result = this.closerThanRandom(nodes, true);
			if(result.isPresent())
			{
				return result;
			}
		}

		return Optional.empty();
	}
}
