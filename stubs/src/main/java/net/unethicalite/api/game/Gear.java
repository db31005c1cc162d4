// Stand-in for the host's Gear: wears, from the inventory, each listed item not worn yet; the item
// taken off goes to the freed inventory slot.
package net.unethicalite.api.game;

import java.util.Arrays;
import net.runelite.api.Item;
import standin.Game;

public class Gear
{
	public static boolean swapTo(int... ids)
	{
		Game game = Game.current();
		boolean swapped = false;
		for (int id : ids)
		{
			if (id <= 0 || Arrays.stream(game.equipment).anyMatch(worn -> worn != null && worn.getId() == id))
			{
				continue;
			}
			for (int i = 0; i < game.inventory.length; i++)
			{
				Item item = game.inventory[i];
				if (item != null && item.getId() == id && item.getSlot() >= 0)
				{
					game.inventory[i] = game.equipment[item.getSlot()];
					game.equipment[item.getSlot()] = item;
					game.record("gear equip " + item.getName());
					swapped = true;
					break;
				}
			}
		}
		return swapped;
	}
}
