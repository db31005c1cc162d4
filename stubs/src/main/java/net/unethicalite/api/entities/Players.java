// Stand-in for the host's Players: the local player.
package net.unethicalite.api.entities;

import net.runelite.api.Player;

public class Players
{
	public static Player getLocal()
	{
		return new Player();
	}
}
