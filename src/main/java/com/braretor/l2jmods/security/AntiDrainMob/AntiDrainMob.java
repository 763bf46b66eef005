/*
 * Stops players who carry a PvP flag from using draining or buff skills on monsters. onSkillUse is
 * registered for the skill-use event of all players. It returns a TerminateReturn to end the skill
 * when a flagged player targets a monster with a skill that has an HP_DRAIN or BUFF effect. In
 * every other case it returns null, and the skill goes ahead.
 */
package com.braretor.l2jmods.security.AntiDrainMob;

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.effects.L2EffectType;
import com.l2jserver.gameserver.model.events.EventType;
import com.l2jserver.gameserver.model.events.ListenerRegisterType;
import com.l2jserver.gameserver.model.events.annotations.RegisterEvent;
import com.l2jserver.gameserver.model.events.annotations.RegisterType;
import com.l2jserver.gameserver.model.events.impl.character.OnCreatureSkillUse;
import com.l2jserver.gameserver.model.events.returns.TerminateReturn;
import com.l2jserver.gameserver.model.quest.Quest;
import com.l2jserver.gameserver.model.skills.Skill;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AntiDrainMob extends Quest
{
    private static final Logger LOGGER = Logger.getLogger("Anti Drain Mob");

    public AntiDrainMob()
    {
        super(-1, AntiDrainMob.class.getSimpleName(), "L2JMods");
        LOGGER.log(Level.INFO, LOGGER.getName() + ": load successfully!");
    }

    @RegisterEvent(EventType.ON_CREATURE_SKILL_USE)
    @RegisterType(ListenerRegisterType.GLOBAL_PLAYERS)
    public TerminateReturn onSkillUse(OnCreatureSkillUse event)
    {
        // The unbraced nested ifs mean that a null or non-player caster, or a null or non-monster
        // target, falls through to return null.
        if (event.getCaster() != null)
        if(event.getCaster().isPlayer())
        {
            if (event.getTarget() != null)
            if (event.getTarget().isMonster())
            {
                // The cast is safe only because of the isPlayer check above.
                final L2PcInstance player = (L2PcInstance) event.getCaster();
                final Skill skill = event.getSkill();

                final boolean skillCondition = skill.hasEffectType(L2EffectType.HP_DRAIN) || skill.hasEffectType(L2EffectType.BUFF);

                // Any positive PvP flag value counts, so unflagged players can still use both
                // skill types on monsters.
                if(player.getPvpFlag() > 0)
                {
                    if(skillCondition)
                        return new TerminateReturn(true, true, true);
                }
            }
        }
        return null;
    }
    
    public static void main(String[] args)
    {
        new AntiDrainMob();
    }
}
