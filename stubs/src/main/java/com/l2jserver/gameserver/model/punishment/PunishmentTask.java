/*
 * Only holds the punishment's data and describes it in toString; nothing here applies the
 * punishment or ends it at expiration.
 */
package com.l2jserver.gameserver.model.punishment;

import java.util.Date;

/**
 * Stand-in for the game server's punishment of one target.
 */
public final class PunishmentTask
{
	private final Object _key;
	private final PunishmentAffect _affect;
	private final PunishmentType _type;
	private final long _expirationTime;
	private final String _reason;
	private final String _punishedBy;
	
	public PunishmentTask(Object key, PunishmentAffect affect, PunishmentType type, long expirationTime, String reason, String punishedBy)
	{
		_key = key;
		_affect = affect;
		_type = type;
		_expirationTime = expirationTime;
		_reason = reason;
		_punishedBy = punishedBy;
	}
	
	public Object getKey()
	{
		return _key;
	}
	
	public PunishmentType getType()
	{
		return _type;
	}
	
	public long getExpirationTime()
	{
		return _expirationTime;
	}
	
	@Override
	public String toString()
	{
		return _type + " of " + _affect + " " + _key + " until " + new Date(_expirationTime) + " (" + _reason + ", by " + _punishedBy + ")";
	}
}
