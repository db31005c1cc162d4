// Stand-in for the framework's Squire: starts and stops the running plug-in.
package gg.normetro.client;

import gg.normetro.client.plugins.SquirePlugin;

public class Squire
{
	private static SquirePlugin running;

	public static void start(SquirePlugin plugin)
	{
		running = plugin;
		plugin.start();
	}

	public static void stop()
	{
		SquirePlugin plugin = running;
		running = null;
		if (plugin != null)
		{
			plugin.stop();
		}
	}
}
