/*
 * Sends SHORTEST PATH, from then to, and expects the session's distance in decimal, or the
 * node-not-found error when either node is missing; the code argument is not used.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

/**
 * Arguments: from, to. The answer must be what the run's BackendSession computes.
 */
public class ShortestPathCommand extends CommandHandler
{
	public ShortestPathCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "SHORTEST PATH " + args[0] + " " + args[1];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		// An unreachable target maps to Integer.MAX_VALUE, so the server must answer 2147483647.
		return command.getGraph().shortestPath((String)args[0], (String)args[1]).map(String::valueOf).orElse("ERROR: NODE NOT FOUND");
	}
}
