/*
 * Sends CLOSER THAN with the limit, then the node, and expects the session's names joined by
 * commas with no spaces, or the node-not-found error; the code argument is not used.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

/**
 * Arguments: distance, node. The answer must be what the run's BackendSession computes.
 */
public class CloserThanCommand extends CommandHandler
{
	public CloserThanCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "CLOSER THAN " + args[0] + " " + args[1];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		// With only A->B of 5 and limit 6 from A, the expected line is B; when no node is under
		// the limit, it is an empty line.
		return command.getGraph().closerThan((Integer)args[0], (String)args[1]).map(names -> String.join(",", names)).orElse("ERROR: NODE NOT FOUND");
	}
}
