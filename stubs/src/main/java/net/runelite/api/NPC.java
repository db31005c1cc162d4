// Stand-in for the host client's NPC: a name, its menu actions and whether it is dead.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import standin.Interactable;

public class NPC extends Interactable implements Actor
{
	@Getter
	@Setter
	private boolean dead;

	public NPC(String name, String... actions)
	{
		super("npc", name, actions);
	}
}
