/*
 * Carries the caster, target and skill that Quest.notifySkillUse hands to listeners.
 */
package com.l2jserver.gameserver.model.events.impl.character;

import com.l2jserver.gameserver.model.actor.L2Character;
import com.l2jserver.gameserver.model.skills.Skill;

/**
 * Stand-in for the game server's event of a creature using a skill.
 */
public final class OnCreatureSkillUse
{
	private final L2Character _caster;
	private final L2Character _target;
	private final Skill _skill;
	
	public OnCreatureSkillUse(L2Character caster, L2Character target, Skill skill)
	{
		_caster = caster;
		_target = target;
		_skill = skill;
	}
	
	public L2Character getCaster()
	{
		return _caster;
	}
	
	public L2Character getTarget()
	{
		return _target;
	}
	
	public Skill getSkill()
	{
		return _skill;
	}
}
