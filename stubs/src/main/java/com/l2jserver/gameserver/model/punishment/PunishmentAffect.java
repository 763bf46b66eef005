package com.l2jserver.gameserver.model.punishment;

/**
 * Stand-in for the game server's punishment targets.
 */
public enum PunishmentAffect
{
	CHARACTER
}
