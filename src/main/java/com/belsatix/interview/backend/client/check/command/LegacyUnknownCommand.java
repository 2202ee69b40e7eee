/*
 * Same unknown-line check, but expects the reply worded with DIDN'T instead of DID NOT.
 */
package com.belsatix.interview.backend.client.check.command;

import com.belsatix.interview.backend.client.request.Command;

public class LegacyUnknownCommand extends UnknownCommand
{
	public LegacyUnknownCommand(Command command)
	{
		super(command, "SORRY, I DIDN'T UNDERSTAND THAT");
	}
}
