// Stand-in for the host's NPCs: the nearest NPC is the first in the game's list that matches.
package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.NPC;
import standin.Game;

public class NPCs
{
	public static NPC getNearest(String... names)
	{
		return Game.current().npcs.stream()
			.filter(npc -> Arrays.asList(names).contains(npc.getName()))
			.findFirst().orElse(null);
	}
}
