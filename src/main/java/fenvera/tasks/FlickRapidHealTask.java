package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flick Rapid Heal", priority = 2, blocking = true)
public class FlickRapidHealTask extends Task {

	private static int[] constants;
	private static String[] strings;

	private final Client client;

	private final SquireFenveRaConfig config;

	private final SquireFenveRa zone;

	private Random random = new Random();

	@Inject
	public FlickRapidHealTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
		this.zone = zone;
		this.config = config;
		this.client = client;
	}


	public boolean run() {

		if (!client.isInInstancedRegion()) {
			return false;
		}

		if (!isGreaterOrEqual(Skills.getLevel(Skill.PRAYER), constants[1])
				|| isNonPositive(Skills.getBoostedLevel(Skill.PRAYER))) {
			return false;
		} else {
			Widget rapidHeal = Widgets.get(Prayer.RAPID_HEAL.getWidgetInfo());
			if (isNull(rapidHeal)) {
				return false;
			} else {
				if (isNonZero(Prayers.isEnabled(Prayer.RAPID_HEAL) ? 1 : 0)) {
					WidgetPackets.widgetFirstOption(rapidHeal);
				} else {
					WidgetPackets.widgetFirstOption(rapidHeal);
					WidgetPackets.widgetFirstOption(rapidHeal);
				}
				System.out.println(strings[constants[0]]);
				sleep(random.nextInt(constants[2]) + constants[3]);
			}
		}
		return true;
	}

	private static boolean isNonPositive(final int n) {
		return n <= 0;
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = (0x20 ^ 0x2d) & ~(0xba ^ 0xb7);
		constants[1] = 0x3b ^ 0x2d;
		constants[2] = 0x67 ^ 0x2b;
		constants[3] = 0x54 ^ 0x40;
		constants[4] = " ".length();
	}

	private static void initStrings() {
		strings = new String[constants[4]];
		strings[constants[0]] = decodeXor("", "");
	}

	private static String decodeXor(final String s, final String s2) {
		String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = constants[0];
		for (final char c : s3.toCharArray()) {
			sb.append((char) (c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			"".length();
			if (" ".length() < " ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	static {
		initConstants();
		initStrings();
	}

}
