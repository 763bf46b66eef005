package com.l2jserver.gameserver.model.quest;

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;

/**
 * Stand-in for the game server's events: a quest that a GM starts and stops.
 */
public abstract class Event extends Quest
{
	public Event(String name, String descr)
	{
		super(-1, name, descr);
	}
	
	public abstract boolean eventStart(L2PcInstance eventMaker);
	
	public abstract boolean eventStop();
	
	public abstract boolean eventBypass(L2PcInstance activeChar, String bypass);
}
