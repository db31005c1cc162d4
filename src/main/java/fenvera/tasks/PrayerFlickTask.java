package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Prayer Flicking", priority = Integer.MAX_VALUE)
public class PrayerFlickTask extends Task {
	private final Client client;
	private final SquireFenveRa zone;
	private final SquireFenveRaConfig config;
	@Inject
	public PrayerFlickTask(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client) {
		this.zone = zone;
		this.config = config;
		this.client = client;
	}
	private static int[] constants;
	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[2];
		constants[0] = (132 + 105 - 149 + 56 ^ 172 + 165 - 236 + 76) & (0x75 ^ 1 ^ (0x72 ^ 0x27) ^ -" ".length());
		constants[1] = " ".length();
	}

	public boolean run() {
		if(isZero(config.usePrayer() ? 1:0)) {
			return constants[0] != 0;
		} else if(isZero(client.isInInstancedRegion() ? 1:0)) {
			return constants[0] != 0;
		} else if(isNonZero(zone.getPrayers().isEmpty() ? 1:0) && isNonZero(Prayers.anyActive() ? 1:0)) {
			Prayers.disableAll();
			return constants[1] != 0;
		} else {
			if(isNotNull(config.offensivePrayer())) {
				zone.getPrayers().add(config.offensivePrayer().getPrayer());
				"".length();
			}
			if(isNonZero(config.protectFromMelee() ? 1:0)) {
				zone.getPrayers().add(Prayer.PROTECT_FROM_MELEE);
				"".length();
			}
			Prayers.flick(new ArrayList<>(zone.getPrayers()), config.perfectFlick());
			"".length();
			return constants[1] != 0;
		}
	}

	private static boolean isNonZero(int i) {return i != 0;}

	private static boolean isNull(Object o) {return o == null;}

	private static boolean isNotNull(Object o) {return o != null;}

	private static boolean isZero(int i) {return i == 0;}

	private boolean activatePrayers(final HashSet<Prayer> prayers, final boolean ignoreLevel) {
		int anyDisabled = constants[0];
		final Iterator<Prayer> iterator = prayers.iterator();

		while(isNonZero(iterator.hasNext() ? 1:0)) {
			final Prayer prayer = iterator.next();
			if(isZero(Prayers.isEnabled(prayer) ? 1:0) && !isNonZero(ignoreLevel ? 1:0)) {
				if(isZero(Prayers.isEnabled(prayer) ? 1:0)) {
					anyDisabled = constants[1];
				}
			} else {
				final Widget widget = Widgets.get(prayer.getWidgetInfo());
				if(isNull(widget)) {
					"".length();
					if("   ".length() != "   ".length()) {
						return ((0x6B ^ 0x24) & ~(0xB1 ^ 0x9E) & 1) != 0;
					}
					continue;
				}
				WidgetPackets.widgetFirstOption(widget);
				"".length();
				if((0x42 ^ 0x46) < 0) {
					return ((0x38 ^ 0xE ^ (0x5E ^ 0x55)) & (0xB ^ 0x60 ^ ((0x5C ^ 0x6D) & ~(0xC ^ 0x3B)) ^ -" ".length()) & 1) != 0;
				}
			}

			"".length();
			if("  ".length() != "  ".length()) {
				return ((31 + 20 - -3 + 81 ^ 114 + 122 - 65 + 4) & (12 + 18 + 61 + 37 ^ 41 + 31 - 3 + 70 ^ -" ".length()) & 1) != 0;
			}
		}

		return (anyDisabled & 1) != 0;
	}
}
