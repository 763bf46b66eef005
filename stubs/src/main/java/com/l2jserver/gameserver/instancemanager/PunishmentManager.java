/*
 * Only records and logs punishments; the game server's manager also enforces them.
 */
package com.l2jserver.gameserver.instancemanager;

import com.l2jserver.gameserver.model.punishment.PunishmentTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Stand-in for the game server's punishments: records them and says who is punished until when.
 */
public final class PunishmentManager
{
	private static final Logger _log = Logger.getLogger(PunishmentManager.class.getName());
	private static final PunishmentManager _instance = new PunishmentManager();
	
	private final List<PunishmentTask> _tasks = new CopyOnWriteArrayList<>();
	
	public static PunishmentManager getInstance()
	{
		return _instance;
	}
	
	public void startPunishment(PunishmentTask task)
	{
		_tasks.add(task);
		_log.info("Punishment: " + task);
	}
	
	public List<PunishmentTask> getTasks()
	{
		return _tasks;
	}
}
