/*
 * Reads templates from the resource npcs.txt instead of the game server's XML files. Each line is
 * id|name|type|exp|sp, then one drop column per DropListScope in ordinal order; drops are split by
 * commas, a group's items by plus signs, and each item is id:max.
 */
package com.l2jserver.gameserver.data.xml.impl;

import com.l2jserver.gameserver.model.actor.templates.L2NpcTemplate;
import com.l2jserver.gameserver.model.drops.DropListScope;
import com.l2jserver.gameserver.model.drops.GeneralDropItem;
import com.l2jserver.gameserver.model.drops.GroupedGeneralDropItem;
import com.l2jserver.gameserver.model.drops.IDropItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game server's NPC data: a handful of templates read from the resource npcs.txt.
 */
public final class NpcData
{
	private static final NpcData _instance = new NpcData();
	
	private final Map<Integer, L2NpcTemplate> _templates = new LinkedHashMap<>();
	
	private NpcData()
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(NpcData.class.getResourceAsStream("/npcs.txt"), StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.isBlank() || line.startsWith("#"))
				{
					continue;
				}
				final String[] fields = line.split("\\|", -1);
				final Map<DropListScope, List<IDropItem>> dropLists = new EnumMap<>(DropListScope.class);
				for (DropListScope scope : DropListScope.values())
				{
					final String drops = fields[5 + scope.ordinal()].trim();
					if (!drops.isEmpty())
					{
						final List<IDropItem> dropList = new ArrayList<>();
						for (String drop : drops.split(","))
						{
							final List<GeneralDropItem> items = new ArrayList<>();
							for (String item : drop.split("\\+"))
							{
								final String[] idMax = item.trim().split(":");
								items.add(new GeneralDropItem(Integer.parseInt(idMax[0]), Long.parseLong(idMax[1])));
							}
							dropList.add(items.size() == 1 ? items.get(0) : new GroupedGeneralDropItem(items));
						}
						dropLists.put(scope, dropList);
					}
				}
				final int id = Integer.parseInt(fields[0].trim());
				_templates.put(id, new L2NpcTemplate(id, fields[1].trim(), fields[2].trim(), Long.parseLong(fields[3].trim()), Integer.parseInt(fields[4].trim()), dropLists));
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Can't read npcs.txt", e);
		}
	}
	
	public static NpcData getInstance()
	{
		return _instance;
	}
	
	/**
	 * @return the template of that id, or null when there is none
	 */
	public L2NpcTemplate getTemplate(int id)
	{
		return _templates.get(id);
	}
	
	public List<L2NpcTemplate> getAllNpcOfClassType(String... classTypes)
	{
		final List<L2NpcTemplate> templates = new ArrayList<>();
		for (L2NpcTemplate template : _templates.values())
		{
			if (Arrays.asList(classTypes).contains(template.getType()))
			{
				templates.add(template);
			}
		}
		return templates;
	}
}
