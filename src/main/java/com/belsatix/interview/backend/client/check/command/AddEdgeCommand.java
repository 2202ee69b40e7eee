/*
 * Sends ADD EDGE with the three arguments and expects EDGE ADDED for SUCCESS or the node-not-found
 * error for FAILURE; only a confirmed success adds the edge to the session graph.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

/**
 * Arguments: from, to, weight.
 */
public class AddEdgeCommand extends CommandHandler
{
	public AddEdgeCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "ADD EDGE " + args[0] + " " + args[1] + " " + args[2];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return outcome(code, "EDGE ADDED", "ERROR: NODE NOT FOUND");
	}

	@Override
	protected void confirmed(Object... args)
	{
		// The casts need String, String, Integer; the session keeps the lightest weight per pair,
		// so adding 7 then 3 stores 3.
		command.getGraph().addEdge((String)args[0], (String)args[1], (Integer)args[2]);
	}
}
