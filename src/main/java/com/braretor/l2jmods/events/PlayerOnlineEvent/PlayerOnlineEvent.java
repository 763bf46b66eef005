/*
 * Gives each player a configured item at a fixed interval for as long as they stay online.
 * onEnterWorld starts a per-player timer stored in _eventTasks; each timer run calls timeStart,
 * which gives the reward and stores the next timer, or drops the player from the map when they are
 * offline or in offline mode.
 */
package com.braretor.l2jmods.events.PlayerOnlineEvent;

import com.l2jserver.gameserver.ThreadPoolManager;
import com.l2jserver.gameserver.enums.QuestSound;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.quest.Quest;
import com.braretor.l2jmods.datatables.ConfigData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PlayerOnlineEvent extends Quest
{
	
	private static Logger _log = Logger.getLogger("Reward Player Online");

	/**
	 * One reward timer per online player; each onEnterWorld cancels that player's stored task
	 * before storing a new one.
	 */
	private static final Map<L2PcInstance, ScheduledFuture<?>> _eventTasks = new ConcurrentHashMap<>();
	
	public PlayerOnlineEvent()
	{
		super(-1, PlayerOnlineEvent.class.getSimpleName(), "L2JMods");
		
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
		setOnEnterWorld(true);
	}
	
	public String onEnterWorld(L2PcInstance player)
	{
		if (player != null)
		{
			if (_eventTasks.containsKey(player))
			{
				_eventTasks.get(player).cancel(false);
			}
			_eventTasks.put(player, ThreadPoolManager.getInstance().scheduleGeneral(() -> timeStart(player), ConfigData.PLAYER_ONLINE_EVENT_REWARD_TIME * 60 * 1000));
		}
		return null;
	}
	
	public void timeStart(L2PcInstance player)
	{
		// The entry is removed first, so a player who is no longer online ends with no entry and
		// the chain of timers stops; with a reward time of 30 the next run is 30 * 60 * 1000 =
		// 1,800,000 ms later.
		_eventTasks.remove(player);
		if (player.isOnline() && !player.isInOfflineMode())
		{
			addReward(player);
			_eventTasks.put(player, ThreadPoolManager.getInstance().scheduleGeneral(() -> timeStart(player), ConfigData.PLAYER_ONLINE_EVENT_REWARD_TIME * 60 * 1000));
		}
	}
	
	public void addReward(L2PcInstance player)
	{
		playSound(player, QuestSound.ITEMSOUND_QUEST_ITEMGET);
		player.addItem("", ConfigData.PLAYER_ONLINE_EVENT_REWARD_ID, ConfigData.PLAYER_ONLINE_EVENT_REWARD_COUNT, player, true);
		_log.info(getName() + ": Player: " + player.getName() + ", have been rewarded!");
	}
	
	public static void main(String[] args)
	{
		new PlayerOnlineEvent();
	}
}
