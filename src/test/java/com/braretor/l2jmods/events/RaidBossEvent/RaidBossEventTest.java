/*
 * Checks that killing the boss rewards only the players within RAID_BOSS_EVENT_REWARDS_RATIO of it
 * and ends the event, so a later stop answers false. A list holding only 99999 must then make
 * start fail, and the restored list must let it start again.
 */
package com.braretor.l2jmods.events.RaidBossEvent;

import static com.braretor.l2jmods.datatables.ConfigData.*;
import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.L2Npc;

import java.util.Arrays;
import java.util.Objects;

import org.junit.Test;

public class RaidBossEventTest
{
	@Test
	public void theBossKillRewardsThePlayersNearItAndEndsTheEvent() throws Exception
	{
		RaidBossEvent.main(null);
		execute("enter Ann 1 0 149494 46770 -3408");
		// Bob and Cid stand straight above the boss spot, one unit inside and one unit outside the
		// ratio. With a ratio of 300, Bob is 299 away and rewarded, while Cid is 301 away and gets
		// nothing.
		execute("enter Bob 1 0 149494 46770 " + (-3408 + RAID_BOSS_EVENT_REWARDS_RATIO - 1));
		execute("enter Cid 1 0 149494 46770 " + (-3408 + RAID_BOSS_EVENT_REWARDS_RATIO + 1));
		assertEquals("RaidBossEvent start: true", execute("start RaidBossEvent"));
		// The boss is the first configured id that has a spawned NPC in the world.
		final L2Npc boss = Arrays.stream(RAID_BOSS_EVENT_NPC_ID).mapToObj(L2World::getNpc).filter(Objects::nonNull).findFirst().get();
		assertEquals("149494 46770 -3408", boss.getX() + " " + boss.getY() + " " + boss.getZ());
		
		execute("kill Ann " + boss.getId());
		assertEquals(RAID_BOSS_EVENT_REWARD_COUNT, rewards("Ann"));
		assertEquals(RAID_BOSS_EVENT_REWARD_COUNT, rewards("Bob"));
		assertEquals(0, rewards("Cid"));
		assertEquals("RaidBossEvent stop: false", execute("stop RaidBossEvent"));
		
		final int[] bosses = RAID_BOSS_EVENT_NPC_ID;
		RAID_BOSS_EVENT_NPC_ID = new int[]
		{
			99999
		};
		assertEquals("RaidBossEvent start: false", execute("start RaidBossEvent"));
		RAID_BOSS_EVENT_NPC_ID = bosses;
		assertEquals("RaidBossEvent start: true", execute("start RaidBossEvent"));
	}
	
	private static long rewards(String name)
	{
		return L2World.getPlayer(name).getInventory().getInventoryItemCount(RAID_BOSS_EVENT_REWARD_ID, 0);
	}
}
