// Stand-in for the host's WidgetPackets: clicks a widget's first option.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import standin.Game;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		Game.current().record("widget " + widget + ": first option");
	}
}
