/*
 * Checks the tasks that run inside the dream, which each test reaches by marking the game
 * instanced before the plug-in starts. A test stores settings, starts the host, runs ticks and
 * compares the recorded actions, filtered by prefix, with what one task should have done. The
 * tasks covered are flicking prayers, swapping to special attack gear, using the special attack,
 * choosing an attack style, attacking when idle and flicking rapid heal.
 */
package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.api.combat.CombatOption;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DreamTasksTest extends HostTest
{
	@BeforeEach
	void enterDream()
	{
		game.instanced = true;
	}

	/**
	 * Stores one setup named spec and selects it; its ids go slot by slot with -1 for an empty
	 * slot, so (-1, -1, -1, 13652) puts the claws in slot 3.
	 */
	private void selectSpecSetup(int... ids)
	{
		set("specGear", new ConfigStorageBox<>(Map.of("spec", new EquipmentSetup(ids)), "spec"));
	}

	@Test
	void flicksChosenPrayersAfterDisablingOthersAndStopsWhenOff()
	{
		set("usePrayer", true);
		set("offensivePrayer", OffensivePrayer.CHIVALRY);
		set("protectFromMelee", true);
		game.prayers.add(Prayer.RAPID_HEAL);
		host.start();

		// The first tick only turns every prayer off, clearing the RAPID_HEAL left on; flicking
		// waits for the next tick.
		assertEquals(List.of("prayers disable all"), tick());
		assertEquals(1, startingWith(tick(), "prayers flick").size());
		// After that flick, only the chosen offensive prayer and protect from melee are on.
		assertEquals(Set.of(Prayer.CHIVALRY, Prayer.PROTECT_FROM_MELEE), game.prayers);

		set("usePrayer", false);
		// Once usePrayer is off, the next tick brings no prayer action at all.
		assertTrue(startingWith(tick(), "prayers").isEmpty());
	}

	@Test
	void swapsToSpecGearDuringSurgeAndBackAfter()
	{
		game.equipment[3] = new Item(4151, "whip", 3);
		game.inventory[0] = new Item(13652, "claws", 3);
		selectSpecSetup(-1, -1, -1, 13652);
		host.start();

		// An active surge puts on the setup's slot 3 item; when the surge ends, the whip worn
		// before goes back on.
		plugin.setActive(true);
		assertEquals(List.of("gear equip claws"), startingWith(tick(), "gear"));
		plugin.setActive(false);
		assertEquals(List.of("gear equip whip"), startingWith(tick(), "gear"));
		assertEquals(4151, game.equipment[3].getId());
	}

	@Test
	void specialAttackNeedsSurgeSetupAndSixtyEnergy()
	{
		set("powerSurge", true);
		selectSpecSetup(13652);
		host.start();
		plugin.setActive(true);

		// Energy 59 is one short of the 60 needed, so nothing is toggled; at 60 a single toggle
		// follows.
		game.specEnergy = 59;
		assertTrue(startingWith(tick(), "spec").isEmpty());
		game.specEnergy = 60;
		assertEquals(List.of("spec toggle"), startingWith(tick(), "spec"));

		// With the toggle off, the attack still needs both a selected setup and an active surge:
		// first the box is emptied, then the surge ends with a setup selected again.
		game.specEnabled = false;
		set("specGear", new ConfigStorageBox<EquipmentSetup>());
		assertTrue(startingWith(tick(), "spec").isEmpty());
		plugin.setActive(false);
		selectSpecSetup(13652);
		assertTrue(startingWith(tick(), "spec").isEmpty());
	}

	@Test
	void switchesToAnOptionTrainingASkillBelow99()
	{
		CombatOption accurate = new CombatOption("accurate", Skill.ATTACK);
		CombatOption aggressive = new CombatOption("aggressive", Skill.STRENGTH);
		game.combatOptions.addAll(List.of(accurate, aggressive, new CombatOption("defensive", Skill.DEFENCE)));
		game.combatOption = accurate;
		// Attack and defence are at 99, so only aggressive, training strength at 80, is chosen;
		// once it is selected, the next tick does nothing.
		game.levels.putAll(Map.of(Skill.ATTACK, 99, Skill.STRENGTH, 80, Skill.DEFENCE, 99));
		set("switchAttackStyle", true);
		host.start();

		assertEquals(List.of("combat option select aggressive"), tick());
		assertSame(aggressive, game.combatOption);
		assertTrue(tick().isEmpty());
	}

	@Test
	void attacksAfterTenIdleTicksButNotWhileFighting()
	{
		NPC npc = new NPC("dummy", "Attack");
		game.npcs.add(npc);
		host.start();

		// Nine idle ticks bring no attack; the tenth attacks the NPC offering Attack.
		assertTrue(tick(9).isEmpty());
		assertEquals(1, startingWith(tick(), "npc dummy").size());

		// While the player is interacting with that NPC, twelve more ticks bring no action.
		game.target = npc;
		assertTrue(tick(12).isEmpty());
	}

	@Test
	void flicksRapidHealTwiceWhenOffOnceWhenOnAndNotBelowLevel22()
	{
		WidgetInfo info = Prayer.RAPID_HEAL.getWidgetInfo();
		game.widgets.add(new Widget(info.getGroupId(), info.getChildId(), -1, true));
		game.levels.put(Skill.PRAYER, 22);
		host.start();

		// With rapid heal off, its widget is clicked twice in one tick; with it on, once; at
		// prayer level 21, not at all.
		assertEquals(2, startingWith(tick(), "widget").size());
		game.prayers.add(Prayer.RAPID_HEAL);
		assertEquals(1, startingWith(tick(), "widget").size());
		game.levels.put(Skill.PRAYER, 21);
		assertTrue(tick().isEmpty());
	}
}
