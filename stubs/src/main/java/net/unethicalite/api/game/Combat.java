// Stand-in for the host's Combat: special attack, weapon style and the NPC to attack.
package net.unethicalite.api.game;

import com.openosrs.client.util.WeaponStyle;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import standin.Game;

public class Combat
{
	public static boolean isSpecEnabled()
	{
		return Game.current().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Game.current().specEnergy;
	}

	/**
	 * Flips the flag at once; in the host the game applies it later.
	 */
	public static void toggleSpec()
	{
		Game game = Game.current();
		game.specEnabled = !game.specEnabled;
		game.record("spec toggle");
	}

	public static WeaponStyle getCurrentWeaponStyle()
	{
		return Game.current().weaponStyle;
	}

	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		return Game.current().npcs.stream()
			.filter(npc -> npc.hasAction("Attack"))
			.filter(filter)
			.findFirst().orElse(null);
	}
}
