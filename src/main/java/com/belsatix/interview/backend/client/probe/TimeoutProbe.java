/*
 * Sends nothing after HELLO and waits for the backend to send a line first, failing if the wait
 * lasts more than 35 seconds. The received line, or an empty string if the read fails, is passed
 * to the BYE check.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.session.BackendSession;

import java.text.MessageFormat;
import java.util.Optional;

public final class TimeoutProbe extends Probe
{

	public TimeoutProbe(final BackendSession graph)
	{
		super(graph);
	}

	@Override
	protected final Optional execute()
	{
		long started = System.currentTimeMillis();
		String response = "";

		try
		{
			response = this.connection.receive();
		}
		catch(Exception ignored)
		{
		}

		long elapsed = System.currentTimeMillis() - started;
		// Elapsed time is measured from just after HELLO, and the socket's 60-second read timeout
		// caps the wait.
		if(elapsed > 35000L)
		{
			return Optional.of(MessageFormat.format("It took more than {0} seconds to timeout.", 35L));
		}
		else
		{
			// The received text, empty if receive threw, goes to the BYE check, whose result is
			// returned.
			return this.client.byeWithReason(response);
		}
	}

	@Override
	final boolean closesConnection()
	{
		return false;
	}
}
