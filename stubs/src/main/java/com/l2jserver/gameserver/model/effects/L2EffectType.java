package com.l2jserver.gameserver.model.effects;

/**
 * Stand-in for the game server's effect kinds: NONE is a skill that neither drains nor buffs.
 */
public enum L2EffectType
{
	HP_DRAIN,
	BUFF,
	NONE
}
