// Stand-in for the host's Dialog: the open dialog, continuing it, its options and the enter-amount prompt.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;
import standin.Game;

public class Dialog
{
	public static boolean isOpen()
	{
		return Game.current().dialogOpen;
	}

	public static boolean canContinue()
	{
		return Game.current().canContinue;
	}

	/**
	 * Ends the continue prompt at once; the host waits for the game.
	 */
	public static void continueSpace()
	{
		Game game = Game.current();
		game.canContinue = false;
		game.record("dialog continue");
	}

	public static boolean isViewingOptions()
	{
		return !Game.current().options.isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return Game.current().options.contains(option);
	}

	public static boolean hasOption(Predicate<String> filter)
	{
		return Game.current().options.stream().anyMatch(filter);
	}

	public static void chooseOption(String option)
	{
		Game.current().record("choose option: " + option);
	}

	public static String getText()
	{
		return Game.current().dialogText;
	}

	public static boolean isEnterInputOpen()
	{
		return Game.current().enterInputOpen;
	}

	/**
	 * Likewise closes the prompt at once.
	 */
	public static void enterAmount(int amount)
	{
		Game game = Game.current();
		game.enterInputOpen = false;
		game.record("enter amount: " + amount);
	}
}
