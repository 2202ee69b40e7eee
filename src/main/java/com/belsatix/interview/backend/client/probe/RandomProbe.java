/*
 * Adds random nodes and edges to the shared session in rounds, with short random sleeps between
 * calls. It can then remove a node and an edge, and ends with one shortest-path and one
 * closer-than query that use the ignore-correctness handlers. Node names are random UUIDs, and the
 * run starts after up to 5 seconds.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.session.BackendSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

public final class RandomProbe extends Probe
{
    /**
     * When true, execute also removes a random node and the first edge it sent.
     */
    private final boolean checkRemoval;

    public RandomProbe(final BackendSession graph, final boolean withRemove)
    {
        super(graph);
        this.checkRemoval = withRemove;
    }

    @Override
    final int initialDelay()
    {
        return random.nextInt(5000);
    }

    @Override
    protected final Optional execute() throws IOException, InterruptedException
    {
        String from = null;
        String to = null;
        // Between 1 and 19 rounds, since max lifts 0 to 1.
        int cycles = Math.max(1, random.nextInt(20));

        Optional result;
        for(int i = 0; i < cycles; ++i)
        {
            int nodeAdditions = Math.max(1, random.nextInt(10));
            int added;
            for(added = 0; added < nodeAdditions; ++added)
            {
                result = this.client.addNode(UUID.randomUUID().toString(), ResultCodes.SUCCESS);
                if(result.isPresent())
                {
                    return result;
                }

                Thread.sleep(random.nextInt(20));
            }

            // Edges are drawn from a copy of the session's full node list, not only from the nodes
            // added in this round.
            List<String> nodes = new ArrayList<>(this.graph.getNodes());

            int remaining;
            // Each round sends five edges per node it added, e.g. 3 nodes then 15 edges; endpoints
            // may be equal here, unlike in the fixed-size probes.
            for(remaining = nodeAdditions * 5; remaining > 0; --remaining)
            {
                int r1 = random.nextInt(nodes.size());
                int r2 = random.nextInt(nodes.size());
                // Only the first edge's endpoints are kept, for the removal step below.
                if(from == null)
                {
                    from = nodes.get(r1);
                    to = nodes.get(r2);
                }

                // Weights range from 1 to 49.
                result = this.client.addEdge(nodes.get(r1), nodes.get(r2), Math.max(1, random.nextInt(50)), ResultCodes.SUCCESS);
                if(result.isPresent())
                {
                    return result;
                }

                Thread.sleep(random.nextInt(20));
            }
        }

        if(this.checkRemoval)
        {
            List<String> nodes = new ArrayList<>(this.graph.getNodes());
            result = this.client.removeNode(nodes.get(random.nextInt(nodes.size())), ResultCodes.SUCCESS);
            if(result.isPresent())
            {
                return result;
            }

            // from and to are non-null here, because at least one round sending at least five
            // edges ran above.
            result = this.client.removeEdge(from, to, ResultCodes.SUCCESS);
            if(result.isPresent())
            {
                return result;
            }
        }

        List<String> nodes = this.graph.getNodes();
        result = this.shortestPathRandom(nodes, false);
        if(result.isPresent())
        {
            return result;
        }
        else
        {
            return this.closerThanRandom(nodes, false);
        }
    }
}
