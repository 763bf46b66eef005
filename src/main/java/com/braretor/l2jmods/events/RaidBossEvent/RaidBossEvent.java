/*
 * Runs a repeating timed event that spawns one raid boss, drawn at random from a configured list,
 * at fixed coordinates and rewards the players near it when it dies. The constructor registers the
 * configured ids and schedules the first start; eventStart picks and spawns the boss through
 * recordSpawn and schedules eventStop, while eventStop deletes what was spawned and schedules the
 * next start. A kill of the chosen boss also ends the event early through eventStop. The static
 * EVENT_ACTIVE, _raidBossSelected and _npcList are shared between these methods.
 */
package com.braretor.l2jmods.events.RaidBossEvent;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class RaidBossEvent extends Event
{
	
	private static Logger _log = Logger.getLogger("Raid Boss Event");
	
	private static boolean EVENT_ACTIVE = false;
	
	private static int _raidBossSelected;
	private static L2NpcTemplate _raid;
	/**
	 * Npcs spawned during the current run; recreated empty at each start and emptied by eventStop
	 * after every entry is deleted.
	 */
	private static List<L2Npc> _npcList;
	
	private ScheduledFuture<?> _eventTask = null;
	
	public RaidBossEvent()
	{
		super(RaidBossEvent.class.getSimpleName(), "L2JMods");
		
		/** Custom Mob/Raid List **/
		this.addKillId(ConfigData.RAID_BOSS_EVENT_NPC_ID);
		
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
		
		/** Enable Event at start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.RAID_BOSS_EVENT_START_MINUTES * 60 * 1000);
		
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
		
		_npcList = new ArrayList<>();
		
		_raidBossSelected = ConfigData.RAID_BOSS_EVENT_NPC_ID[Rnd.get(ConfigData.RAID_BOSS_EVENT_NPC_ID.length)];
		
		_raid = NpcData.getInstance().getTemplate(_raidBossSelected);
		
		// With no template for the chosen id nothing is spawned; the flag is reset and a retry is
		// scheduled after the restart minutes.
		if (_raid == null)
		{
			_log.info(getName() + ": can't be started because custom NPC table is disabled!");
			EVENT_ACTIVE = false;
			_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.RAID_BOSS_EVENT_RESTART_MINUTES * 60 * 1000);
			return false;
		}
		
		// The boss is spawned through recordSpawn rather than addSpawn directly so that eventStop
		// can find and delete it.
		recordSpawn(_raidBossSelected, 149494, 46770, -3408, 0, false, 0);
		_log.info(getName() + ": Evento Raid Boss: Iniciado con el raid: (" + _raid.getName() + ")!");
		Broadcast.toAllOnlinePlayers("Evento Raid Boss: Iniciado en Coliseum!");
		Broadcast.toAllOnlinePlayers("Matad al " + _raid.getName() + " y obtenga su recompensa!");
		Broadcast.toAllOnlinePlayers("Disponeis de " + ConfigData.RAID_BOSS_EVENT_DURATION_MINUTES + " minuto(s), vamos!");
		
		/** Disable Event at Stop after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStop(), ConfigData.RAID_BOSS_EVENT_DURATION_MINUTES * 60 * 1000);
		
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
		
		for (L2Npc npc : _npcList)
		{
			if (npc != null)
			{
				npc.deleteMe();
			}
		}
		
		_npcList.clear();
		
		_log.info(getName() + ": Evento Raid Boss: Finalizado!");
		Broadcast.toAllOnlinePlayers("Evento Raid Boss: Finalizado!");
		
		/** Enable Event at Start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.RAID_BOSS_EVENT_RESTART_MINUTES * 60 * 1000);
		return true;
	}
	
	@Override
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		
		if (!EVENT_ACTIVE)
		{
			return null;
		}
		
		if (npc.getId() == _raidBossSelected)
		{
			// Each living player within RAID_BOSS_EVENT_REWARDS_RATIO of the dead boss gets the
			// reward, whether or not they took part in the kill.
			for (L2PcInstance player : npc.getKnownList().getKnownPlayersInRadius(ConfigData.RAID_BOSS_EVENT_REWARDS_RATIO))
			{
				if (!player.isDead())
				{
					player.sendPacket(new CreatureSay(0, 20, "[Raid Boss Event]", "Congratulations!"));
					playSound(player, QuestSound.ITEMSOUND_QUEST_ITEMGET);
					player.addItem("", ConfigData.RAID_BOSS_EVENT_REWARD_ID, ConfigData.RAID_BOSS_EVENT_REWARD_COUNT, player, true);
				}
			}
			// Ending the event here deletes any spawned npcs, cancels the stop timer and schedules
			// the next start, so the boss's death takes the place of the duration timeout.
			eventStop();
		}
		
		return super.onKill(npc, killer, isSummon);
	}
	
	private L2Npc recordSpawn(int npcId, int x, int y, int z, int heading, boolean randomOffSet, long despawnDelay)
	{
		
		final L2Npc npc = addSpawn(npcId, x, y, z, heading, randomOffSet, despawnDelay);
		// A null spawn is not recorded, so _npcList holds only npcs that eventStop can delete.
		if (npc != null)
		{
			_npcList.add(npc);
		}
		
		return npc;
	}
	
	public boolean eventBypass(L2PcInstance activeChar, String bypass)
	{
		
		return false;
	}
	
	public static void main(String[] args)
	{
		new RaidBossEvent();
	}
	
}
