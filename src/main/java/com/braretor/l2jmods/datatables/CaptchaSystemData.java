package com.braretor.l2jmods.datatables;

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance;
import com.l2jserver.gameserver.network.serverpackets.PledgeCrest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Images of the captcha digits 0 to 9, read once from the captcha folder. Each digit is sent to the
 * client as a crest, under a crest id given at load.
 */
public final class CaptchaSystemData
{
	private static Logger _log = Logger.getLogger("Captcha System");
	
	private static final String IMAGES_FOLDER = "data/scripts/custom/L2JMods/html/captcha/";
	
	/**
	 * The ten digits take the crest ids 900000 to 900009, one each, in an order shuffled anew each
	 * time the class loads.
	 */
	private static final int FIRST_CREST_ID = 900000;
	
	private static final int[] _clientIds = new int[10];
	
	private static final Map<Integer, byte[]> _images = new HashMap<>();
	
	static
	{
		final List<Integer> crestIds = new ArrayList<>();
		for (int digit = 0; digit < _clientIds.length; digit++)
		{
			crestIds.add(FIRST_CREST_ID + digit);
		}
		// Shuffled, so that a crest id does not tell its digit.
		Collections.shuffle(crestIds);
		for (int digit = 0; digit < _clientIds.length; digit++)
		{
			// _clientIds is indexed by digit, while _images is keyed by crest id.
			_clientIds[digit] = crestIds.get(digit);
			try
			{
				_images.put(_clientIds[digit], Files.readAllBytes(Paths.get(IMAGES_FOLDER + digit + ".dds")));
			}
			catch (IOException e)
			{
				// The digit keeps its crest id, but _images has no entry for it, so sendImage
				// passes null data for that crest.
				_log.log(Level.WARNING, "Captcha System: can't read the image of digit " + digit, e);
			}
		}
	}
	
	/**
	 * @return the crest id under which the image of that digit is sent
	 */
	public static int getCaptchaClientID(int digit)
	{
		// A digit outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return _clientIds[digit];
	}
	
	/**
	 * The id is a crest id from getCaptchaClientID, not a digit. Any other id passes null data.
	 */
	public static void sendImage(L2PcInstance player, int id)
	{
		player.sendPacket(new PledgeCrest(id, _images.get(id)));
	}
}
