package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

/**
 * Sends its argument as the line; the server must say that it did not understand it.
 */
public class UnknownCommand extends CommandHandler
{
	private final String answer;

	public UnknownCommand(Command command)
	{
		this(command, "SORRY, I DID NOT UNDERSTAND THAT");
	}

	UnknownCommand(Command command, String answer)
	{
		super(command);
		this.answer = answer;
	}

	@Override
	protected String request(Object... args)
	{
		// The argument is sent as it is, and the expected answer is the same whatever the code.
		return (String)args[0];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return answer;
	}
}
