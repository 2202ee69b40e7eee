/*
 * Carries the session id, session, connection, start time and timeout that every command handler
 * is built with. Its fields are package-private with only getters, so outside this package it is
 * filled only through CommandBuilder.
 */
package com.belsatix.interview.backend.client.request;

import com.belsatix.interview.backend.client.session.BackendSession;
import com.belsatix.interview.backend.client.io.SocketConnection;

public final class Command
{
	String sessionId;
	BackendSession graph;
	SocketConnection connection;

	/**
	 * Set from System.currentTimeMillis in Probe.connect, just before the socket opens.
	 */
	long startTime;

	long timeout;

	public static CommandBuilder builder()
	{
		return new CommandBuilder();
	}

	public final String getSessionId()
	{
		return sessionId;
	}

	public final BackendSession getGraph()
	{
		return graph;
	}

	public final SocketConnection getConnection()
	{
		return connection;
	}

	public final long getStartTime()
	{
		return startTime;
	}

	public final long getTimeout()
	{
		return timeout;
	}
}
