// Stand-in for the host client's panel entries: each draws itself on one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	void render(Graphics2D graphics, int x, int y, int width);

	static void drawText(Graphics2D graphics, String text, int x, int y)
	{
		if (text != null)
		{
			graphics.drawString(text, x, y);
		}
	}
}
