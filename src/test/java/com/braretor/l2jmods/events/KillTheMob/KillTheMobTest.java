/*
 * Checks that the first configured mob pays its bonus exp and sp while the event runs. It then
 * checks that start fails and logs a warning when the id list holds only 99999, and that putting
 * an id back makes the event startable again.
 */
package com.braretor.l2jmods.events.KillTheMob;

import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braretor.l2jmods.datatables.ConfigData;
import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;

public class KillTheMobTest
{
	@Test
	public void theChosenMobGivesBonusExpAndSp() throws Exception
	{
		KillTheMob.main(null);
		execute("enter Ann");
		final L2PcInstance ann = L2World.getPlayer("Ann");
		final L2NpcTemplate mob = NpcData.getInstance().getTemplate(ConfigData.KILL_THE_MOB_NPC_ID[0]);
		assertEquals("KillTheMob start: true", execute("start KillTheMob"));
		execute("kill Ann " + mob.getId());
		execute("kill Ann 20001");
		// The settings' rates of 50 make the bonus twice the mob's exp and sp.
		assertEquals(2 * mob.getExp(), ann.getExp());
		assertEquals(2 * mob.getSp(), ann.getSp());
		execute("stop KillTheMob");
		
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		// The handler catches the event's warning, logged under the name Kill The Mob. The flush
		// before reading is needed because a StreamHandler buffers what it writes.
		Logger.getLogger("Kill The Mob").addHandler(handler);
		ConfigData.KILL_THE_MOB_NPC_ID = new int[]
		{
			99999
		};
		assertEquals("KillTheMob start: false", execute("start KillTheMob"));
		handler.flush();
		assertTrue(log.toString().contains("can't be started"));
		// Only the first configured id is put back, so later code in the same run sees a one-id
		// list.
		ConfigData.KILL_THE_MOB_NPC_ID = new int[]
		{
			mob.getId()
		};
		assertEquals("KillTheMob start: true", execute("start KillTheMob"));
	}
}
