// Stand-in for the host's Movement: whether the player should walk now.
package net.unethicalite.api.movement;

import standin.Game;

public class Movement
{
	public static boolean shouldWalk()
	{
		return Game.current().shouldWalk;
	}
}
