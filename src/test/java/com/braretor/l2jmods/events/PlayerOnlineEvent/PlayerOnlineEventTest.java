/*
 * Checks that every online player gains one reward per round, and that logging out stops the
 * rewards of that player alone. Rounds are counted by item count divided by reward count.
 */
package com.braretor.l2jmods.events.PlayerOnlineEvent;

import static com.braretor.l2jmods.datatables.ConfigData.*;
import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.L2World;

import org.junit.Test;

public class PlayerOnlineEventTest
{
	@Test
	public void eachOnlinePlayerIsRewardedEachRound() throws Exception
	{
		// A reward round takes 100 ms.
		System.setProperty("threadpool.speed", String.valueOf(PLAYER_ONLINE_EVENT_REWARD_TIME * 600));
		// The speed must be set first, because ThreadPoolManager reads it each time a task is
		// scheduled.
		PlayerOnlineEvent.main(null);
		execute("enter Ann");
		execute("enter Bob");
		final L2PcInstance ann = L2World.getPlayer("Ann");
		final L2PcInstance bob = L2World.getPlayer("Bob");
		// Polls every 50 ms, for at most 100 tries or about 5 s, until both players have two
		// rounds.
		for (int i = 0; (i < 100) && ((rewards(ann) < 2) || (rewards(bob) < 2)); i++)
		{
			Thread.sleep(50);
		}
		assertTrue((rewards(ann) >= 2) && (rewards(bob) >= 2));
		
		execute("logout Bob");
		// About three rounds pass, so a round already running ends before the counts are taken.
		Thread.sleep(300);
		final long annRewards = rewards(ann);
		final long bobRewards = rewards(bob);
		Thread.sleep(300);
		assertEquals(bobRewards, rewards(bob));
		assertTrue(rewards(ann) > annRewards);
	}
	
	private static long rewards(L2PcInstance player)
	{
		return player.getInventory().getInventoryItemCount(PLAYER_ONLINE_EVENT_REWARD_ID, 0) / PLAYER_ONLINE_EVENT_REWARD_COUNT;
	}
}
