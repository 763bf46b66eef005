package com.l2jserver.gameserver.model.events.returns;

/**
 * Stand-in for the game server's answer of a listener that may stop what it was told of.
 */
public final class TerminateReturn
{
	private final boolean _terminate;
	
	/**
	 * override and abort are dropped here; the real answer keeps them.
	 */
	public TerminateReturn(boolean terminate, boolean override, boolean abort)
	{
		_terminate = terminate;
	}
	
	public boolean terminate()
	{
		return _terminate;
	}
}
