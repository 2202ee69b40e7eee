/*
 * Base for checks that run one scripted session against a backend on localhost:50000. call runs
 * connect, then builds a Command and CommandClient around the new connection. It sends HELLO, runs
 * the subclass's execute, and sends BYE unless closesConnection returns false; the connection is
 * closed at the end. Each step signals failure as a present Optional holding a message and success
 * as empty, and the first message is the one returned.
 */
package com.belsatix.interview.backend.client.probe;

import com.belsatix.interview.backend.client.check.Check;
import com.belsatix.interview.backend.client.session.BackendSession;
import com.belsatix.interview.backend.client.io.SocketConnection;
import com.belsatix.interview.backend.client.request.Command;
import com.belsatix.interview.backend.client.request.CommandClient;

import java.io.IOException;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

public abstract class Probe implements Check
{
	static final Random random = new Random(System.currentTimeMillis());

	protected final BackendSession graph;

	/**
	 * Set by connect and runProbe before execute runs, so subclasses may use them only inside
	 * execute.
	 */
	SocketConnection connection;
	CommandClient client;
	private String sessionId;
	private long startTime;
	private Socket socket;

	Probe(BackendSession graph)
	{
		this.graph = graph;
		// A new random id for each probe instance, sent with HELLO.
		this.sessionId = UUID.randomUUID().toString();
	}

	final Optional closerThanRandom(List<String> keys, boolean checkCorrectness) throws IOException
	{
		// An empty list yields a failure message instead of reaching nextInt(0), which would throw
		// IllegalArgumentException.
		if(keys.isEmpty()) {
			return Optional.of("Graph is empty?");
		}
		else {
			int rIdx = random.nextInt(keys.size());
			// The distance is drawn from 0 to 99.
			int rDis = random.nextInt(100);
			return client.closerThan(keys.get(rIdx), rDis, checkCorrectness);
		}
	}

	final Optional shortestPathRandom(List<String> keys, boolean checkCorrectness) throws IOException
	{
		if(keys.isEmpty()) {
			return Optional.of("Graph is empty?");
		}
		else {
			// The two indexes are drawn independently and may be equal, so a path from a node to
			// itself can be requested.
			int r1 = random.nextInt(keys.size());
			int r2 = random.nextInt(keys.size());
			return client.shortestPath(keys.get(r1), keys.get(r2), checkCorrectness);
		}
	}

	/**
	 * Executes the probe within the client handshake and closes the connection.
	 */
	private Optional runProbe() throws InterruptedException
	{
		Optional result = this.connect();
		if(result.isPresent())
		{
			return result;
		}
		else
		{
			// The start time recorded by connect and a 1000 timeout reach every handler through
			// this Command.
			Command cmd = Command.builder().setSessionId(this.sessionId).setGraph(this.graph).setConnection(this.connection).setStartTime(this.startTime).setTimeout(1000L).build();
			this.client = new CommandClient(cmd);

			try
			{
				result = this.client.hello();
				if(result.isPresent())
				{
					return result;
				}
				else
				{
					result = this.execute();
					if(result.isPresent())
					{
						// BYE is still sent after a failure, but its result or error is dropped so
						// the first failure is the one reported.
						if(this.closesConnection())
						{
							try
							{
								this.client.bye();
							}
							catch(IOException ignored)
							{
							}
						}

						return result;
					}
					else if(this.closesConnection())
					{
						result = this.client.bye();
						if(result.isPresent())
						{
							return result;
						}
					}
					return Optional.empty();
				}
			}
			catch(IOException e)
			{
				// Any IOException from HELLO, execute or BYE ends the probe with this message.
				return Optional.of("Error communicating with localhost:50000: " + e.getLocalizedMessage());
			}
			finally
			{
				// Runs on every path once connect has succeeded, including early returns and
				// exceptions.
				this.connection.close();
			}
		}
	}

	/**
	 * Waits for the initial delay, opens a socket to localhost:50000, wraps it in a SocketConnection and stores it in this.connection.
	 */
	private Optional connect()
	{
		try
		{
			Thread.sleep(this.initialDelay());
			// Taken after the initial delay, so it marks the moment the socket is opened.
			this.startTime = System.currentTimeMillis();
			this.socket = new Socket("localhost", 50000);
			// Each read blocks at most 60 seconds before it fails with a SocketTimeoutException.
			this.socket.setSoTimeout(60000);
			this.connection = new SocketConnection(this.socket);
		}
		catch(Exception e)
		{
			Optional result = Optional.of(MessageFormat.format("Error connecting to socket on {0}:{1}: {2}", "localhost", Integer.toString(50000), e.getLocalizedMessage()));
			// If the socket opened but its streams failed, it is closed here, since no
			// SocketConnection owns it yet.
			if(this.socket != null)
			{
				try
				{
					this.socket.close();
				}
				catch(IOException ignored)
				{
				}
			}

			return result;
		}

		return Optional.empty();
	}

	int initialDelay()
	{
		return 0;
	}

	protected abstract Optional execute() throws IOException, InterruptedException;

	/**
	 * When false, runProbe sends no BYE, on both the success and the failure path.
	 */
	boolean closesConnection()
	{
		return true;
	}

	@Override
	public Optional<String> call() throws InterruptedException
	{
		return this.runProbe();
	}
}
