package com.l2jserver.gameserver.model.skills;

import com.l2jserver.gameserver.model.effects.L2EffectType;

import java.util.Arrays;

/**
 * Stand-in for the game server's skills: a skill of one effect kind.
 */
public final class Skill
{
	private final L2EffectType _effectType;
	
	public Skill(L2EffectType effectType)
	{
		_effectType = effectType;
	}
	
	public boolean hasEffectType(L2EffectType... effectTypes)
	{
		return Arrays.asList(effectTypes).contains(_effectType);
	}
	
	@Override
	public String toString()
	{
		return _effectType.name();
	}
}
