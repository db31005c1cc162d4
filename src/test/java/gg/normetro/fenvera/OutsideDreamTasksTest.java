/*
 * Checks the tasks run outside the dream, where the game is not marked instanced. The tests cover
 * waiting while the pin window is open, continuing an open dialog, entering the dream through its
 * accept widget, buying herb boxes and restocking overloads from the rewards shop. Each test
 * checks a tick's actions and, where it matters, the name of the current task.
 */
package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fenvera.tasks.FenveRaConstants;
import java.util.List;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;

class OutsideDreamTasksTest extends HostTest
{
	/**
	 * Widget group of the rewards shop; openRewards adds a visible widget of it, and the shop item
	 * widgets share the group.
	 */
	private static final int REWARDS = 206;

	private void openRewards()
	{
		game.widgets.add(new Widget(REWARDS, 1, 1, true));
	}

	@Test
	void pinWindowHoldsBackLowerTasks()
	{
		game.prayers.add(Prayer.PIETY);
		game.pinWindowOpen = true;
		host.start();
		assertTrue(tick().isEmpty());
		// An open pin window holds back every lower task, even turning off the PIETY that is on,
		// until it closes.
		assertEquals("Waiting for pin", plugin.getManager().getCurrentTask());

		game.pinWindowOpen = false;
		assertEquals(List.of("prayers disable all"), tick());
	}

	@Test
	void startDreamContinuesTheOpenDialog()
	{
		game.dialogOpen = true;
		game.canContinue = true;
		host.start();
		assertEquals(List.of("dialog continue"), tick());
		assertEquals("Start Dream", plugin.getManager().getCurrentTask());
	}

	@Test
	void entersDreamThroughAcceptWidgetAndStopsOnEmptyCoffer()
	{
		Widget accept = new Widget(FenveRaConstants.ENTER_DREAM_WIDGET_GROUP, FenveRaConstants.ENTER_DREAM_WIDGET_CHILD, -1, true);
		game.widgets.add(accept);
		game.varbits.put(FenveRaConstants.DREAM_STARTED_VARBIT, 1);
		game.varbits.put(FenveRaConstants.OFFSET_G, 26);
		set("absorption", 1);
		host.start();
		assertTrue(tick().isEmpty());

		set("absorption", 0);
		// Accepting uses the widget's raw interaction: identifier 0, opcode 30, param0 -1 and the
		// widget's packed id.
		assertEquals(List.of("widget " + accept + ": 0,30,-1," + accept.getId()), tick());

		// Dropping OFFSET_G from 26 to 25 stops the plug-in: its overlay goes and later ticks do
		// nothing.
		game.varbits.put(FenveRaConstants.OFFSET_G, 25);
		tick();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertTrue(tick().isEmpty());
	}

	@Test
	void buysHerbBoxesOnlyWithPointsForAllRemainingAndUnder15Bought()
	{
		openRewards();
		Widget herbBox = new Widget(REWARDS, FenveRaConstants.REWARD_SHOP_WIDGET_CHILD, FenveRaConstants.HERB_BOX_WIDGET_INDEX, true);
		game.widgets.add(herbBox);
		// Varbit 3961 holds the count the test name caps at 15; here 9499 points bring no
		// purchase, 9500 bring one, and 15 stops it.
		game.varbits.put(3961, 14);
		game.varbits.put(FenveRaConstants.OVERLOAD_DOSES_VARBIT, 4);
		game.varps.put(FenveRaConstants.REWARD_POINTS_VARP, 9499);
		set("herbBox", true);
		set("overload", 4);
		host.start();
		assertTrue(tick().isEmpty());

		game.varps.put(FenveRaConstants.REWARD_POINTS_VARP, 9500);
		assertEquals(1, startingWith(tick(), "widget " + herbBox + ":").size());

		game.varbits.put(3961, 15);
		assertTrue(tick().isEmpty());
	}

	@Test
	void restockDisablesPrayersThenTakesShortOverloads()
	{
		game.prayers.add(Prayer.PIETY);
		set("overload", 4);
		game.varbits.put(FenveRaConstants.OVERLOAD_DOSES_VARBIT, 3);
		openRewards();
		Widget overloads = new Widget(REWARDS, FenveRaConstants.REWARD_SHOP_WIDGET_CHILD, FenveRaConstants.OVERLOAD_WIDGET_INDEX, true);
		game.widgets.add(overloads);
		host.start();

		// Prayers go off first; the overload widget is clicked on the next tick, and nothing
		// follows once the doses reach the wanted 4.
		assertEquals(List.of("prayers disable all"), tick());
		assertEquals(1, startingWith(tick(), "widget " + overloads + ":").size());

		game.varbits.put(FenveRaConstants.OVERLOAD_DOSES_VARBIT, 4);
		assertTrue(tick().isEmpty());
	}
}
