package com.l2jserver.gameserver.network.serverpackets;

/**
 * Stand-in for the game server's packets to a client: each says what it holds in toString().
 */
public abstract class L2GameServerPacket
{
}
