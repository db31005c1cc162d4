// Stand-in for the framework's CombatOptions: the current weapon's options.
package gg.normetro.api.combat;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.runelite.api.Skill;
import standin.Game;

public class CombatOptions
{
	public static CombatOption getCurrent()
	{
		return Game.current().combatOption;
	}

	// The options that train exactly these skills
	public static List<CombatOption> getByCombatXP(Skill... skills)
	{
		return Game.current().combatOptions.stream()
			.filter(option -> Set.of(option.getCombatXP()).equals(Set.of(skills)))
			.collect(Collectors.toList());
	}
}
