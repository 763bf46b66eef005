package com.l2jserver.gameserver.enums;

/**
 * Stand-in for the game server's quest sounds.
 */
public enum QuestSound
{
	ITEMSOUND_QUEST_ITEMGET
}
