// Stand-in for the host client's Client: one instance over the stand-in game state.
package net.runelite.api;

import lombok.Getter;
import standin.Game;

public class Client
{
	@Getter
	private final Game game;

	public Client(Game game)
	{
		this.game = game;
	}

	public boolean isInInstancedRegion()
	{
		return game.instanced;
	}

	public int getVarbitValue(int varbit)
	{
		return game.varbits.getOrDefault(varbit, 0);
	}
}
