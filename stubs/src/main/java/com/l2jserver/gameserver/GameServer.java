/*
 * Unlike the game server, which brings up a full world, this only starts each script listed in
 * data/scripts.cfg through its main and then feeds it typed commands. execute, which the tests
 * also call directly, has no counterpart in the game server.
 */
package com.l2jserver.gameserver;

import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.effects.L2EffectType;
import com.l2jserver.gameserver.model.quest.Event;
import com.l2jserver.gameserver.model.quest.Quest;
import com.l2jserver.gameserver.model.skills.Skill;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game server: run from the project root, it starts each script named in
 * data/scripts.cfg by calling its main, then acts out typed commands, one a line, until quit or the
 * end of input.
 */
public final class GameServer
{
	private static final Logger _log = Logger.getLogger(GameServer.class.getName());
	
	private static final String USAGE = "Usage: enter NAME [LEVEL [ACCESS [X Y Z]]] | give NAME ITEM COUNT | pvp NAME FLAG | kill NAME NPCID [champion] | skill NAME NPCID HP_DRAIN|BUFF|NONE | bypass NAME TEXT... | logout NAME | start EVENT | stop EVENT | quit";
	
	public static void main(String[] args) throws IOException
	{
		for (String script : Files.readAllLines(Paths.get("data/scripts.cfg")))
		{
			script = script.trim();
			if (script.isEmpty() || script.startsWith("#"))
			{
				continue;
			}
			try
			{
				Class.forName(script).getMethod("main", String[].class).invoke(null, (Object) args);
			}
			catch (ReflectiveOperationException e)
			{
				_log.log(Level.WARNING, "Failed loading script " + script, e);
			}
		}
		
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (((line = in.readLine()) != null) && !line.trim().equals("quit"))
		{
			try
			{
				System.out.println(execute(line.trim()));
			}
			catch (Exception e)
			{
				_log.log(Level.WARNING, "Failed: " + line, e);
			}
		}
	}
	
	/**
	 * Acts out one command through the stand-in, as the game server would.
	 * @return the answer to print
	 */
	public static String execute(String line) throws ReflectiveOperationException
	{
		final String[] args = line.split("\\s+");
		try
		{
			if (args[0].equals("enter"))
			{
				if (L2World.getPlayer(args[1]) != null)
				{
					return args[1] + " is already online.";
				}
				// X, Y and Z are read only when all three are given; otherwise the player stands
				// at 0 0 0.
				final L2PcInstance player = new L2PcInstance(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 1, args.length > 3 ? Integer.parseInt(args[3]) : 0, args.length > 6 ? Integer.parseInt(args[4]) : 0, args.length > 6 ? Integer.parseInt(args[5]) : 0, args.length > 6 ? Integer.parseInt(args[6]) : 0);
				L2World.addPlayer(player);
				Quest.notifyEnterWorld(player);
				return player.getName() + " entered the world.";
			}
			if (args[0].equals("start") || args[0].equals("stop"))
			{
				if (!(Quest.getQuest(args[1]) instanceof Event event))
				{
					return "No event " + args[1] + ".";
				}
				return args[1] + " " + args[0] + ": " + (args[0].equals("start") ? event.eventStart(null) : event.eventStop());
			}
			
			final L2PcInstance player = L2World.getPlayer(args[1]);
			if (player == null)
			{
				return "No player " + args[1] + " is online.";
			}
			switch (args[0])
			{
				case "give":
					player.addItem("Give", Integer.parseInt(args[2]), Long.parseLong(args[3]), null, true);
					return player.getName() + " was given " + args[3] + " of item " + args[2] + ".";
				case "pvp":
					player.setPvpFlag(Integer.parseInt(args[2]));
					return player.getName() + "'s PvP flag is " + player.getPvpFlag() + ".";
				case "bypass":
					return Quest.notifyBypass(player, line.split("\\s+", 3)[2]) ? player.getName() + " clicked the link." : "No quest takes that link.";
				case "logout":
					player.logout();
					return player.getName() + " logged out.";
				case "kill":
				case "skill":
					final int npcId = Integer.parseInt(args[2]);
					final Skill skill = args[0].equals("skill") ? new Skill(L2EffectType.valueOf(args[3])) : null;
					L2Npc npc = L2World.getNpc(npcId);
					if (npc == null)
					{
						final L2NpcTemplate template = NpcData.getInstance().getTemplate(npcId);
						if (template == null)
						{
							return "No NPC " + npcId + ".";
						}
						// An NPC made here is never spawned into L2World.
						npc = new L2Npc(template, player.getX(), player.getY(), player.getZ(), (args.length > 3) && args[3].equals("champion"));
					}
					if (skill != null)
					{
						return player.getName() + "'s " + skill + " skill on " + npc.getName() + (Quest.notifySkillUse(player, npc, skill) ? " was terminated." : " went ahead.");
					}
					npc.deleteMe();
					Quest.notifyKill(npc, player);
					return player.getName() + " killed " + (npc.isChampion() ? "the champion " : "") + npc.getName() + ".";
			}
		}
		catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e)
		{
			// A line that can't be read gets the usage.
		}
		return USAGE;
	}
}
