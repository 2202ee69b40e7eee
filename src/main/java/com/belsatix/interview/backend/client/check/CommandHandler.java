package com.belsatix.interview.backend.client.check;

import com.belsatix.interview.backend.client.request.Command;

import java.io.IOException;
import java.util.Optional;

/**
 * Sends one request line, reads one answer line and judges it. Each result is empty when the
 * answer is right, else one line naming the request, what was expected and what came.
 */
public abstract class CommandHandler
{
	protected final Command command;

	protected CommandHandler(Command command)
	{
		this.command = command;
	}

	/**
	 * Sends before it reads: each request gets exactly one answer line, so handlers must not be
	 * called while another request's answer is still unread.
	 */
	public Optional<String> handle(int code, Object... args) throws IOException
	{
		command.getConnection().send(request(args));
		return handleReceived(command.getConnection().receive(), code, args);
	}

	public Optional<String> handleReceived(String received, int code, Object... args)
	{
		if(accepts(received, code, args))
		{
			// Only a SUCCESS the server confirmed changes the session; an expected error leaves it
			// as it was.
			if(code == ResultCodes.SUCCESS)
			{
				confirmed(args);
			}
			return Optional.empty();
		}
		return failure(request(args), expected(code, args), received);
	}

	/**
	 * For example "ADD NODE N: expected 'NODE ADDED' but got 'ERROR: NODE ALREADY EXISTS'".
	 */
	protected static Optional<String> failure(String request, String expected, String received)
	{
		return Optional.of(request + ": expected '" + expected + "' but got '" + received + "'");
	}

	protected abstract String request(Object... args);

	/**
	 * The right answer, or a description of its form where any answer of that form is right.
	 */
	protected abstract String expected(int code, Object... args);

	/**
	 * The default demands the exact line, case and spaces included.
	 */
	protected boolean accepts(String received, int code, Object... args)
	{
		return expected(code, args).equals(received);
	}

	/**
	 * Keeps the run's BackendSession in step once the server confirmed a successful request.
	 */
	protected void confirmed(Object... args)
	{
	}

	protected static String outcome(int code, String success, String error)
	{
		return code == ResultCodes.SUCCESS ? success : error;
	}
}
