// Stand-in for the host's Skills: real and boosted levels, 1 where the game sets none.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return Game.current().levels.getOrDefault(skill, 1);
	}

	public static int getBoostedLevel(Skill skill)
	{
		return Game.current().boostedLevels.getOrDefault(skill, getLevel(skill));
	}
}
