/*
 * Sends the same SHORTEST PATH line but passes any reply of digits without consulting the session;
 * expected() only names the form for the failure line.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.request.Command;

/**
 * Checks only that the answer is a whole number.
 */
public class ShortestPathIgnoreCorrectnessCommand extends ShortestPathCommand
{
	public ShortestPathIgnoreCorrectnessCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return "a whole number";
	}

	@Override
	protected boolean accepts(String received, int code, Object... args)
	{
		// One or more digits are required, so an empty line, a negative number or the
		// node-not-found error fails.
		return received.matches("\\d+");
	}
}
