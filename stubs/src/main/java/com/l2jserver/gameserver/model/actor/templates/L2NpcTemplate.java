/*
 * Holds only the id, name, type, exp, sp and drop lists given to the constructor.
 */
package com.l2jserver.gameserver.model.actor.templates;

import com.l2jserver.gameserver.model.drops.DropListScope;
import com.l2jserver.gameserver.model.drops.IDropItem;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's NPC templates.
 */
public final class L2NpcTemplate
{
	private final int _id;
	private final String _name;
	private final String _type;
	private final long _exp;
	private final int _sp;
	private final Map<DropListScope, List<IDropItem>> _dropLists;
	
	public L2NpcTemplate(int id, String name, String type, long exp, int sp, Map<DropListScope, List<IDropItem>> dropLists)
	{
		_id = id;
		_name = name;
		_type = type;
		_exp = exp;
		_sp = sp;
		_dropLists = dropLists;
	}
	
	public int getId()
	{
		return _id;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getType()
	{
		return _type;
	}
	
	public long getExp()
	{
		return _exp;
	}
	
	public int getSp()
	{
		return _sp;
	}
	
	/**
	 * @return that drop list, or null when the NPC has none
	 */
	public List<IDropItem> getDropList(DropListScope scope)
	{
		return _dropLists.get(scope);
	}
}
