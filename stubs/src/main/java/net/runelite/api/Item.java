// Stand-in for the host client's Item: an id, a name and the equipment slot it is worn in (-1: none).
package net.runelite.api;

import lombok.Getter;
import standin.Game;

@Getter
public class Item
{
	private final int id;
	private final String name;
	private final int slot;

	public Item(int id, String name, int slot)
	{
		this.id = id;
		this.name = name;
		this.slot = slot;
	}

	public void interact(String action)
	{
		Game.current().record("item " + name + ": " + action);
	}
}
