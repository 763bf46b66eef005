/*
 * Interrupts players who kill many monsters with an arithmetic puzzle and jails those who keep
 * failing it. onKill counts kills per player object id. At the configured count, startCaptcha
 * paralyzes the player, makes them invulnerable, shows a page with two random digit images and a
 * plus or minus sign, and schedules a timeout. The answer arrives through onAdvEvent, or the
 * timeout fires with no answer; both paths go to checkCode. checkCode either releases the player
 * and clears their state, or counts a failed attempt and shows a new puzzle until the attempt
 * limit jails them.
 */
package com.braretor.l2jmods.security.CaptchaSystem;

import com.l2jserver.Config;
import com.l2jserver.gameserver.ThreadPoolManager;
import com.l2jserver.gameserver.data.xml.impl.NpcData;
import com.l2jserver.gameserver.instancemanager.PunishmentManager;
import com.l2jserver.gameserver.model.actor.L2Npc;
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.punishment.PunishmentAffect;
import com.l2jserver.gameserver.model.punishment.PunishmentTask;
import com.l2jserver.gameserver.model.punishment.PunishmentType;
import com.l2jserver.gameserver.model.quest.Quest;
import com.l2jserver.gameserver.model.skills.AbnormalVisualEffect;
import com.l2jserver.gameserver.network.serverpackets.CreatureSay;
import com.l2jserver.gameserver.network.serverpackets.NpcHtmlMessage;
import com.l2jserver.util.Rnd;
import com.braretor.l2jmods.datatables.CaptchaSystemData;
import com.braretor.l2jmods.datatables.ConfigData;

