package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Pick Power Up", priority = 10, blocking = true)
public class PowerUpTask extends Task {
    private static int[] constants;
    static {
        initConstants();
        initStrings();
    }

    private static boolean lessThan(int i1, int i2) {return i1 < i2;}

    public boolean run() {
        if(isZero(config.powerSurge() ? 1:0)) {
            return constants[0] != 0;
        } else if (isZero(client.isInInstancedRegion() ? 1:0)) {
            return constants[0] != 0;
        } else {
            String[] names = new String[constants[1]];
            names[constants[0]] = strings[constants[0]];
            TileObject nearest = TileObjects.getNearest(names);

            if (isNull(nearest)) return constants[0] != 0; else if (isZero(Movement.shouldWalk() ? 1:0)) return constants[1] != 0; else {
                System.out.println(strings[constants[1]]);
                nearest.interact(strings[constants[2]]);
                return constants[1] != 0;
            }
        }
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = (0x89 ^ 0x8C) & ~(0x19 ^ 0x1C);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x93 ^ 0x9B;
    }

    private static boolean isNull(Object o) {return o == null;}

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception caught) {
            caught.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int i) {return i == 0;}

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    @Inject
    public PowerUpTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        int keyIndex = constants[0];

        for(char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ key.toCharArray()[keyIndex % key.length()]));
            "".length();
            ++keyIndex;
            "".length();
            if(null != null) {
                return null;
            }
        }

        return String.valueOf(decoded);
    }

    private static String[] strings;
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception caught) {
            caught.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptAes("", "");
        strings[constants[2]] = xorDecode("", "");
    }
}
