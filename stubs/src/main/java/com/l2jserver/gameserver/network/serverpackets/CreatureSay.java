/*
 * Only describes the chat line in toString; nothing is written for a client.
 */
package com.l2jserver.gameserver.network.serverpackets;

/**
 * Stand-in for the game server's chat line packet.
 */
public final class CreatureSay extends L2GameServerPacket
{
	private final int _objectId;
	private final int _type;
	private final String _name;
	private final String _text;
	
	public CreatureSay(int objectId, int type, String name, String text)
	{
		_objectId = objectId;
		_type = type;
		_name = name;
		_text = text;
	}
	
	@Override
	public String toString()
	{
		return "CreatureSay(" + _objectId + ", " + _type + ") " + _name + ": " + _text;
	}
}
