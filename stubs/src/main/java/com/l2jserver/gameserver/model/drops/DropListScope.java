package com.l2jserver.gameserver.model.drops;

/**
 * Stand-in for the game server's drop lists: dropped on death, or taken from the corpse.
 */
public enum DropListScope
{
	DEATH,
	CORPSE
}
