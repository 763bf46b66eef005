/*
 * Keeps what the player is sent in a list and prints it, rather than sending packets to a client;
 * level and access level are fixed at construction.
 */
package com.l2jserver.gameserver.model.actor.instance;

import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.L2Character;
import com.l2jserver.gameserver.model.skills.AbnormalVisualEffect;
import com.l2jserver.gameserver.network.serverpackets.L2GameServerPacket;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server's players. What a player is sent is printed, a line each, and kept.
 * The stand-in has no instances, translated pages, offline shops, combat or enchanted items.
 */
public final class L2PcInstance extends L2Character
{
	private final int _level;
	private final AccessLevel _accessLevel;
	private final Inventory _inventory = new Inventory();
	private final List<String> _received = new CopyOnWriteArrayList<>();
	private volatile boolean _online = true;
	private int _pvpFlag;
	private long _exp;
	private int _sp;
	private boolean _paralyzed;
	private boolean _invul;
	
	public L2PcInstance(String name, int level, int accessLevel, int x, int y, int z)
	{
		super(name, x, y, z);
		_level = level;
		_accessLevel = new AccessLevel(accessLevel);
	}
	
	@Override
	public boolean isPlayer()
	{
		return true;
	}
	
	public int getLevel()
	{
		return _level;
	}
	
	/**
	 * Always 0 here, while the server returns the instance the player is in.
	 */
	public int getInstanceId()
	{
		return 0;
	}
	
	public String getHtmlPrefix()
	{
		return null;
	}
	
	public AccessLevel getAccessLevel()
	{
		return _accessLevel;
	}
	
	public Inventory getInventory()
	{
		return _inventory;
	}
	
	public int getPvpFlag()
	{
		return _pvpFlag;
	}
	
	public void setPvpFlag(int pvpFlag)
	{
		_pvpFlag = pvpFlag;
	}
	
	public boolean isOnline()
	{
		return _online;
	}
	
	public void logout()
	{
		_online = false;
		L2World.removePlayer(this);
	}
	
	public boolean isInOfflineMode()
	{
		return false;
	}
	
	/**
	 * Always false here, unlike the server, which checks the player's state.
	 */
	public boolean isDead()
	{
		return false;
	}
	
	public void addItem(String process, int itemId, long count, L2Character reference, boolean sendMessage)
	{
		final long total = _inventory._items.merge(itemId, count, Long::sum);
		System.out.println(getName() + ": +" + count + " of item " + itemId + ", now " + total + " (" + process + ")");
	}
	
	public void addAdena(String process, long count, L2Character reference, boolean sendMessage)
	{
		addItem(process, 57, count, reference, sendMessage);
	}
	
	public synchronized void addExpAndSp(long exp, int sp)
	{
		_exp += exp;
		_sp += sp;
		System.out.println(getName() + ": +" + exp + " exp, +" + sp + " sp");
	}
	
	public long getExp()
	{
		return _exp;
	}
	
	public int getSp()
	{
		return _sp;
	}
	
	public void sendMessage(String text)
	{
		receive(text);
	}
	
	public void sendPacket(L2GameServerPacket packet)
	{
		receive(packet.toString());
	}
	
	private void receive(String text)
	{
		_received.add(text);
		System.out.println(getName() + " <- " + text);
	}
	
	/**
	 * @return what the player was sent, oldest first
	 */
	public List<String> getReceived()
	{
		return _received;
	}
	
	public void setIsParalyzed(boolean paralyzed)
	{
		_paralyzed = paralyzed;
	}
	
	public boolean isParalyzed()
	{
		return _paralyzed;
	}
	
	public void setIsInvul(boolean invul)
	{
		_invul = invul;
	}
	
	public boolean isInvul()
	{
		return _invul;
	}
	
	public void startAbnormalVisualEffect(boolean update, AbnormalVisualEffect... effects)
	{
		receive("effects on: " + Arrays.toString(effects));
	}
	
	public void stopAbnormalVisualEffect(boolean update, AbnormalVisualEffect... effects)
	{
		receive("effects off: " + Arrays.toString(effects));
	}
	
	public static final class AccessLevel
	{
		private final int _level;
		
		AccessLevel(int level)
		{
			_level = level;
		}
		
		public int getLevel()
		{
			return _level;
		}
	}
	
	public final class Inventory
	{
		private final Map<Integer, Long> _items = new ConcurrentHashMap<>();
		
		/**
		 * enchantLevel is ignored here, so the count is by item id only.
		 */
		public long getInventoryItemCount(int itemId, int enchantLevel)
		{
			return _items.getOrDefault(itemId, 0L);
		}
	}
}
