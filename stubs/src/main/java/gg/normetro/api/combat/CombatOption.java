// Stand-in for the framework's CombatOption: a weapon's attack option and the skills it trains.
package gg.normetro.api.combat;

import net.runelite.api.Skill;
import standin.Game;

public class CombatOption
{
	private final String name;
	private final Skill[] combatXP;

	public CombatOption(String name, Skill... combatXP)
	{
		this.name = name;
		this.combatXP = combatXP;
	}

	public Skill[] getCombatXP()
	{
		return combatXP.clone();
	}

	public void select()
	{
		Game game = Game.current();
		game.combatOption = this;
		game.record("combat option select " + name);
	}
}
