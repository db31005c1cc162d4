// Stand-in for the host client's PanelComponent: its entries, one line each, inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Setter
public class PanelComponent
{
	private static final int LINE_HEIGHT = 16;

	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	/**
	 * Draws no background, unlike RuneLite's PanelComponent, which fills one behind its children.
	 */
	public Dimension render(Graphics2D graphics)
	{
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			y += LINE_HEIGHT;
			child.render(graphics, border.x, y, preferredSize.width - border.x - border.width);
		}
		return new Dimension(preferredSize.width, Math.max(preferredSize.height, y + border.height));
	}
}
