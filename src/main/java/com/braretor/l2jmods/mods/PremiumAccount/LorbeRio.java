/*
 * Grants premium players an extra adena, experience and skill point bonus when they kill monsters.
 * The constructor registers the script for kills of every monster template and for players
 * entering the world. Both events call checkPlayer, which sets the shared static _isPremium flag
 * from the configured item or access-level rule and sends the premium state to the client. On a
 * kill by a premium player, addDropListRewards walks the monster's drop lists and passes each
 * general drop entry to addDeathGeneralRewards, which pays the bonus. The static fields are shared
 * by every call, so onKill reads _isPremium straight after checkPlayer sets it.
 */
package com.braretor.l2jmods.mods.PremiumAccount;

import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.drops.DropListScope;
import com.l2jserver.gameserver.model.drops.GeneralDropItem;
import com.l2jserver.gameserver.model.drops.GroupedGeneralDropItem;
import com.l2jserver.gameserver.model.drops.IDropItem;
import com.l2jserver.gameserver.model.quest.Quest;
import com.l2jserver.gameserver.network.serverpackets.ExBrPremiumState;
import com.braretor.l2jmods.datatables.ConfigData;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LorbeRio extends Quest
{
	/** - Logger */
	private static Logger _log = Logger.getLogger("Premium Account System");
	/** - Premium */
	private static boolean _isPremium;
	
	private static IDropItem _dropItem;
	
	/**
	 * True only while the corpse drop list is being walked, and only until the first bonus from
	 * that list has been paid.
	 */
	private static boolean _corpse;
	
	/**
	 * _adenas, _xp and _sp hold the bonus most recently computed in addDeathGeneralRewards.
	 */
	private static long _adenas;
	
	private static long _xp;
	
	private static int _sp;
	
	public LorbeRio()
	{
		super(-1, LorbeRio.class.getSimpleName(), "L2JMods");
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
		
		// Only templates whose class type is L2Monster get the kill listener, so kills of other
		// NPC types never reach onKill.
		for (L2NpcTemplate monster : NpcData.getInstance().getAllNpcOfClassType("L2Monster"))
		{
			addKillId(monster.getId());
		}
		
		// Registering for world entry sends the premium state at login, not only at the first
		// kill.
		setOnEnterWorld(true);
	}
	
	@Override
	public String onEnterWorld(L2PcInstance player)
	{
		if (player != null)
		{
			checkPlayer(player);
		}
		
		return null;
	}
	
	@Override
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		if ((npc != null) && (killer != null))
		{
			// The premium check runs again on every kill, so gaining or losing the item or access
			// level takes effect at the next kill.
			checkPlayer(killer);
			if (_isPremium)
			{
				addDropListRewards(killer, npc);
			}
		}
		return super.onKill(npc, killer, isSummon);
	}
	
	public void checkPlayer(L2PcInstance player)
	{
		// check item
		if (ConfigData.PREMIUM_SYSTEM_TYPE_ITEM)
		{
			boolean isValidItemId = false;
			for (int itemId : ConfigData.PREMIUM_SYSTEM_ITEM_ID)
			{
				// One of the configured ids present in the inventory is enough, and the loop stops
				// at the first match.
				if (player.getInventory().getInventoryItemCount(itemId, 0) != 0L)
				{
					isValidItemId = true;
					break;
				}
			}
			if (isValidItemId)
			{
				player.sendPacket(new ExBrPremiumState(player.getObjectId(), 1));
				_isPremium = true;
			}
			else
			{
				player.sendPacket(new ExBrPremiumState(player.getObjectId(), 0));
				_isPremium = false;
			}
		}
		
		// check access level
		if (ConfigData.PREMIUM_SYSTEM_TYPE_ACCESSLEVEL)
		{
			if (player.getAccessLevel().getLevel() == ConfigData.PREMIUM_SYSTEM_ACCESSLEVEL_ID)
			{
				player.sendPacket(new ExBrPremiumState(player.getObjectId(), 1));
				_isPremium = true;
			}
			else
			{
				player.sendPacket(new ExBrPremiumState(player.getObjectId(), 0));
				_isPremium = false;
			}
		}
	}
	
	private static void addDropListRewards(L2PcInstance activeChar, L2Npc npc)
	{
		// Death drops take precedence, and the corpse list is used only when the death list is
		// null or empty.
		final List<IDropItem> dropListDeath = npc.getTemplate().getDropList(DropListScope.DEATH);
		final List<IDropItem> dropListCorpse = npc.getTemplate().getDropList(DropListScope.CORPSE);
		if ((dropListDeath != null) && !dropListDeath.isEmpty())
		{
			for (int i = 0; i < dropListDeath.size(); i++)
			{
				_dropItem = dropListDeath.get(i);
				if (_dropItem == null)
				{
					continue;
				}
				
				if (_dropItem instanceof GeneralDropItem)
				{
					addDeathGeneralRewards(activeChar, npc, (GeneralDropItem) _dropItem);
				}
				else if (_dropItem instanceof GroupedGeneralDropItem)
				{
					final GroupedGeneralDropItem generalGroupedDropItem = (GroupedGeneralDropItem) _dropItem;
					// A group with exactly one entry is paid from that entry directly. Any other
					// size is first normalized for this monster and killer, and each resulting
					// entry is then paid.
					if (generalGroupedDropItem.getItems().size() != 1)
					{
						final GroupedGeneralDropItem normalized = generalGroupedDropItem.normalizeMe(npc, activeChar);
						for (GeneralDropItem generalDropItem : normalized.getItems())
						{
							if (generalDropItem == null)
							{
								continue;
							}
							addDeathGeneralRewards(activeChar, npc, generalDropItem);
						}
					}
					else
					{
						addDeathGeneralRewards(activeChar, npc, generalGroupedDropItem.getItems().get(0));
					}
				}
			}
		}
		else if ((dropListCorpse != null) && !dropListCorpse.isEmpty())
		{
			// This switches addDeathGeneralRewards to the corpse rates. That method clears the
			// flag after the first id 57 entry, so later entries in the list use the normal rates;
			// the reset after the loop covers lists with no such entry.
			_corpse = true;
			for (int i = 0; i < dropListCorpse.size(); i++)
			{
				_dropItem = dropListCorpse.get(i);
				if (_dropItem == null)
				{
					continue;
				}
				
				if (_dropItem instanceof GeneralDropItem)
				{
					addDeathGeneralRewards(activeChar, npc, (GeneralDropItem) _dropItem);
				}
				else if (_dropItem instanceof GroupedGeneralDropItem)
				{
					final GroupedGeneralDropItem generalGroupedDropItem = (GroupedGeneralDropItem) _dropItem;
					if (generalGroupedDropItem.getItems().size() != 1)
					{
						final GroupedGeneralDropItem normalized = generalGroupedDropItem.normalizeMe(npc, activeChar);
						for (GeneralDropItem generalDropItem : normalized.getItems())
						{
							if (generalDropItem == null)
							{
								continue;
							}
							addDeathGeneralRewards(activeChar, npc, generalDropItem);
						}
					}
					else
					{
						addDeathGeneralRewards(activeChar, npc, generalGroupedDropItem.getItems().get(0));
					}
				}
			}
			_corpse = false;
		}
	}
	
	private static void addDeathGeneralRewards(L2PcInstance activeChar, L2Npc npc, GeneralDropItem dropItem)
	{
		// Only entries with item id 57 pay a bonus. The bonus is based on the entry's maximum
		// amount and on the monster's full exp and sp rewards, not on what actually dropped.
		if (dropItem.getItemId() == 57)
		{
			if (_corpse)
			{
				// Each base value is divided by (1 - rate / 100). When that quotient is
				// fractional, a rate of 50 gives a divisor of 0.5, so a max of 100 becomes 200
				// adena and 1000 exp becomes 2000.
				_adenas = (long) (dropItem.getMax() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_CORPSE_ADENAS / 100)));
				_xp = (long) (npc.getExpReward() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_CORPSE_XP / 100)));
				_sp = (int) (npc.getSpReward() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_CORPSE_SP / 100)));
				_corpse = false;
			}
			else
			{
				_adenas = (long) (dropItem.getMax() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_ADENAS / 100)));
				_xp = (long) (npc.getExpReward() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_XP / 100)));
				_sp = (int) (npc.getSpReward() / (1 - (ConfigData.PREMIUM_SYSTEM_RATE_SP / 100)));
			}
			
			activeChar.sendMessage("===========================");
			// These amounts are added on top of the normal drop and kill rewards.
			activeChar.addAdena("Adenas", _adenas, npc, true);
			activeChar.addExpAndSp(_xp, _sp);
			activeChar.sendMessage("VIP Bonus exp: " + _xp);
			activeChar.sendMessage("VIP Bonus sp: " + _sp);
			activeChar.sendMessage("===========================");
		}
	}
	
	/**
	 * Creating the instance runs the constructor, which registers the listeners.
	 */
	public static void main(String[] args)
	{
		new LorbeRio();
	}
}
