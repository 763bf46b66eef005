/*
 * Checks that while the PvP flag is set, HP_DRAIN and BUFF skills on a Gremlin are terminated and
 * a NONE skill goes ahead, and that HP_DRAIN goes ahead again once the flag is cleared.
 */
package com.braretor.l2jmods.security.AntiDrainMob;

import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AntiDrainMobTest
{
	@Test
	public void aFlaggedPlayerCantDrainOrBuffMonsters() throws Exception
	{
		AntiDrainMob.main(null);
		execute("enter Ann");
		execute("pvp Ann 1");
		assertEquals("Ann's HP_DRAIN skill on Gremlin was terminated.", execute("skill Ann 20001 HP_DRAIN"));
		assertEquals("Ann's BUFF skill on Gremlin was terminated.", execute("skill Ann 20001 BUFF"));
		assertEquals("Ann's NONE skill on Gremlin went ahead.", execute("skill Ann 20001 NONE"));
		execute("pvp Ann 0");
		assertEquals("Ann's HP_DRAIN skill on Gremlin went ahead.", execute("skill Ann 20001 HP_DRAIN"));
	}
}
