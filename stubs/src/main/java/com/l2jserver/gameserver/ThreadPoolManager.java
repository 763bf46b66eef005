package com.l2jserver.gameserver;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game server's scheduler. The system property threadpool.speed (1 when unset)
 * divides every delay, so that tests need not wait for minutes.
 */
public final class ThreadPoolManager
{
	private static final Logger _log = Logger.getLogger(ThreadPoolManager.class.getName());
	private static final ThreadPoolManager _instance = new ThreadPoolManager();
	
	private final ScheduledThreadPoolExecutor _pool = new ScheduledThreadPoolExecutor(2, r ->
	{
		final Thread thread = new Thread(r, "ThreadPoolManager");
		thread.setDaemon(true);
		return thread;
	});
	
	public static ThreadPoolManager getInstance()
	{
		return _instance;
	}
	
	public ScheduledFuture<?> scheduleGeneral(Runnable task, long delay)
	{
		return _pool.schedule(() ->
		{
			try
			{
				task.run();
			}
			catch (Throwable e)
			{
				_log.log(Level.WARNING, "A scheduled task failed", e);
			}
		}, delay / Long.getLong("threadpool.speed", 1), TimeUnit.MILLISECONDS);
	}
}
