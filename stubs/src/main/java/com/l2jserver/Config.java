package com.l2jserver;

/**
 * Stand-in for the game server's settings: only the one the scripts read.
 */
public final class Config
{
	public static int SERVER_ID = 1;
}
