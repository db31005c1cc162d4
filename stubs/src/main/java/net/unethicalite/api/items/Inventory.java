// Stand-in for the host's Inventory: the game's 28 slots, read in slot order; names match exactly.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import standin.Game;

/**
 * Every lookup reads the current game's 28 slots and skips empty ones, so getFirst gives the
 * lowest-numbered filled slot that matches, or null.
 */
public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Arrays.stream(Game.current().inventory).filter(Objects::nonNull).filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(String... names)
	{
		return getAll(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getAll(names).stream().findFirst().orElse(null);
	}

	public static int getFreeSlots()
	{
		return (int) Arrays.stream(Game.current().inventory).filter(Objects::isNull).count();
	}

	public static void doActions(Predicate<Item> filter, String... actions)
	{
		for (Item item : getAll(filter))
		{
			for (String action : actions)
			{
				item.interact(action);
			}
		}
	}
}
