/*
 * Checks the plug-in's own lifecycle and events rather than its tasks. Starting adds the
 * NMZInfoBox and reads the ids of worn items, and stopping through Squire removes every overlay. A
 * settings change clears the prayers it flicked, and a public chat message leaves the power surge
 * off. The info box draws the run time and current task unless paint is disabled.
 */
package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import gg.normetro.client.Squire;
import gg.normetro.fenvera.overlay.NMZInfoBox;
import java.awt.Graphics2D;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.Overlay;
import org.junit.jupiter.api.Test;

class PluginTest extends HostTest
{
	@Test
	void startShowsInfoBoxAndLoadsWornIdsStopRemovesIt()
	{
		game.equipment[0] = new Item(1163, "helm", 0);
		game.equipment[3] = new Item(4151, "whip", 3);
		host.start();
		assertTrue(host.overlayManager.getOverlays().stream().anyMatch(o -> o instanceof NMZInfoBox));
		// Only filled slots are read: slots 0 and 3 give {1163, 4151}, with no -1 for the empty
		// ones.
		assertArrayEquals(new int[]{1163, 4151}, plugin.getEquipmentIds());

		Squire.stop();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
	}

	@Test
	void settingsChangeClearsFlickedPrayers()
	{
		game.instanced = true;
		set("usePrayer", true);
		host.start();
		tick();
		// One tick with usePrayer on leaves flicked prayers recorded; the next stored setting,
		// here perfectFlick, empties them.
		assertFalse(plugin.getPrayers().isEmpty());

		set("perfectFlick", true);
		assertTrue(plugin.getPrayers().isEmpty());
	}

	@Test
	void otherChatLeavesPowerSurgeAlone()
	{
		host.start();
		game.equipment[3] = new Item(4151, "whip", 3);
		host.eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "surge"));
		// A public message saying surge neither activates the surge nor reads the whip equipped
		// after start, so the ids stay empty.
		assertFalse(plugin.isActive());
		assertEquals(0, plugin.getEquipmentIds().length);
	}

	@Test
	void infoBoxDrawsRunTimeAndCurrentTaskUnlessPaintDisabled()
	{
		game.prayers.add(Prayer.PIETY);
		host.start();
		tick();
		Overlay infoBox = host.overlayManager.getOverlays().get(0);

		Graphics2D graphics = mock(Graphics2D.class);
		infoBox.render(graphics);
		// The run time is drawn as hh:mm:ss beside Restock Potions, the task the first tick ran
		// with PIETY on.
		verify(graphics).drawString(matches("\\d\\d:\\d\\d:\\d\\d"), anyInt(), anyInt());
		verify(graphics).drawString(eq("Restock Potions"), anyInt(), anyInt());

		plugin.setPaintDisabled(true);
		Graphics2D hidden = mock(Graphics2D.class);
		// With paint disabled, render returns null without touching the graphics.
		assertNull(infoBox.render(hidden));
		verifyNoInteractions(hidden);
	}
}
