package com.l2jserver.gameserver.model.events;

/**
 * Stand-in for the game server's listener scopes.
 */
public enum ListenerRegisterType
{
	GLOBAL_PLAYERS
}
