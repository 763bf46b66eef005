package com.l2jserver.gameserver.model.actor;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game server's NPCs.
 */
public class L2Npc extends L2Character
{
	private final L2NpcTemplate _template;
	private final boolean _champion;
	
	public L2Npc(L2NpcTemplate template, int x, int y, int z, boolean champion)
	{
		super(template.getName(), x, y, z);
		_template = template;
		_champion = champion;
	}
	
	public int getId()
	{
		return _template.getId();
	}
	
	public L2NpcTemplate getTemplate()
	{
		return _template;
	}
	
	public boolean isChampion()
	{
		return _champion;
	}
	
	public long getExpReward()
	{
		return _template.getExp();
	}
	
	public int getSpReward()
	{
		return _template.getSp();
	}
	
	/**
	 * The stand-in's NPC data holds only monsters and raid bosses, and a raid boss is a monster too.
	 */
	@Override
	public boolean isMonster()
	{
		// The game server's L2Npc answers false and only its monster instances answer true. Here
		// every NPC answers true.
		return true;
	}
	
	public KnownList getKnownList()
	{
		return new KnownList();
	}
	
	public void spawnMe()
	{
		L2World.addNpc(this);
	}
	
	public void deleteMe()
	{
		L2World.removeNpc(this);
	}
	
	public final class KnownList
	{
		/**
		 * @return the online players within that distance of the NPC
		 */
		public List<L2PcInstance> getKnownPlayersInRadius(int radius)
		{
			final List<L2PcInstance> players = new ArrayList<>();
			for (L2PcInstance player : L2World.getPlayers())
			{
				if (Math.sqrt(Math.pow(player.getX() - getX(), 2) + Math.pow(player.getY() - getY(), 2) + Math.pow(player.getZ() - getZ(), 2)) <= radius)
				{
					players.add(player);
				}
			}
			return players;
		}
	}
}
