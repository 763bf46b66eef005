package com.l2jserver.gameserver.model.drops;

/**
 * Stand-in for the game server's drop list entries.
 */
public interface IDropItem
{
}
