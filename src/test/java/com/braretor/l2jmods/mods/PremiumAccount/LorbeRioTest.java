/*
 * Checks premium bonuses for both ways of being premium: first by holding the configured item,
 * then, after the type flags are switched, by having the configured access level. A premium kill
 * must report state 1 and pay at the rates of the NPC's drop list: DEATH rates for a Gremlin,
 * CORPSE rates for an Imp. A player who isn't premium under the active type gets state 0 and
 * nothing.
 */
package com.braretor.l2jmods.mods.PremiumAccount;

import static com.braretor.l2jmods.datatables.ConfigData.*;
import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;

import java.util.List;

import org.junit.Test;

public class LorbeRioTest
{
	@Test
	public void premiumKillsPayAtTheRatesOfTheirDropList() throws Exception
	{
		LorbeRio.main(null);
		// Gremlin (20001): 40 adena on its DEATH list, 120 exp, 12 sp.
		final String deathBonuses = bonus(40, PREMIUM_SYSTEM_RATE_ADENAS) + " " + bonus(120, PREMIUM_SYSTEM_RATE_XP) + " " + bonus(12, PREMIUM_SYSTEM_RATE_SP);
		assertEquals("state 1 " + deathBonuses, kill("Ann", 0, true, 20001));
		// Imp (20002): 80 adena on its CORPSE list only, 200 exp, 20 sp.
		assertEquals("state 1 " + bonus(80, PREMIUM_SYSTEM_RATE_CORPSE_ADENAS) + " " + bonus(200, PREMIUM_SYSTEM_RATE_CORPSE_XP) + " " + bonus(20, PREMIUM_SYSTEM_RATE_CORPSE_SP), kill("Bob", 0, true, 20002));
		assertEquals("state 0 0 0 0", kill("Cid", 0, false, 20001));
		
		// These flags are left switched, so anything run later in the same JVM sees the
		// access-level type.
		PREMIUM_SYSTEM_TYPE_ITEM = false;
		PREMIUM_SYSTEM_TYPE_ACCESSLEVEL = true;
		assertEquals("state 1 " + deathBonuses, kill("Dan", PREMIUM_SYSTEM_ACCESSLEVEL_ID, false, 20001));
		assertEquals("state 0 0 0 0", kill("Eve", 0, true, 20001));
	}
	
	/**
	 * Inverts a percent rate: with a rate of 50, a base of 40 gives 40 / 0.5 = 80, truncated
	 * toward zero.
	 */
	private static long bonus(long base, double rate)
	{
		return (long) (base / (1 - (rate / 100)));
	}
	
	/**
	 * @return the premium state the player was last sent, and his adena, exp and sp after the kill
	 */
	private static String kill(String name, int accessLevel, boolean holdsItem, int npcId) throws ReflectiveOperationException
	{
		execute("enter " + name + " 1 " + accessLevel);
		if (holdsItem)
		{
			execute("give " + name + " " + PREMIUM_SYSTEM_ITEM_ID[0] + " 1");
		}
		execute("kill " + name + " " + npcId);
		final L2PcInstance player = L2World.getPlayer(name);
		final List<String> received = player.getReceived();
		// The last premium state sent is the one that counts; get throws if the player was sent
		// none.
		final String state = received.stream().filter(line -> line.startsWith("ExBrPremiumState")).reduce((first, second) -> second).get();
		return state.substring(state.indexOf("state")) + " " + player.getInventory().getInventoryItemCount(57, 0) + " " + player.getExp() + " " + player.getSp();
	}
}
