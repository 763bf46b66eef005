package com.l2jserver.gameserver.model.drops;

import com.l2jserver.gameserver.model.actor.L2Character;

import java.util.List;

/**
 * Stand-in for the game server's drop of one item out of a group.
 */
public final class GroupedGeneralDropItem implements IDropItem
{
	private final List<GeneralDropItem> _items;
	
	public GroupedGeneralDropItem(List<GeneralDropItem> items)
	{
		_items = items;
	}
	
	public List<GeneralDropItem> getItems()
	{
		return _items;
	}
	
	/**
	 * The stand-in's drops have no chances to fit to the victim and killer: the group stays as it is.
	 */
	public GroupedGeneralDropItem normalizeMe(L2Character victim, L2Character killer)
	{
		return this;
	}
}
