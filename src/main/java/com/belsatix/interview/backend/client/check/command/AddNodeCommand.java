/*
 * Sends ADD NODE with the name and expects NODE ADDED for SUCCESS or the already-exists error for
 * FAILURE; only a confirmed success adds the node to the session.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

public class AddNodeCommand extends CommandHandler
{
	public AddNodeCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "ADD NODE " + args[0];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return outcome(code, "NODE ADDED", "ERROR: NODE ALREADY EXISTS");
	}

	@Override
	protected void confirmed(Object... args)
	{
		// Adding a name the session already holds replaces its edge map with an empty one.
		command.getGraph().addNode((String)args[0]);
	}
}
