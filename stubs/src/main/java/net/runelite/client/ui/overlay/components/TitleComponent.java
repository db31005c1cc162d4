// Stand-in for the host client's TitleComponent: one line of coloured text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public void render(Graphics2D graphics, int x, int y, int width)
	{
		graphics.setColor(color);
		LayoutableRenderableEntity.drawText(graphics, text, x, y);
	}
}
