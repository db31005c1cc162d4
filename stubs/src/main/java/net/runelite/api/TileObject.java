// Stand-in for the host client's TileObject: a name and its menu actions.
package net.runelite.api;

import standin.Interactable;

public class TileObject extends Interactable
{
	public TileObject(String name, String... actions)
	{
		super("object", name, actions);
	}
}
