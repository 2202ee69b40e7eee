/*
 * Fluent builder for Command: each setter stores one value and returns the same builder, and build
 * copies all five values into a new Command. Fields never set stay null or zero. Its
 * package-private constructor means other packages obtain it through Command.builder.
 */
package com.belsatix.interview.backend.client.request;

import com.belsatix.interview.backend.client.session.BackendSession;
import com.belsatix.interview.backend.client.io.SocketConnection;

public final class CommandBuilder
{
	private String sessionId;
	private BackendSession graph;
	private SocketConnection connection;
	private long startTime;
	private long timeout;

	CommandBuilder()
	{
	}

	public final CommandBuilder setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
		return this;
	}

	public final CommandBuilder setConnection(SocketConnection connection)
	{
		this.connection = connection;
		return this;
	}

	public final CommandBuilder setGraph(BackendSession graph)
	{
		this.graph = graph;
		return this;
	}

	public final CommandBuilder setStartTime(long startTime)
	{
		this.startTime = startTime;
		return this;
	}

	public final CommandBuilder setTimeout(long timeout)
	{
		this.timeout = timeout;
		return this;
	}

	/**
	 * Each call returns a separate Command, so setter calls made after a build do not change
	 * Commands already built.
	 */
	public final Command build()
	{
		Command command = new Command();
		command.sessionId = this.sessionId;
		command.graph = this.graph;
		command.connection = this.connection;
		command.startTime = this.startTime;
		command.timeout = this.timeout;
		return command;
	}
}
