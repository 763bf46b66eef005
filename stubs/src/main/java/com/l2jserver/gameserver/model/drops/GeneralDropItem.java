package com.l2jserver.gameserver.model.drops;

/**
 * Stand-in for the game server's drop of one item. The stand-in's drops have no chances.
 */
public final class GeneralDropItem implements IDropItem
{
	private final int _itemId;
	private final long _max;
	
	public GeneralDropItem(int itemId, long max)
	{
		_itemId = itemId;
		_max = max;
	}
	
	public int getItemId()
	{
		return _itemId;
	}
	
	public long getMax()
	{
		return _max;
	}
}
