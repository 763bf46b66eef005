package com.l2jserver.gameserver.model.quest;

import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.enums.QuestSound;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.events.EventType;
import com.l2jserver.gameserver.model.events.ListenerRegisterType;
import com.l2jserver.gameserver.model.events.annotations.RegisterEvent;
import com.l2jserver.gameserver.model.events.annotations.RegisterType;
import com.l2jserver.gameserver.model.events.impl.character.OnCreatureSkillUse;
import com.l2jserver.gameserver.model.events.returns.TerminateReturn;
import com.l2jserver.gameserver.model.skills.Skill;
import com.l2jserver.gameserver.network.serverpackets.PlaySound;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server's scripts. A quest registers itself by name when created (a new one
 * replaces the old one of that name), and the static notify methods are the server's side: they hand
 * kills, world entries, links and skill uses to the quests that asked for them.
 */
public class Quest
{
	private static final Map<String, Quest> _quests = new ConcurrentHashMap<>();
	
	private final String _name;
	private final Set<Integer> _killIds = ConcurrentHashMap.newKeySet();
	private final List<Method> _skillUseListeners = new ArrayList<>();
	private boolean _onEnterWorld;
	
	public Quest(int questId, String name, String descr)
	{
		_name = name;
		for (Method method : getClass().getMethods())
		{
			final RegisterEvent event = method.getAnnotation(RegisterEvent.class);
			final RegisterType type = method.getAnnotation(RegisterType.class);
			if ((event != null) && (type != null) && (event.value() == EventType.ON_CREATURE_SKILL_USE) && (type.value() == ListenerRegisterType.GLOBAL_PLAYERS))
			{
				_skillUseListeners.add(method);
			}
		}
		_quests.put(name, this);
	}
	
	public String getName()
	{
		return _name;
	}
	
	public void addKillId(int... killIds)
	{
		for (int killId : killIds)
		{
			_killIds.add(killId);
		}
	}
	
	public void setOnEnterWorld(boolean onEnterWorld)
	{
		_onEnterWorld = onEnterWorld;
	}
	
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		return null;
	}
	
	public String onEnterWorld(L2PcInstance player)
	{
		return null;
	}
	
	public String onAdvEvent(String event, L2Npc npc, L2PcInstance player)
	{
		return null;
	}
	
	public void playSound(L2PcInstance player, QuestSound sound)
	{
		player.sendPacket(new PlaySound(sound));
	}
	
	/**
	 * Spawns the NPC exactly where asked: the stand-in makes no random offset, and leaves removal to
	 * deleteMe.
	 */
	public L2Npc addSpawn(int npcId, int x, int y, int z, int heading, boolean randomOffset, long despawnDelay)
	{
		final L2Npc npc = new L2Npc(NpcData.getInstance().getTemplate(npcId), x, y, z, false);
		npc.spawnMe();
		return npc;
	}
	
	/**
	 * @return the quest of that name, or null
	 */
	public static Quest getQuest(String name)
	{
		return _quests.get(name);
	}
	
	/**
	 * What onKill returns is dropped in this stub; the real server shows a returned page or
	 * message to the killer.
	 */
	public static void notifyKill(L2Npc npc, L2PcInstance killer)
	{
		for (Quest quest : _quests.values())
		{
			if (quest._killIds.contains(npc.getId()))
			{
				quest.onKill(npc, killer, false);
			}
		}
	}
	
	public static void notifyEnterWorld(L2PcInstance player)
	{
		for (Quest quest : _quests.values())
		{
			if (quest._onEnterWorld)
			{
				quest.onEnterWorld(player);
			}
		}
	}
	
	/**
	 * Hands a link "Quest NAME EVENT..." to that quest's onAdvEvent.
	 * @return false when the link names no quest
	 */
	public static boolean notifyBypass(L2PcInstance player, String bypass)
	{
		final String[] parts = bypass.split(" ", 3);
		final Quest quest = (parts.length == 3) && parts[0].equals("Quest") ? _quests.get(parts[1]) : null;
		if (quest == null)
		{
			return false;
		}
		quest.onAdvEvent(parts[2], null, player);
		return true;
	}
	
	/**
	 * @return true when a listener terminated the skill use
	 */
	public static boolean notifySkillUse(L2PcInstance caster, L2Npc target, Skill skill) throws ReflectiveOperationException
	{
		final OnCreatureSkillUse event = new OnCreatureSkillUse(caster, target, skill);
		boolean terminated = false;
		for (Quest quest : _quests.values())
		{
			for (Method listener : quest._skillUseListeners)
			{
				if ((listener.invoke(quest, event) instanceof TerminateReturn answer) && answer.terminate())
				{
					terminated = true;
				}
			}
		}
		return terminated;
	}
}
