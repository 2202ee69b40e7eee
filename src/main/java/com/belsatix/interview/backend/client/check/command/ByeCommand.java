/*
 * Sends the fixed line BYE MATE!, ignoring its arguments and the code, and judges the reply by
 * pattern rather than by equality; expected() only describes the accepted form for the failure
 * line.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.request.Command;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server must name the session and how long it lasted, within the Command's timeout.
 */
public class ByeCommand extends CommandHandler
{
	public ByeCommand(Command command)
	{
		super(command);
	}

	@Override
	protected String request(Object... args)
	{
		return "BYE MATE!";
	}

	@Override
	protected String expected(int code, Object... args)
	{
		return "BYE " + command.getSessionId() + ", WE SPOKE FOR n MS, n within " + command.getTimeout() + " of " + elapsed();
	}

	@Override
	protected boolean accepts(String received, int code, Object... args)
	{
		// Pattern.quote keeps the session id literal, and at most 18 digits keeps the count inside
		// a long, so parseLong cannot overflow.
		Matcher m = Pattern.compile("BYE " + Pattern.quote(command.getSessionId()) + ", WE SPOKE FOR (\\d{1,18}) MS").matcher(received);
		// With a start 5000 ms ago and a timeout of 1000, counts from 4000 to 6000 pass and 3000
		// fails.
		return m.matches() && Math.abs(Long.parseLong(m.group(1)) - elapsed()) <= command.getTimeout();
	}

	private long elapsed()
	{
		return System.currentTimeMillis() - command.getStartTime();
	}
}
