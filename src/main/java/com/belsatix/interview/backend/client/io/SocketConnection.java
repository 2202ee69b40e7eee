/*
 * Wraps a connected socket in a line-based text channel. send writes one line, receive reads one
 * line, fails on end of stream and trims it, and close shuts the writer, reader and socket. Both
 * streams are opened once in the constructor and reused for the life of the connection.
 */
package com.belsatix.interview.backend.client.io;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.apache.log4j.Logger;

public class SocketConnection
{
	private static final Logger log = Logger.getLogger(SocketConnection.class);

	// Initialized immediately
	private final Socket socket;
	private final PrintWriter writer;
	private final BufferedReader reader;

	/**
	 * @throws IOException If the socket streams cannot be opened.
	 */
	public SocketConnection(final Socket _socket) throws IOException
	{
		this.socket = _socket;

		// The true flag makes println flush at once, so each send reaches the peer without a
		// separate flush call.
		writer = new PrintWriter(_socket.getOutputStream(), true);
		reader = new BufferedReader(new InputStreamReader(_socket.getInputStream()));
	}

	public final void send(String message)
	{
		log.debug("Sending '" + message + "'");
		writer.println(message);
	}

	/**
	 * @throws IOException If the connection is broken.
	 */
	public final String receive() throws IOException
	{
		String messageIn = reader.readLine();

		// readLine returns null only at end of stream, so a peer that closed the connection
		// surfaces as an IOException rather than a null result.
		if (messageIn == null) throw new IOException("Unexpected end of communication (received null message)");
		messageIn = messageIn.trim();

		log.debug("Read '" + messageIn + "'");
		return messageIn;
	}

	public final void close()
	{
		// Closes the writer, then the reader, then the socket; an IOException from one is
		// swallowed so the rest still get closed.
		for (Closeable c : new Closeable[] { writer, reader, socket } ) if (c != null) try { c.close(); } catch (IOException ignored) {}
	}
}
