package com.l2jserver.gameserver.model.events;

/**
 * Stand-in for the game server's event types.
 */
public enum EventType
{
	ON_CREATURE_SKILL_USE
}
