// Stand-in for the host client's WidgetInfo: a widget's group and child.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class WidgetInfo
{
	public static final int PRAYER_BOOK_GROUP = 541;

	int groupId;
	int childId;
}
