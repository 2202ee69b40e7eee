/*
 * Sends REMOVE EDGE for the two nodes and expects EDGE REMOVED or the node-not-found error; only a
 * confirmed success drops the edge from the session graph.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

/**
 * Arguments: from, to.
 */
public class RemoveEdgeCommand extends CommandHandler
{
	public RemoveEdgeCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "REMOVE EDGE " + args[0] + " " + args[1];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return outcome(code, "EDGE REMOVED", "ERROR: NODE NOT FOUND");
	}

	@Override
	protected void confirmed(Object... args)
	{
		// Needs args[0] to be a node of the session, since the session looks up its edge map
		// directly.
		command.getGraph().removeEdge((String)args[0], (String)args[1]);
	}
}
