// Stand-in for the host's TileObjects: the nearest object is the first in the game's list that matches.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import standin.Game;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Game.current().objects.stream().filter(filter).findFirst().orElse(null);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(object -> Arrays.asList(names).contains(object.getName()));
	}
}
