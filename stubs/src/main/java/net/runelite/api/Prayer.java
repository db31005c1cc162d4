// Stand-in for the host client's prayers: the ones this plug-in uses, each with its prayer-book widget.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	RAPID_HEAL, PROTECT_FROM_MELEE, CLARITY_OF_THOUGHT, BURST_OF_STRENGTH, IMPROVED_REFLEXES,
	SUPERHUMAN_STRENGTH, INCREDIBLE_REFLEXES, ULTIMATE_STRENGTH, CHIVALRY, PIETY;

	public WidgetInfo getWidgetInfo()
	{
		return new WidgetInfo(WidgetInfo.PRAYER_BOOK_GROUP, ordinal());
	}
}