import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CaptchaSystem extends Quest
{
	// Log
	private static Logger _log = Logger.getLogger("Captcha System");
	// Each value below is kept by player object id
	// Activation and protection of HTML 
	private static Set<Integer> HTML_ACTIVE = ConcurrentHashMap.newKeySet();
	// How many attemps player has
	private static Map<Integer, Integer> _attempt = new ConcurrentHashMap<>();
	// How many kills have been counted
	private static Map<Integer, Integer> _kills = new ConcurrentHashMap<>();
	// Solution of the calculation
	private static Map<Integer, String> _solution = new ConcurrentHashMap<>();
	// Player's response in basis of client
	private static Map<Integer, String> _answer = new ConcurrentHashMap<>();
	// Timeout task of the Captcha System
	private Map<Integer, ScheduledFuture<?>> _eventTask = new ConcurrentHashMap<>();
	// Symbol of operators for the calculation
	private static String[] _operator = new String[]
	{
			"L2UI_CT1.MiniMap_DF_PlusBtn_Red_Down",
			"L2UI_CT1.MiniMap_DF_MinusBtn_Red_Down"
	};
	public CaptchaSystem()
	{
		super(-1, CaptchaSystem.class.getSimpleName(), "L2JMods");
		// Only templates whose class type is L2Monster are registered, so only those kills are
		// counted.
		for (L2NpcTemplate monster : NpcData.getInstance().getAllNpcOfClassType("L2Monster")) {
			addKillId(monster.getId());
		}
		_log.log(Level.INFO, _log.getName() + ": load suserfully!");
	}
	// Trigger of the Mechanics
	@Override
	public String onKill(L2Npc npc, L2PcInstance killer, boolean isSummon)
	{
		// Kills count only for killers at or above the minimum level. With instance protection
		// off, kills made inside an instance (any instance id other than 0) are not counted.
		if ((killer != null) && (killer.isPlayer()) && (killer.getLevel() >= ConfigData.CAPTCHA_PROTECTION_MIN_LEVEL)) {
			if (ConfigData.CAPTCHA_PROTECTION_IN_INSTANCE) {
				_kills.merge(killer.getObjectId(), 1, Integer::sum);
			}
			else if (killer.getInstanceId() == 0) {
				_kills.merge(killer.getObjectId(), 1, Integer::sum);
			}
		}
		// A puzzle starts once the count reaches the threshold and none is open for that player.
		// The count is reset only by clearnValues, on a pass or a jail, so kills made while a
		// puzzle is open keep adding to it.
		if ((killer != null) && (_kills.getOrDefault(killer.getObjectId(), 0) >= ConfigData.CAPTCHA_PROTECTION_KILL_COUNT) && (!HTML_ACTIVE.contains(killer.getObjectId()))) {
			startCaptcha(killer);
		}
		return super.onKill(npc, killer, isSummon);
	}
	// Vinculate button to capture what number player has chosen
	@Override
	public String onAdvEvent(String event, L2Npc npc, L2PcInstance player)
	{
		System.out.println("DETECTA COMANDO!");
		StringTokenizer st = new StringTokenizer(event, " ");
		// The first token is the command and the second is the answer, so a bypass of "captcha 7"
		// stores "7". Events with no second token store nothing.
		String sendInfo = st.nextToken();
		if (sendInfo.startsWith("captcha"))
		{
			System.out.println("DETECTA COMANDO 111!");
			if (st.countTokens() >= 1)
			{
				System.out.println("DETECTA COMANDO 222!");
				_answer.put(player.getObjectId(), st.nextToken());
				checkCode(player);
			}
		}
		return event;
	}
	// Start captcha
	public void startCaptcha(L2PcInstance player)
	{
		// Effects and the page come first, then any pending timeout is replaced. This keeps at
		// most one timer per player in _eventTask.
		effectsEnabled(player);
		loadHtml(player);
		ScheduledFuture<?> task = _eventTask.remove(player.getObjectId());
		if (task != null) {
			task.cancel(false);
		}
		// The timeout calls checkCode with no answer after CAPTCHA_PROTECTION_TIME minutes; for
		// example, 5 gives 5 * 60 * 1000 = 300000 ms.
		_eventTask.put(player.getObjectId(), ThreadPoolManager.getInstance().scheduleGeneral(() -> checkCode(player), 
				ConfigData.CAPTCHA_PROTECTION_TIME * 60 * 1000));
	}
	// Activation load of HTML
	public void loadHtml(L2PcInstance player)
	{
		// Marking the player active keeps further kills from starting a second puzzle while this
		// one is open.
		HTML_ACTIVE.add(player.getObjectId());
		NpcHtmlMessage html = new NpcHtmlMessage(0);
		html.setFile(player.getHtmlPrefix(), "data/scripts/custom/L2JMods/html/captcha/index.htm");
		html.replace("%playerName%", player.getName());
		// The remaining attempts shown are the limit minus the failures so far; with a limit of 3
		// and one failure, the page shows 2.
		html.replace("%attemp%", String.valueOf(ConfigData.CAPTCHA_PROTECTION_ATTEMMPTS - _attempt.getOrDefault(player.getObjectId(), 0)));
		// Each operand is a random digit from Rnd.get(10). CaptchaSystemData maps the digit to a
		// client image id and sends that image, and the page refers to it by crest name.
		int _icon = Rnd.get(10);
		int idClient = CaptchaSystemData.getCaptchaClientID(_icon);
		CaptchaSystemData.sendImage(player, idClient);
		int operator = Rnd.get(_operator.length);
		int _icon2 = Rnd.get(10);
		int idClient2 = CaptchaSystemData.getCaptchaClientID(_icon2);
		CaptchaSystemData.sendImage(player, idClient2);
		html.replace("%code1%", "<img src=Crest.crest_" + Config.SERVER_ID + "_" + idClient + " width=38 height=33>");
		html.replace("%code2%", "<img src=" + _operator[operator] + " width=32 height=32>");
		html.replace("%code3%", "<img src=Crest.crest_" + Config.SERVER_ID + "_" + idClient2 + " width=38 height=33>");
		player.sendPacket(html);
		// The solution is stored as the decimal string the player must type. Index 0 is the plus
		// image and index 1 the minus image; subtraction can go negative, so 3 minus 7 stores
		// "-4".
		switch (operator)
		{
		case 0: 
			_solution.put(player.getObjectId(), String.valueOf(_icon + _icon2));
			break;
		case 1: 
			_solution.put(player.getObjectId(), String.valueOf(_icon - _icon2));
			break;
		default: 
			_log.warning("[Captcha] Error!");
		}
	}
	// Checking the solution
	public void checkCode(L2PcInstance player)
	{
		// checkCode is called both from the answer button and from the timeout, so it first
		// cancels and drops the pending timer. This stops an old timeout from grading the next
		// puzzle.
		ScheduledFuture<?> task = _eventTask.remove(player.getObjectId());
		if (task != null) {
			task.cancel(false);
		}
		boolean reload = false;
		// Removed, so that an answer is checked against one puzzle only
		String answer = _answer.remove(player.getObjectId());
		if (answer != null) {
			if (answer.equals(_solution.get(player.getObjectId()))) {
				suserfullyCaptcha(player);
			}
			else {
				reload = true;
			}
		}
		else {
			// No answer, as on a timeout, counts as a failure just like a wrong answer.
			reload = true;
		}
		if (reload)
		{
			// merge returns the new failure count. With a limit of 3, the first two failures show
			// a new puzzle and the third jails the player.
			if (_attempt.merge(player.getObjectId(), 1, Integer::sum) >= ConfigData.CAPTCHA_PROTECTION_ATTEMMPTS) {
				addPunishment(player);
			}
			else {
				startCaptcha(player);
			}
		}
	}
	// Remove effects and clear values suserfully!
	public void suserfullyCaptcha(L2PcInstance player)
	{
		effectsDisabled(player);
		clearnValues(player);
		player.sendPacket(new CreatureSay(0, 2, "[Captcha]", "Congratulations, has passed control!"));
	}
	// Remove effects, clear values and jail the player
	public void addPunishment(L2PcInstance player)
	{
		effectsDisabled(player);
		clearnValues(player);
		player.sendPacket(new CreatureSay(0, 2, "[Captcha]", "Character " + player.getName() + " jailed for " + ConfigData.CAPTCHA_PROTECTION_TIME_JAIL + " minutes!"));
		_log.warning("[Captcha] Character " + player.getName() + " jailed for " + ConfigData.CAPTCHA_PROTECTION_TIME_JAIL + " minutes!");
		// The jail ends CAPTCHA_PROTECTION_TIME_JAIL minutes after now; for example, 10 adds
		// 600000 ms to the current time.
		PunishmentManager.getInstance().startPunishment(new PunishmentTask(player.getObjectId(), PunishmentAffect.CHARACTER, PunishmentType.JAIL, 
				System.currentTimeMillis() + ConfigData.CAPTCHA_PROTECTION_TIME_JAIL * 60 * 1000, "BOT/HACK", "Captcha System"));
	}
	// Enabled invincible and paralyze effects
	public void effectsEnabled(L2PcInstance player)
	{
		// Paralysis and invulnerability keep the player from acting and from being killed while a
		// puzzle is open.
		player.setIsParalyzed(true);
		player.setIsInvul(true);
		player.startAbnormalVisualEffect(true, AbnormalVisualEffect.PARALYZE);
	}
	// Disable invincible and paralyze effects
	public void effectsDisabled(L2PcInstance player)
	{
		player.setIsParalyzed(false);
		player.setIsInvul(false);
		player.stopAbnormalVisualEffect(true, AbnormalVisualEffect.PARALYZE);
	}
	// Clears all values
	public void clearnValues(L2PcInstance player)
	{
		// Clearing _kills restarts the count at zero, so the next puzzle needs a full threshold of
		// new kills.
		HTML_ACTIVE.remove(player.getObjectId());
		_solution.remove(player.getObjectId());
		_answer.remove(player.getObjectId());
		_attempt.remove(player.getObjectId());
		_kills.remove(player.getObjectId());
	}
	
	public static void main(String[] args)
	{
		new CaptchaSystem();
	}
}
