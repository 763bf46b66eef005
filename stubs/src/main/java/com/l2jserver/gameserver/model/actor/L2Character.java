/*
 * Name and position are fixed at creation, while the game server's creatures move.
 */
package com.l2jserver.gameserver.model.actor;

import com.l2jserver.gameserver.model.L2World;

/**
 * Stand-in for the game server's creatures: a name and a place in the world.
 */
public abstract class L2Character
{
	private final int _objectId = L2World.nextObjectId();
	private final String _name;
	private final int _x;
	private final int _y;
	private final int _z;
	
	protected L2Character(String name, int x, int y, int z)
	{
		_name = name;
		_x = x;
		_y = y;
		_z = z;
	}
	
	public int getObjectId()
	{
		return _objectId;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public int getX()
	{
		return _x;
	}
	
	public int getY()
	{
		return _y;
	}
	
	public int getZ()
	{
		return _z;
	}
	
	public boolean isPlayer()
	{
		return false;
	}
	
	public boolean isMonster()
	{
		return false;
	}
}
