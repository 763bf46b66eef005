package com.l2jserver.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the game server's random numbers.
 */
public final class Rnd
{
	/**
	 * @return a number from 0 to n - 1
	 */
	public static int get(int n)
	{
		return ThreadLocalRandom.current().nextInt(n);
	}
}
