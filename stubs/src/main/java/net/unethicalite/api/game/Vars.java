// Stand-in for the host's Vars: player variables.
package net.unethicalite.api.game;

import standin.Game;

public class Vars
{
	public static int getVarp(int varp)
	{
		return Game.current().varps.getOrDefault(varp, 0);
	}
}
