package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.request.Command;

/**
 * Checks only that the answer is a list of names joined by ',' or an empty line.
 */
public class CloserThanIgnoreCorrectnessCommand extends CloserThanCommand
{
	public CloserThanIgnoreCorrectnessCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return "names joined by ','";
	}

	@Override
	protected boolean accepts(String received, int code, Object... args)
	{
		// The optional group accepts an empty line. "B," and error lines are rejected.
		return received.matches("([A-Za-z0-9-]+(,[A-Za-z0-9-]+)*)?");
	}
}
