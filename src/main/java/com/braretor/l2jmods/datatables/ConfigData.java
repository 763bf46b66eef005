/*
 * Loads every public static field of this class from config/Mods.properties when the class is
 * first used, each field reading the property of exactly its own name, parsed by the field's type.
 * The fields are not final, so tests and scripts can reassign them after loading, and every reader
 * sees the new value. Any failure is thrown from the static initializer, so the class fails to
 * initialize instead of running with defaults: a missing key, a bad number or an unreadable file.
 */
package com.braretor.l2jmods.datatables;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;

/**
 * Settings of the L2JMods scripts, read once from config/Mods.properties, one key per field.
 */
public final class ConfigData
{
	private static final String MODS_FILE = "config/Mods.properties";
	
	/** Kill The Champion **/
	public static int KILL_THE_CHAMPION_START_MINUTES;
	public static int KILL_THE_CHAMPION_DURATION_MINUTES;
	public static int KILL_THE_CHAMPION_RESTART_MINUTES;
	public static int KILL_THE_CHAMPION_REWARD_ID;
	public static int KILL_THE_CHAMPION_REWARD_COUNT;
	
	/** Kill The Mob **/
	public static int KILL_THE_MOB_START_MINUTES;
	public static int KILL_THE_MOB_DURATION_MINUTES;
	public static int KILL_THE_MOB_RESTART_MINUTES;
	public static int[] KILL_THE_MOB_NPC_ID;
	public static int KILL_THE_MOB_RATE_XP;
	public static int KILL_THE_MOB_RATE_SP;
	
	/** Player Online Event **/
	public static int PLAYER_ONLINE_EVENT_REWARD_TIME;
	public static int PLAYER_ONLINE_EVENT_REWARD_ID;
	public static int PLAYER_ONLINE_EVENT_REWARD_COUNT;
	
	/** Raid Boss Event **/
	public static int RAID_BOSS_EVENT_START_MINUTES;
	public static int RAID_BOSS_EVENT_DURATION_MINUTES;
	public static int RAID_BOSS_EVENT_RESTART_MINUTES;
	public static int[] RAID_BOSS_EVENT_NPC_ID;
	public static int RAID_BOSS_EVENT_REWARDS_RATIO;
	public static int RAID_BOSS_EVENT_REWARD_ID;
	public static int RAID_BOSS_EVENT_REWARD_COUNT;
	
	/** Premium Account **/
	public static boolean PREMIUM_SYSTEM_TYPE_ITEM;
	public static int[] PREMIUM_SYSTEM_ITEM_ID;
	public static boolean PREMIUM_SYSTEM_TYPE_ACCESSLEVEL;
	public static int PREMIUM_SYSTEM_ACCESSLEVEL_ID;
	public static double PREMIUM_SYSTEM_RATE_ADENAS;
	public static double PREMIUM_SYSTEM_RATE_XP;
	public static double PREMIUM_SYSTEM_RATE_SP;
	public static double PREMIUM_SYSTEM_RATE_CORPSE_ADENAS;
	public static double PREMIUM_SYSTEM_RATE_CORPSE_XP;
	public static double PREMIUM_SYSTEM_RATE_CORPSE_SP;
	
	/** Captcha System **/
	public static int CAPTCHA_PROTECTION_MIN_LEVEL;
	public static int CAPTCHA_PROTECTION_KILL_COUNT;
	public static boolean CAPTCHA_PROTECTION_IN_INSTANCE;
	public static int CAPTCHA_PROTECTION_TIME;
	public static int CAPTCHA_PROTECTION_ATTEMMPTS;
	public static int CAPTCHA_PROTECTION_TIME_JAIL;
	
	static
	{
		final Properties mods = new Properties();
		try (InputStream is = new FileInputStream(MODS_FILE))
		{
			mods.load(is);
			// getFields lists only public fields, so the private MODS_FILE is never looked up,
			// while any new public field needs a key in the file.
			for (Field field : ConfigData.class.getFields())
			{
				final String value = mods.getProperty(field.getName());
				if (value == null)
				{
					throw new IllegalStateException(MODS_FILE + " has no " + field.getName());
				}
				if (field.getType() == int.class)
				{
					field.setInt(null, Integer.parseInt(value.trim()));
				}
				else if (field.getType() == int[].class)
				{
					// A value such as "20001, 20002" becomes {20001, 20002}; an empty value or an
					// empty entry between commas makes parseInt throw.
					field.set(null, Arrays.stream(value.split(",")).mapToInt(id -> Integer.parseInt(id.trim())).toArray());
				}
				else if (field.getType() == boolean.class)
				{
					// parseBoolean gives true only for "true" in any letter case, so a misspelt
					// value reads as false without any error.
					field.setBoolean(null, Boolean.parseBoolean(value.trim()));
				}
				else
				{
					// Every type not matched above lands here, so a field of a type other than
					// int, int[], boolean or double needs its own branch or setDouble rejects it.
					field.setDouble(null, Double.parseDouble(value.trim()));
				}
			}
		}
		catch (IOException | IllegalAccessException e)
		{
			throw new IllegalStateException("Can't read " + MODS_FILE, e);
		}
	}
}
