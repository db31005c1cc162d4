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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Drink Overload", priority = 20, blocking = true)
public class DrinkOverloadTask extends Task {
	private final Client client;
	private final SquireFenveRa zone;
	private final SquireFenveRaConfig config;
	

@Inject
	public DrinkOverloadTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
		this.zone = zone;
		this.config = config;
		this.client = client;
	}

	public boolean run() {
		if (config.overload() == 0) {
			return false;
		} else if (!client.isInInstancedRegion()) {
			return false;
		}
		
		int overloadVarbit = Static.getClient().getVarbitValue(3955);

		if (overloadVarbit > 0) return false;

	
		if (Skills.getBoostedLevel(Skill.HITPOINTS)  < 51  ) {
			Log.error(strings[constants[0]]);
			return false;
		} else {
		Item overloadPotion = Inventory.getFirst(item -> item.getName().startsWith(strings[constants[4]]));
			if (null != overloadPotion) {
				overloadPotion.interact(strings[constants[3]]);

				return true;
			} else {
				return false;
			}
		}

	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = (0xd7 ^ 0x89 ^ (0x33 ^ 0xc)) & (0x5a ^ 0x42 ^ (0xd6 ^ 0xaf) ^ -" ".length());
		constants[1] = -(~0x1048 & 0x504d) & (~0x2080 & 0x6ff7);
		constants[2] = 0x83 ^ 0xb7 ^ (0xba ^ 0xbd);
		constants[3] = " ".length();
		constants[4] = "  ".length();
		constants[5] = "   ".length();
		constants[6] = 0x48 ^ 0x40;
	}

	private static void initStrings() {
		strings = new String[constants[5]];
		strings[constants[0]] = decryptDes(
				"",
				"");
		strings[constants[3]] = decryptDes(
				"",
				"");
		strings[constants[4]] = decryptDes(
				"",
				"");
		
	}

	private static int[] constants;
	private static String[] strings;
	private static String decryptDes(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
					.digest(s2.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(constants[4], key);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	static {
	    initConstants();
	    initStrings();
	}
}
