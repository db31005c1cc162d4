// Stand-in for the game itself: the small state that the client API stand-ins read, and the
// list of every action the plug-in asks of the game, in order. Not part of the host's API.
package standin;

import com.openosrs.client.util.WeaponStyle;
import gg.normetro.api.combat.CombatOption;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.Actor;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

/**
 * Holds public fields that the API classes under stubs read. current() reaches this instance
 * through Static's client, so Static.setClient must run first, as Host's constructor does; record
 * appends each action in call order.
 */
public final class Game
{
	public boolean instanced;
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Integer> varps = new HashMap<>();
	public final Item[] inventory = new Item[28];
	public final Item[] equipment = new Item[14];
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public int specEnergy;
	public boolean specEnabled;
	public WeaponStyle weaponStyle = WeaponStyle.MELEE;
	public final List<CombatOption> combatOptions = new ArrayList<>();
	public CombatOption combatOption;
	public Actor target;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<Widget> widgets = new ArrayList<>();
	public boolean dialogOpen;
	public boolean canContinue;
	public final List<String> options = new ArrayList<>();
	public boolean enterInputOpen;
	public String dialogText = "";
	public boolean pinWindowOpen;
	public boolean shouldWalk = true;
	public final List<String> actions = new ArrayList<>();

	public static Game current()
	{
		return Static.getClient().getGame();
	}

	public void record(String action)
	{
		actions.add(action);
	}
}
