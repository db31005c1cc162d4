// Stand-in for the host client's LineComponent: a left and a right text on one line.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public void render(Graphics2D graphics, int x, int y, int width)
	{
		LayoutableRenderableEntity.drawText(graphics, left, x, y);
		LayoutableRenderableEntity.drawText(graphics, right, x + width / 2, y);
	}
}
