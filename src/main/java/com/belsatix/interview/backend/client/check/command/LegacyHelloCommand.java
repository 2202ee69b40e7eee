/*
 * Same hello exchange, but both the greeting check and the request use HI, I'M.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.request.Command;

public class LegacyHelloCommand extends HelloCommand
{
	public LegacyHelloCommand(Command command)
	{
		super(command, "HI, I'M ");
	}
}
