// Stand-in for the host client's Widget: group, child, index (-1: none) and visibility.
package net.runelite.api.widgets;

import lombok.Getter;
import standin.Game;

/**
 * Both interact overloads only record a line on the current game; getId packs the group into the
 * bits above the child's low 16.
 */
public class Widget
{
	@Getter
	private final int group;
	@Getter
	private final int child;
	@Getter
	private final int index;
	private final boolean visible;

	public Widget(int group, int child, int index, boolean visible)
	{
		this.group = group;
		this.child = child;
		this.index = index;
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public int getId()
	{
		return group << 16 | child;
	}

	public void interact(String action)
	{
		Game.current().record("widget " + this + ": " + action);
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Game.current().record("widget " + this + ": " + identifier + "," + opcode + "," + param0 + "," + param1);
	}

	@Override
	public String toString()
	{
		return group + "." + child + (index < 0 ? "" : "." + index);
	}
}
