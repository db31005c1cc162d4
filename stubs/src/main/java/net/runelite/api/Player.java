// Stand-in for the host client's Player: the local player, over the stand-in game state.
package net.runelite.api;

import standin.Game;

public class Player
{
	public Actor getInteracting()
	{
		return Game.current().target;
	}
}
