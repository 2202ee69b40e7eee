/*
 * Sends REMOVE NODE with the name and expects NODE REMOVED or the node-not-found error; only a
 * confirmed success removes the node from the session.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

public class RemoveNodeCommand extends CommandHandler
{
	public RemoveNodeCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "REMOVE NODE " + args[0];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return outcome(code, "NODE REMOVED", "ERROR: NODE NOT FOUND");
	}

	@Override
	protected void confirmed(Object... args)
	{
		// The session also drops every edge leading to this node, so a node added later under the
		// same name starts unconnected.
		command.getGraph().removeNode((String)args[0]);
	}
}
