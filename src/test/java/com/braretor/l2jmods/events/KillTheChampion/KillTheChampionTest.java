/*
 * Checks that killing a champion pays the configured reward only while the event runs. A second
 * start must answer false, and a plain kill of 20001 must add nothing, since one champion kill
 * alone makes up the whole count. After stop, another champion kill must leave the count
 * unchanged.
 */
package com.braretor.l2jmods.events.KillTheChampion;

import static com.braretor.l2jmods.datatables.ConfigData.*;
import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;

import org.junit.Test;

public class KillTheChampionTest
{
	@Test
	public void championKillsPayWhileTheEventRuns() throws Exception
	{
		KillTheChampion.main(null);
		execute("enter Ann");
		final L2PcInstance ann = L2World.getPlayer("Ann");
		assertEquals("KillTheChampion start: true", execute("start KillTheChampion"));
		assertEquals("KillTheChampion start: false", execute("start KillTheChampion"));
		execute("kill Ann 20001 champion");
		execute("kill Ann 20001");
		assertEquals(KILL_THE_CHAMPION_REWARD_COUNT, ann.getInventory().getInventoryItemCount(KILL_THE_CHAMPION_REWARD_ID, 0));
		assertEquals("KillTheChampion stop: true", execute("stop KillTheChampion"));
		execute("kill Ann 20001 champion");
		assertEquals(KILL_THE_CHAMPION_REWARD_COUNT, ann.getInventory().getInventoryItemCount(KILL_THE_CHAMPION_REWARD_ID, 0));
	}
}
