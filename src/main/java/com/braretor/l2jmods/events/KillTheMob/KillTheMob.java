/*
 * Runs a repeating timed event in which kills of one npc id, drawn at random from a configured
 * list at each start, give the killer extra experience and skill points. The constructor registers
 * every configured id for kills and schedules the first start; eventStart picks the id, broadcasts
 * and schedules eventStop, and eventStop schedules the next start. The static EVENT_ACTIVE flag
 * and _mobSelected are read by onKill, so a bonus is paid only between a start and its stop, and
 * only for the chosen id.
 */
package com.braretor.l2jmods.events.KillTheMob;

import com.l2jserver.gameserver.ThreadPoolManager;
import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.enums.QuestSound;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.quest.Event;
import com.l2jserver.gameserver.network.serverpackets.CreatureSay;
import com.l2jserver.gameserver.util.Broadcast;
import com.l2jserver.util.Rnd;
import com.braretor.l2jmods.datatables.ConfigData;

import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class KillTheMob extends Event
{
	
	private static Logger _log = Logger.getLogger("Kill The Mob");
	
	private static boolean EVENT_ACTIVE = false;
	
	/**
	 * Id chosen by the last eventStart; it keeps its value after the event stops, but onKill
	 * checks EVENT_ACTIVE first.
	 */
	private static int _mobSelected;
	
	private ScheduledFuture<?> _eventTask = null;
	
	public KillTheMob()
	{
		super(KillTheMob.class.getSimpleName(), "L2JMods");
		/**
		 * Custom Mob/Raid List
		 */
		this.addKillId(ConfigData.KILL_THE_MOB_NPC_ID);
		
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
		
		/** Enable Event at start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.KILL_THE_MOB_START_MINUTES * 60 * 1000);
	}
	
	public boolean eventStart(L2PcInstance eventMaker)
	{
		if (EVENT_ACTIVE)
		{
			return false;
		}
		
		EVENT_ACTIVE = true;
		
		if (_eventTask != null)
		{
			_eventTask.cancel(false);
		}
		
		// Rnd.get(length) gives an index from 0 to length minus 1, so with three configured ids
		// each one is picked by index 0, 1 or 2.
		_mobSelected = ConfigData.KILL_THE_MOB_NPC_ID[Rnd.get(ConfigData.KILL_THE_MOB_NPC_ID.length)];
		
		L2NpcTemplate mob = NpcData.getInstance().getTemplate(_mobSelected);
		
		// When there is no template for the chosen id, this logs, returns false and tries again
		// after the restart minutes.
		if (mob == null)
		{
			_log.info(getName() + ": can't be started because custom NPC table is disabled!");
			EVENT_ACTIVE = false;
			_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.KILL_THE_MOB_RESTART_MINUTES * 60 * 1000);
			return false;
		}
		_log.info(getName() + ": Evento Kill Mobs: Iniciado con el mob: (" + mob.getName() + ")!");
		Broadcast.toAllOnlinePlayers("Evento Kill Mobs: Iniciado!");
		Broadcast.toAllOnlinePlayers("Caza a los mobs " + mob.getName() + " y obtenga bonus de xp y sp!");
		Broadcast.toAllOnlinePlayers("Disponeis de " + ConfigData.KILL_THE_MOB_DURATION_MINUTES + " minuto(s), vamos!");
		
		/** Disable Event at Stop after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStop(), ConfigData.KILL_THE_MOB_DURATION_MINUTES * 60 * 1000);
		
		return true;
	}
	
	public boolean eventStop()
	{
		
		if (!EVENT_ACTIVE)
			return false;
			
		EVENT_ACTIVE = false;
		
		if (_eventTask != null)
		{
			_eventTask.cancel(true);
			_eventTask = null;
		}
		
		_log.info(getName() + ": Evento Kill Mobs: Finalizado!");
		Broadcast.toAllOnlinePlayers("Evento Kill Mobs: Finalizado!");
		Broadcast.toAllOnlinePlayers("Se os ha acabado el tiempo, evento finalizado!");
		
		/** Enable Event at Start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.KILL_THE_MOB_RESTART_MINUTES * 60 * 1000);
		return true;
	}
	
	@Override
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		
		if (!EVENT_ACTIVE)
		{
			return null;
		}
		
		// Kills of the other registered ids are ignored, since only the id picked for this run
		// counts.
		if (npc.getId() == _mobSelected)
		{
			if (!killer.isDead())
			{
				// The bonus is the npc's reward divided by (1 - rate/100): with a reward of 1000
				// exp and a rate of 50 this gives 1000 / 0.5 = 2000 bonus exp.
				long exp = (long) (npc.getExpReward() / (1 - (ConfigData.KILL_THE_MOB_RATE_XP / 100.0)));
				int sp = (int) (npc.getSpReward() / (1 - (ConfigData.KILL_THE_MOB_RATE_SP / 100.0)));
				
				killer.addExpAndSp(exp, sp);
				playSound(killer, QuestSound.ITEMSOUND_QUEST_ITEMGET);
				killer.sendPacket(new CreatureSay(0, 20, "[Kill Mob Event]", "Congratulations, bonus!"));
				killer.sendPacket(new CreatureSay(0, 2, "[Kill Mob Event]", "Bonus exp: " + exp + "!"));
				killer.sendPacket(new CreatureSay(0, 2, "[Kill Mob Event]", "Bonus sp: " + sp + "!"));
			}
		}
		return super.onKill(npc, killer, isSummon);
	}
	
	public boolean eventBypass(L2PcInstance activeChar, String bypass)
	{
		
		return false;
	}
	
	public static void main(String[] args)
	{
		new KillTheMob();
	}
	
}
