/*
 * Runs a repeating timed event that gives an item to whoever kills a champion monster while the
 * event is on. The constructor schedules the first start; eventStart broadcasts the start and
 * schedules eventStop, and eventStop broadcasts the end and schedules the next eventStart, so the
 * cycle repeats for as long as the server runs. The static EVENT_ACTIVE flag gates both methods
 * and onKill, and _eventTask holds whichever timer is pending.
 */
package com.braretor.l2jmods.events.KillTheChampion;

import com.l2jserver.gameserver.ThreadPoolManager;
import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.enums.QuestSound;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.quest.Event;
import com.l2jserver.gameserver.util.Broadcast;
import com.braretor.l2jmods.datatables.ConfigData;

import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class KillTheChampion extends Event
{
	
	private static Logger _log = Logger.getLogger("Kill Champion");
	
	/**
	 * Static, so it is shared by every instance of the class; eventStart and eventStop each return
	 * false without doing anything when the flag already has the value they would set.
	 */
	private static boolean EVENT_ACTIVE = false;
	
	private ScheduledFuture<?> _eventTask = null;
	
	public KillTheChampion()
	{
		super(KillTheChampion.class.getSimpleName(), "L2JMods");
		
		/** Monster List **/
		for (L2NpcTemplate npc : NpcData.getInstance().getAllNpcOfClassType("L2Monster"))
		{
			// Each L2Monster template is registered because the champion test in onKill is made on
			// the killed npc, not on its template.
			this.addKillId(npc.getId());
		}
		
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
		
		/** Enable Event at start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.KILL_THE_CHAMPION_START_MINUTES * 60 * 1000);
		
	}
	
	public boolean eventStart(L2PcInstance eventMaker)
	{
		if (EVENT_ACTIVE)
		{
			return false;
		}
		
		EVENT_ACTIVE = true;
		
		// Cancels the pending start timer without interrupting it, so a start called by hand does
		// not leave a second start queued; when this runs from that timer itself, the current run
		// is not interrupted.
		if (_eventTask != null)
		{
			_eventTask.cancel(false);
		}
		
		_log.info(getName() + ": Event Kill The Champion: started!");
		Broadcast.toAllOnlinePlayers("Evento Kill The Champion: Iniciado!");
		Broadcast.toAllOnlinePlayers("Caza a los campeones y obtenga su recompensa!");
		Broadcast.toAllOnlinePlayers("Disponeis de " + ConfigData.KILL_THE_CHAMPION_DURATION_MINUTES + " minuto(s), vamos!");
		
		/** Disable Event at Stop after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStop(), ConfigData.KILL_THE_CHAMPION_DURATION_MINUTES * 60 * 1000);
		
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
		
		_log.info(getName() + ": Event Kill The Champion: end!");
		Broadcast.toAllOnlinePlayers("Evento Kill The Champion: Finalizado!");
		Broadcast.toAllOnlinePlayers("Se os ha acabado el tiempo, evento finalizado!");
		
		/** Enable Event at Start after X Minutes **/
		_eventTask = ThreadPoolManager.getInstance().scheduleGeneral(() -> eventStart(null), ConfigData.KILL_THE_CHAMPION_RESTART_MINUTES * 60 * 1000);
		
		return true;
	}
	
	@Override
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		
		if (!EVENT_ACTIVE)
		{
			return null;
		}
		
		if (npc.isChampion())
		{
			killer.addItem("Reward", ConfigData.KILL_THE_CHAMPION_REWARD_ID, ConfigData.KILL_THE_CHAMPION_REWARD_COUNT, killer, isSummon);
			playSound(killer, QuestSound.ITEMSOUND_QUEST_ITEMGET);
			killer.sendMessage("[Kill The Champion] Enhorabuena, aqui teneis la recompensa!");
		}
		
		return super.onKill(npc, killer, isSummon);
	}
	
	public boolean eventBypass(L2PcInstance activeChar, String bypass)
	{
		
		return false;
	}
	
	public static void main(String[] args)
	{
		new KillTheChampion();
	}
	
}
