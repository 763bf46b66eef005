/*
 * Only names the sound in toString; nothing is written for a client.
 */
package com.l2jserver.gameserver.network.serverpackets;

import com.l2jserver.gameserver.enums.QuestSound;

/**
 * Stand-in for the game server's sound packet.
 */
public final class PlaySound extends L2GameServerPacket
{
	private final QuestSound _sound;
	
	public PlaySound(QuestSound sound)
	{
		_sound = sound;
	}
	
	@Override
	public String toString()
	{
		return "PlaySound " + _sound;
	}
}
