/*
 * Checks the captcha flow. A player below CAPTCHA_PROTECTION_MIN_LEVEL isn't paralyzed after the
 * kill count, while players at that level are; Ann is also made invulnerable. Each player is freed
 * by his own right answer, and the other stays held. Wrong answers add no punishment until the
 * last allowed attempt, which jails Ann by object id for CAPTCHA_PROTECTION_TIME_JAIL minutes and
 * leaves her unparalyzed.
 */
package com.braretor.l2jmods.security.CaptchaSystem;

import static com.braretor.l2jmods.datatables.ConfigData.*;
import static com.l2jserver.gameserver.GameServer.execute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braretor.l2jmods.datatables.CaptchaSystemData;
import com.l2jserver.Config;
import com.l2jserver.gameserver.instancemanager.PunishmentManager;
import com.l2jserver.gameserver.model.L2World;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.punishment.PunishmentTask;
import com.l2jserver.gameserver.model.punishment.PunishmentType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class CaptchaSystemTest
{
	@Test
	public void killsBringTheCaptchaThatFreesOrJails() throws Exception
	{
		CaptchaSystem.main(null);
		execute("enter Low " + (CAPTCHA_PROTECTION_MIN_LEVEL - 1));
		execute("enter Ann " + CAPTCHA_PROTECTION_MIN_LEVEL);
		execute("enter Bob " + CAPTCHA_PROTECTION_MIN_LEVEL);
		final L2PcInstance ann = L2World.getPlayer("Ann");
		final L2PcInstance bob = L2World.getPlayer("Bob");
		kill("Low", CAPTCHA_PROTECTION_KILL_COUNT);
		kill("Ann", CAPTCHA_PROTECTION_KILL_COUNT - 1);
		kill("Bob", CAPTCHA_PROTECTION_KILL_COUNT - 1);
		assertFalse(L2World.getPlayer("Low").isParalyzed() || ann.isParalyzed() || bob.isParalyzed());
		kill("Ann", 1);
		kill("Bob", 1);
		assertTrue(ann.isParalyzed() && ann.isInvul() && bob.isParalyzed());
		
		execute("bypass Ann Quest CaptchaSystem captcha " + solve(ann.getReceived()));
		assertFalse(ann.isParalyzed() || ann.isInvul());
		assertTrue(bob.isParalyzed());
		execute("bypass Bob Quest CaptchaSystem captcha " + solve(bob.getReceived()));
		assertFalse(bob.isParalyzed());
		assertTrue(ann.getReceived().get(ann.getReceived().size() - 1).endsWith("[Captcha]: Congratulations, has passed control!"));
		
		kill("Ann", CAPTCHA_PROTECTION_KILL_COUNT);
		for (int attempt = 0; attempt < CAPTCHA_PROTECTION_ATTEMMPTS; attempt++)
		{
			// Checked before each wrong answer, so the jail can only come with the last attempt.
			assertTrue(PunishmentManager.getInstance().getTasks().isEmpty());
			execute("bypass Ann Quest CaptchaSystem captcha wrong");
		}
		final PunishmentTask jail = PunishmentManager.getInstance().getTasks().get(0);
		assertEquals(ann.getObjectId(), jail.getKey());
		assertEquals(PunishmentType.JAIL, jail.getType());
		// Minutes are turned into milliseconds, with 5 s of slack for the time since the jail was
		// made.
		assertEquals(System.currentTimeMillis() + (CAPTCHA_PROTECTION_TIME_JAIL * 60 * 1000), jail.getExpirationTime(), 5000);
		assertFalse(ann.isParalyzed());
	}
	
	private static void kill(String name, int kills) throws ReflectiveOperationException
	{
		for (int i = 0; i < kills; i++)
		{
			execute("kill " + name + " 20001");
		}
	}
	
	/**
	 * Works the answer out from the last page sent: two digit crests and an operator.
	 */
	private static int solve(List<String> received)
	{
		final String page = received.stream().filter(line -> line.startsWith("NpcHtmlMessage")).reduce((first, second) -> second).get();
		// Matches crests named with the server id and takes the number after it as the crest id;
		// fewer than two matches makes group throw.
		final Matcher crest = Pattern.compile("Crest\\.crest_" + Config.SERVER_ID + "_(\\d+)").matcher(page);
		final int[] digits = new int[2];
		for (int i = 0; i < digits.length; i++)
		{
			crest.find();
			// Crest ids are shuffled at load, so each digit is found by counting up from 0 until
			// its crest id matches. A crest that matches no digit runs past 9, and
			// getCaptchaClientID throws.
			while (CaptchaSystemData.getCaptchaClientID(digits[i]) != Integer.parseInt(crest.group(1)))
			{
				digits[i]++;
			}
		}
		// Digits 7 and 2 give 9 when the page has PlusBtn and 5 otherwise.
		return page.contains("PlusBtn") ? digits[0] + digits[1] : digits[0] - digits[1];
	}
}
