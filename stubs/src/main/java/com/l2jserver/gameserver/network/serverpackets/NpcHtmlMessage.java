package com.l2jserver.gameserver.network.serverpackets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the game server's page packet: the page is read from the server's working folder.
 */
public final class NpcHtmlMessage extends L2GameServerPacket
{
	private final int _npcObjId;
	private String _html = "";
	
	public NpcHtmlMessage(int npcObjId)
	{
		_npcObjId = npcObjId;
	}
	
	/**
	 * The stand-in has no translated pages: the prefix is not looked at.
	 */
	public void setFile(String prefix, String path)
	{
		try
		{
			_html = Files.readString(Paths.get(path));
		}
		catch (IOException e)
		{
			_html = "<html><body>My text is missing: " + path + "</body></html>";
		}
	}
	
	public void replace(String pattern, String value)
	{
		_html = _html.replace(pattern, value);
	}
	
	@Override
	public String toString()
	{
		return "NpcHtmlMessage(" + _npcObjId + ") " + _html.replaceAll("\\s*\\R\\s*", " ");
	}
}
