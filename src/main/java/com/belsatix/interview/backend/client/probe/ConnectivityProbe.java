/*
 * Runs 20 shortest-path and then 20 closer-than checks, with correctness checking, on the
 * session's current node list, stopping at the first failure. It adds nothing to the graph itself
 * and starts after a random delay of up to 5 seconds.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

public final class ConnectivityProbe extends Probe
{

	public ConnectivityProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	final int initialDelay()
	{
		// Returns 0 to 4999 milliseconds, which connect sleeps before opening the socket.
		return random.nextInt(5000);
	}

	@Override
	protected final Optional execute() throws IOException
	{
		List<String> nodes = this.graph.getNodes();

		Optional result;
		int i;
		for(i = 0; i < 20; ++i)
		{
			result = this.shortestPathRandom(nodes, true);
			if(result.isPresent())
			{
				return result;
			}
		}

		for(i = 0; i < 20; ++i)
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
