// Stand-in for the host's EquipmentSetup: item ids by equipment slot, -1 for an empty slot.
package net.runelite.client.plugins.squire.equipment;

import net.runelite.api.Item;
import standin.Game;

public class EquipmentSetup
{
	private final int[] ids;

	public EquipmentSetup(int... ids)
	{
		this.ids = ids;
	}

	public static EquipmentSetup get()
	{
		Item[] worn = Game.current().equipment;
		int[] ids = new int[worn.length];
		for (int slot = 0; slot < worn.length; slot++)
		{
			ids[slot] = worn[slot] == null ? -1 : worn[slot].getId();
		}
		return new EquipmentSetup(ids);
	}

	public int[] getIds()
	{
		return ids.clone();
	}
}
