package com.belsatix.interview.backend.client.check;

/**
 * The outcome that a request should have.
 */
public final class ResultCodes
{
	/**
	 * Only SUCCESS lets an accepted answer update the session.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	private ResultCodes()
	{
	}
}
