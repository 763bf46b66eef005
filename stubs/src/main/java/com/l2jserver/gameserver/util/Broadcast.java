/*
 * Sends the text as a plain message to each player in L2World, not as the server's announcement
 * chat packet.
 */
package com.l2jserver.gameserver.util;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;

/**
 * Stand-in for the game server's announcements.
 */
public final class Broadcast
{
	public static void toAllOnlinePlayers(String text)
	{
		for (L2PcInstance player : L2World.getPlayers())
		{
			player.sendMessage(text);
		}
	}
}
