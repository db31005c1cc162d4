// Stand-in for the host's Widgets: the game's widgets by group, child and index.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import standin.Game;

public class Widgets
{
	public static Widget get(int group, int child, int index)
	{
		return Game.current().widgets.stream()
			.filter(w -> w.getGroup() == group && w.getChild() == child && w.getIndex() == index)
			.findFirst().orElse(null);
	}

	public static Widget get(int group, int child)
	{
		return get(group, child, -1);
	}

	public static Widget get(WidgetInfo info)
	{
		return get(info.getGroupId(), info.getChildId());
	}
}
