/*
 * Checks only that the greeting starts with the phrase, then compares the reply exactly to HI plus
 * the id. The phrase is chosen per dialect through the package-private constructor, with HI, I AM
 * as the default.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

import java.io.IOException;
import java.util.Optional;

/**
 * Reads the server's greeting, then sends the hello with the session id given as the argument.
 */
public class HelloCommand extends CommandHandler
{
	private final String phrase;

	public HelloCommand(Command command)
	{
		this(command, "HI, I AM ");
	}

	HelloCommand(Command command, String phrase)
	{
		super(command);
		this.phrase = phrase;
	}

	@Override
	public Optional<String> handle(int code, Object... args) throws IOException
	{
		String greeting = command.getConnection().receive();
		if(!greeting.startsWith(phrase))
		{
			// Returning here sends nothing, and the failure names the request as greeting, as in
			// "greeting: expected 'HI, I AM <server-id>' but got …".
			return failure("greeting", phrase + "<server-id>", greeting);
		}
		return super.handle(code, args);
	}

	@Override
	protected String request(Object... args)
	{
		return phrase + args[0];
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return "HI " + args[0];
	}
}
