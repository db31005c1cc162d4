// Stand-in for the host's Prayers: the game's active prayers.
package net.unethicalite.api.widgets;

import java.util.List;
import net.runelite.api.Prayer;
import standin.Game;

public class Prayers
{
	public static boolean anyActive()
	{
		return !Game.current().prayers.isEmpty();
	}

	public static boolean isEnabled(Prayer prayer)
	{
		return Game.current().prayers.contains(prayer);
	}

	public static void disableAll()
	{
		Game game = Game.current();
		game.prayers.clear();
		game.record("prayers disable all");
	}

	/**
	 * Swaps the active set at once; perfect only alters the record.
	 */
	public static void flick(List<Prayer> prayers, boolean perfect)
	{
		Game game = Game.current();
		game.prayers.clear();
		game.prayers.addAll(prayers);
		game.record("prayers flick " + prayers + (perfect ? " perfect" : ""));
	}
}
