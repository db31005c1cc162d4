package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

/**
 * Registered as a blocking task with priority 150. run() returns true only after issuing one
 * in-game action: opening held items, interacting with the nearest matching object, or clicking
 * the buy widget. It returns false whenever a check stops it.
 */
@TaskDesc(name = "Buy Herb Boxes", priority = 150, blocking = true)
public class BuyHerbBoxesTask extends Task
{
	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
	 * the same position modulo the key length, so a three-character key is reused as 0,1,2,0,1,...
	 * A non-empty input with an empty key would throw ArithmeticException from the modulo by zero.
	 */
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;

		for (int i = constants[0]; lessThan(i, length); ++i)
		{
			char c = chars[i];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
		}

		return String.valueOf(builder);
	}

	/**
	 * Hashes the key with the MessageDigest algorithm passed to getInstance and keeps the first
	 * constants[12] (8) bytes as the DES key. It then decrypts the Base64 input in mode
	 * constants[7] (2, Cipher.DECRYPT_MODE). Any failure, such as an unknown algorithm, bad
	 * padding or bad Base64, is printed and turns into a null result rather than an exception.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			String algorithm = "DES";
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), algorithm);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[7], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same flow as decryptDes, except that the whole digest becomes the key and the
	 * key and cipher algorithms both come from the names passed in. Errors also yield null.
	 */
	private static String decryptKeyed(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[7], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * run() converts each boolean to 1 or 0 before passing it to isZero or isNonZero, so these
	 * helpers only ever see those two values there.
	 */
	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean lessThan(int left, int right)
	{
		return left < right;
	}

	private static boolean greaterOrEqual(int left, int right)
	{
		return left >= right;
	}

	private static boolean isPositive(int value)
	{
		return value > 0;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNull(Object value)
	{
		return value == null;
	}

	/**
	 * Each slot is a fixed expression. constants[0] = 0x08 & -9 = 0, used both as false and as
	 * index 0. constants[1] = 2^2^1 = 1 (true), constants[2] = 139^142 = 5, constants[3] = 0x2FF9
	 * & ~0x2080 = 3961, constants[4] = 171^164 = 15, constants[5] = 0x77DE & ~0x52C2 = 9500 and
	 * constants[6] = 206. Slots 7 to 12 hold 2, 3, 4, 6, 7 and 8.
	 */
	private static void initConstants()
	{
		constants = new int[13];
		constants[0] = (0xCE ^ 0x9A ^ (0x56 ^ 0xA)) & (131 + 52 - 150 + 107 ^ 103 + 131 - 130 + 28 ^ -" ".length());
		constants[1] = "  ".length() ^ "  ".length() ^ " ".length();
		constants[2] = 33 + 107 - 131 + 130 ^ 133 + 68 - 69 + 10;
		constants[3] = ~0x2080 & 0x2FF9;
		constants[4] = 160 + 128 - 203 + 86 ^ 85 + 130 - 88 + 37;
		constants[5] = ~0x52C2 & 0x77DE;
		constants[6] = 1 + 172 - 106 + 139;
		constants[7] = "  ".length();
		constants[8] = "   ".length();
		constants[9] = 0xD2 ^ 0x99 ^ (0x67 ^ 0x28);
		constants[10] = 0x70 ^ 0x76;
		constants[11] = 68 + 88 - 62 + 34 ^ 0 + 88 - -25 + 22;
		constants[12] = 0x28 ^ 0x16 ^ (0x2E ^ 0x18);
	}

	/**
	 * Sizes the array at constants[11] = 7 and fills slots 0 through 6. Slots 0, 5 and 6 come from
	 * decodeXor. Slots 1 to 4 come from the decrypt helpers and are null if decryption fails.
	 */
	private static void initStrings()
	{
		strings = new String[constants[11]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[7]] = decryptKeyed("", "");
		strings[constants[8]] = decryptDes("", "");
		strings[constants[9]] = decryptKeyed("", "");
		strings[constants[2]] = decodeXor("", "");
		strings[constants[10]] = decodeXor("", "");
	}

	private final Client client;
	private final SquireFenveRaConfig config;
	private final SquireFenveRa plugin;
	private static int[] constants;
	private static String[] strings;

	/**
	 * initStrings reads constants for both the array size and every index, so it has to run
	 * second. Swapping these calls would throw a NullPointerException during class initialization.
	 */
	static
	{
		initConstants();
		initStrings();
	}

	@Inject
	public BuyHerbBoxesTask(final SquireFenveRa plugin, final SquireFenveRaConfig config, final Client client)
	{
		this.plugin = plugin;
		this.config = config;
		this.client = client;
	}

	/**
	 * The first failing check returns false, in this order: the herbBox option is off, the player
	 * is in an instanced region, free slots are short with nothing to open, the purchase limit is
	 * reached, points are too low, or stored potion doses are below the configured amounts.
	 */
	public boolean run()
	{
		if (isZero(config.herbBox() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		if (isNonZero(client.isInInstancedRegion() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		String[] itemNames = new String[constants[1]];
		itemNames[constants[0]] = BuyHerbBoxesTask.strings[constants[0]];
		final List<Item> matchingItems = Inventory.getAll(itemNames);
		// With fewer than constants[2] (5) free slots and no matching item held, the task does
		// nothing.
		if (lessThan(Inventory.getFreeSlots(), constants[2]) && isZero(matchingItems.size()))
		{
			return constants[0] != 0;
		}
		if (isPositive(matchingItems.size()))
		{
			// The predicate tests a name prefix held in strings[6]. Every inventory item starting
			// with it receives action strings[1], and held items are handled before any buying.
			Predicate<Item> predicate = (item) -> item.getName().startsWith(BuyHerbBoxesTask.strings[constants[10]]);
			String[] actions = new String[constants[1]];
			actions[constants[0]] = BuyHerbBoxesTask.strings[constants[1]];
			Inventory.doActions(predicate, actions);
			return constants[1] != 0;
		}
		// Varbit 3961 is compared with constants[4] (15), and a count of 15 or more stops the
		// task.
		int purchasedCount = Static.getClient().getVarbitValue(constants[3]);
		if (greaterOrEqual(purchasedCount, constants[4]))
		{
			return constants[0] != 0;
		}
		// Points needed to buy all remaining boxes
		int points = Vars.getVarp(FenveRaConstants.REWARD_POINTS_VARP);
		// For example, with a count of 12, cost = 9500 * (15 - 12) = 28500, so 28499 points stops
		// here.
		int cost = constants[5] * (constants[4] - purchasedCount);
		if (lessThan(points, cost))
		{
			return constants[0] != 0;
		}
		int overloadDoses = Static.getClient().getVarbitValue(FenveRaConstants.OVERLOAD_DOSES_VARBIT);
		int absorptionDoses = Static.getClient().getVarbitValue(FenveRaConstants.ABSORPTION_DOSES_VARBIT);
		// Stored doses from the varbits plus the doses counted by the plugin must each reach the
		// configured overload and absorption amounts; otherwise the task returns before clicking
		// anything.
		if (lessThan(overloadDoses + plugin.countOverloadDoses(), config.overload()) || lessThan(absorptionDoses + plugin.countAbsorptionDoses(), config.absorption()))
		{
			return constants[0] != 0;
		}
		// If widget group 206, child 1, index 1 is missing or hidden, the task interacts with the
		// nearest object named strings[3] using action strings[4]. Otherwise it clicks the buy
		// widget.
		Widget widget = Widgets.get(constants[6], constants[1], constants[1]);
		if (isNull(widget) || isZero(widget.isVisible() ? 1 : 0))
		{
			System.out.println(BuyHerbBoxesTask.strings[constants[7]]);
			String[] objectNames = new String[constants[1]];
			objectNames[constants[0]] = BuyHerbBoxesTask.strings[constants[8]];
			final TileObject nearest = TileObjects.getNearest(objectNames);
			if (isNull(nearest))
			{
				return constants[0] != 0;
			}
			nearest.interact(BuyHerbBoxesTask.strings[constants[9]]);
			return constants[1] != 0;
		}
		else
		{
			// Uses the same group (206) with the child and index from FenveRaConstants. A null
			// widget means nothing is clicked and false is returned.
			Widget buyWidget = Widgets.get(constants[6], FenveRaConstants.REWARD_SHOP_WIDGET_CHILD, FenveRaConstants.HERB_BOX_WIDGET_INDEX);
			if (isNull(buyWidget))
			{
				return constants[0] != 0;
			}
			buyWidget.interact(BuyHerbBoxesTask.strings[constants[2]]);
			return constants[1] != 0;
		}
	}
}
