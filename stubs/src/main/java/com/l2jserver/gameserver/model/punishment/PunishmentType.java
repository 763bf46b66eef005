package com.l2jserver.gameserver.model.punishment;

/**
 * Stand-in for the game server's punishments.
 */
public enum PunishmentType
{
	JAIL
}
