package com.l2jserver.gameserver.model.skills;

/**
 * Stand-in for the game server's visual effects.
 */
public enum AbnormalVisualEffect
{
	PARALYZE
}
