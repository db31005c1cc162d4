package gg.normetro.fenvera;

import java.util.List;
import java.util.stream.Collectors;
import standin.Game;
import standin.Host;

/** Starts the plug-in as the stand-in host does, over a fresh game for each test. */
abstract class HostTest
{
	final Host host = new Host();
	final Game game = host.game;
	final SquireFenveRa plugin = host.plugin;

	void set(String key, Object value)
	{
		host.configManager.setConfiguration("squirefenvera", key, value);
	}

	/** Runs the ticks and gives the actions the game received during them. */
	List<String> tick(int ticks)
	{
		game.actions.clear();
		for (int i = 0; i < ticks; i++)
		{
			host.tick();
		}
		return game.actions;
	}

	List<String> tick()
	{
		return tick(1);
	}

	static List<String> startingWith(List<String> actions, String prefix)
	{
		return actions.stream().filter(a -> a.startsWith(prefix)).collect(Collectors.toList());
	}
}
