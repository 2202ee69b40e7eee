/*
 * Keeps a name-to-handler map, all handlers built around one shared Command, and gives one method
 * per protocol step. Each method looks up a handler by name and passes it the expected result code
 * and arguments. The handler's Optional, empty on success or holding a failure message, is
 * returned unchanged. The HELLO and UNKNOWN handlers come from the legacy set when the system
 * property clientLegacyModeEnabled is true.
 */
package com.belsatix.interview.backend.client.request;

import com.belsatix.interview.backend.client.check.CommandHandler;
import com.belsatix.interview.backend.client.check.ResultCodes;
import com.belsatix.interview.backend.client.check.command.AddEdgeCommand;
import com.belsatix.interview.backend.client.check.command.AddNodeCommand;
import com.belsatix.interview.backend.client.check.command.ByeCommand;
import com.belsatix.interview.backend.client.check.command.CloserThanCommand;
import com.belsatix.interview.backend.client.check.command.CloserThanIgnoreCorrectnessCommand;
import com.belsatix.interview.backend.client.check.command.HelloCommand;
import com.belsatix.interview.backend.client.check.command.LegacyHelloCommand;
import com.belsatix.interview.backend.client.check.command.LegacyUnknownCommand;
import com.belsatix.interview.backend.client.check.command.RemoveEdgeCommand;
import com.belsatix.interview.backend.client.check.command.RemoveNodeCommand;
import com.belsatix.interview.backend.client.check.command.ShortestPathCommand;
import com.belsatix.interview.backend.client.check.command.ShortestPathIgnoreCorrectnessCommand;
import com.belsatix.interview.backend.client.check.command.UnknownCommand;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CommandClient
{
	/**
	 * Filled once in the constructor; its keys are the strings the methods below pass to dispatch.
	 */
	private Map<String, CommandHandler> commands;
	private String sessionId;

	public CommandClient(Command command)
	{
		this.sessionId = command.getSessionId();

		Map<String, CommandHandler> commandsMap = new HashMap<>();
		// Legacy mode swaps in the older HELLO and UNKNOWN handlers.
		boolean legacyEnabled = Boolean.parseBoolean(System.getProperty("clientLegacyModeEnabled", "false"));
		if (legacyEnabled) {
			commandsMap.put("HELLO", new LegacyHelloCommand(command));
			commandsMap.put("UNKNOWN", new LegacyUnknownCommand(command));
		} else {
			commandsMap.put("HELLO", new HelloCommand(command));
			commandsMap.put("UNKNOWN", new UnknownCommand(command));
		}
		commandsMap.put("ADD_NODE", new AddNodeCommand(command));
		commandsMap.put("REMOVE_NODE", new RemoveNodeCommand(command));
		commandsMap.put("ADD_EDGE", new AddEdgeCommand(command));
		commandsMap.put("REMOVE_EDGE", new RemoveEdgeCommand(command));
		commandsMap.put("SHORTEST_PATH", new ShortestPathCommand(command));
		commandsMap.put("SHORTEST_PATH_IGNORE_CORRECTNESS", new ShortestPathIgnoreCorrectnessCommand(command));
		commandsMap.put("CLOSER_THAN", new CloserThanCommand(command));
		commandsMap.put("CLOSER_THAN_IGNORE_CORRECTNESS", new CloserThanIgnoreCorrectnessCommand(command));
		commandsMap.put("BYE", new ByeCommand(command));
		this.commands = commandsMap;
	}

	public final Optional hello() throws IOException
	{
		// HELLO carries the session id from the Command and always expects SUCCESS.
		return this.dispatch("HELLO", ResultCodes.SUCCESS, this.sessionId);
	}

	public final Optional unknown(String arg) throws IOException
	{
		// Always expects FAILURE, so the backend passes only by rejecting the command.
		return this.dispatch("UNKNOWN", ResultCodes.FAILURE, arg);
	}

	public final Optional addNode(String name, int code) throws IOException
	{
		// The caller chooses the expected code, as CloserThanProbe does when it expects a
		// duplicate name to fail.
		return this.dispatch("ADD_NODE", code, name);
	}

	public final Optional removeNode(String name, int code) throws IOException
	{
		return this.dispatch("REMOVE_NODE", code, name);
	}

	public final Optional addEdge(String from, String to, int weight, int code) throws IOException
	{
		// The handler receives its arguments in the order from, to, weight.
		return this.dispatch("ADD_EDGE", code, from, to, weight);
	}

	public final Optional removeEdge(String from, String to, int code) throws IOException
	{
		return this.dispatch("REMOVE_EDGE", code, from, to);
	}

	public final Optional shortestPath(String from, String to, boolean correct) throws IOException
	{
		// correct selects between the two shortest-path handlers; both expect SUCCESS.
		return this.dispatch(correct?"SHORTEST_PATH":"SHORTEST_PATH_IGNORE_CORRECTNESS", ResultCodes.SUCCESS, from, to);
	}

	public final Optional closerThan(String name, int distance, boolean correct) throws IOException
	{
		// The handler receives distance before name, the reverse of this method's parameter order.
		return this.dispatch(correct?"CLOSER_THAN":"CLOSER_THAN_IGNORE_CORRECTNESS", ResultCodes.SUCCESS, distance, name);
	}

	public final Optional bye() throws IOException
	{
		return this.dispatch("BYE", ResultCodes.SUCCESS);
	}

	private Optional dispatch(String command, int code, Object... args) throws IOException
	{
		CommandHandler handler = this.commands.get(command);
		// A missing key gives a message instead of a NullPointerException; every name these
		// methods pass is put in the map by the constructor.
		return handler == null?Optional.of("Unrecognized command type: " + command):handler.handle(code, args);
	}

	public final Optional byeWithReason(String arg)
	{
		CommandHandler handler = this.commands.get("BYE");
		// Unlike bye, this hands the handler a line the caller has already read, through
		// handleReceived, and throws no IOException.
		return handler == null?Optional.of("Unrecognized command type: BYE"):handler.handleReceived(arg, ResultCodes.SUCCESS);
	}
}
