/*
 * Uses static methods, where the game server's world is one instance reached through getInstance;
 * players are keyed by name.
 */
package com.l2jserver.gameserver.model;

import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game server's world: the online players and the spawned NPCs.
 */
public final class L2World
{
	private static final AtomicInteger _nextObjectId = new AtomicInteger(0x10000000);
	private static final Map<String, L2PcInstance> _players = new ConcurrentHashMap<>();
	private static final List<L2Npc> _npcs = new CopyOnWriteArrayList<>();
	
	public static int nextObjectId()
	{
		return _nextObjectId.getAndIncrement();
	}
	
	public static Collection<L2PcInstance> getPlayers()
	{
		return _players.values();
	}
	
	public static L2PcInstance getPlayer(String name)
	{
		return _players.get(name);
	}
	
	public static void addPlayer(L2PcInstance player)
	{
		_players.put(player.getName(), player);
	}
	
	public static void removePlayer(L2PcInstance player)
	{
		_players.remove(player.getName(), player);
	}
	
	public static void addNpc(L2Npc npc)
	{
		_npcs.add(npc);
	}
	
	public static void removeNpc(L2Npc npc)
	{
		_npcs.remove(npc);
	}
	
	/**
	 * @return a spawned NPC of that id, or null
	 */
	public static L2Npc getNpc(int npcId)
	{
		for (L2Npc npc : _npcs)
		{
			if (npc.getId() == npcId)
			{
				return npc;
			}
		}
		return null;
	}
}
