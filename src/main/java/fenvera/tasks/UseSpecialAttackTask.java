/*
 * Switches the special attack on when the powerSurge option is enabled and combat conditions
 * allow. run() returns false at the first unmet condition: option off, spec-gear selection equal
 * to strings[0] (logged as an error), outside an instanced region, plugin inactive, spec already
 * enabled, or energy below constants[2]. Otherwise it calls Combat.toggleSpec(), prints strings[3]
 * and returns true.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Using special attack", priority = 50)
public class UseSpecialAttackTask extends Task
{
	/**
	 * Keeps the first constants[5] (8) digest bytes as the DES key and decrypts in mode
	 * constants[3] (2, Cipher.DECRYPT_MODE). Failures print the stack trace and return null.
	 */
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			String algorithm = "DES";
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), algorithm);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input and XORs character i with key character i modulo the key length. An
	 * empty key with non-empty input throws ArithmeticException.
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

	private static boolean lessThan(int left, int right)
	{
		return left < right;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	/**
	 * Worked values: constants[0] = 0x17 & ~0x17 = 0 (false and index 0), constants[1] = 1 (true),
	 * constants[2] = 133^185 = 60, constants[3] = 2, constants[4] = 3, and constants[5] = 135^143
	 * = 8.
	 */
	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = (0xD6 ^ 0xC1) & ~(0x84 ^ 0x93);
		constants[1] = " ".length();
		constants[2] = 17 + 76 - 79 + 119 ^ 130 + 49 - 26 + 32;
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 125 + 35 - 53 + 28 ^ 39 + 19 - -64 + 21;
	}

	/**
	 * Sizes the array at constants[4] = 3. Slots 0 and 2 come from decodeXor, and slot 1 comes
	 * from decryptDes, so it is null if decryption fails.
	 */
	private static void initStrings()
	{
		strings = new String[constants[4]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[3]] = decodeXor("", "");
	}

	private final Client client;
	private final SquireFenveRaConfig config;
	private final SquireFenveRa plugin;
	private boolean pending;
	private SpecGearProvider gearProvider;
	private static int[] constants;
	private static String[] strings;

	static
	{
		initConstants();
		initStrings();
	}

	@Inject
	public UseSpecialAttackTask(final SquireFenveRa plugin, final SquireFenveRaConfig config, final Client client)
	{
		pending = (constants[0] != 0);
		this.plugin = plugin;
		this.config = config;
		this.client = client;
	}

	public boolean run()
	{
		if (isZero(config.powerSurge() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		// A matching selection logs strings[1] as an error and skips the toggle.
		if (isNonZero(config.specGear().getSelected().equals(UseSpecialAttackTask.strings[constants[0]]) ? 1 : 0))
		{
			Log.error(UseSpecialAttackTask.strings[constants[1]]);
			return constants[0] != 0;
		}
		if (isZero(client.isInInstancedRegion() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		if (isZero(plugin.isActive() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		// Returning here means toggleSpec never runs while spec is already enabled.
		if (isNonZero(Combat.isSpecEnabled() ? 1 : 0))
		{
			return constants[0] != 0;
		}
		// With a threshold of 60, energy of 59 stops here and 60 goes on to the toggle.
		if (lessThan(Combat.getSpecEnergy(), constants[2]))
		{
			return constants[0] != 0;
		}
		Combat.toggleSpec();
		System.out.println(UseSpecialAttackTask.strings[constants[3]]);
		return constants[1] != 0;
	}
}
