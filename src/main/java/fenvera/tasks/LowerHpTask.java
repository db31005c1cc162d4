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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Lower HP", priority = 15, blocking = true)
public class LowerHpTask extends Task {
    private static int[] constants;
    private static String[] strings;
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    private static String decryptDefault(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(LowerHpTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    private static void initConstants() {
        (LowerHpTask.constants = new int[8])[0] = (0xa8 ^ 0xb8) & ~(0x66 ^ 0x76);
        LowerHpTask.constants[1] = " ".length();
        LowerHpTask.constants[2] = ~0x300c & 0x3f7f;
        LowerHpTask.constants[3] = "  ".length();
        LowerHpTask.constants[4] = 0x8c ^ 0x9f;
        LowerHpTask.constants[5] = "   ".length();
        LowerHpTask.constants[6] = 0x4e ^ 0x74 ^ (0xa8 ^ 0x96);
        LowerHpTask.constants[7] = 0x6f ^ 0x67;
    }

    private static boolean isNonNull(final Object o) {
        return o != null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), LowerHpTask.constants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(LowerHpTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static void initStrings() {
        (LowerHpTask.strings = new String[LowerHpTask.constants[6]])[LowerHpTask.constants[0]] = decryptDefault("", "");
        LowerHpTask.strings[LowerHpTask.constants[1]] = decryptDes("", "");
        LowerHpTask.strings[LowerHpTask.constants[3]] = decryptDes("", "");
        LowerHpTask.strings[LowerHpTask.constants[5]] = decryptDefault("", "");
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }


    @Inject
    public LowerHpTask(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    public boolean run() {

        if (isZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return LowerHpTask.constants[0] != 0;
        }
        if (isLessOrEqual(Skills.getBoostedLevel(Skill.HITPOINTS), LowerHpTask.constants[1])) {
            return LowerHpTask.constants[0] != 0;
        }

        final int overloadVarbit = Static.getClient().getVarbitValue(3955);
        if ((isNonZero(this.config.overload()) && !isGreaterOrEqual(overloadVarbit, LowerHpTask.constants[3])) || isGreater(overloadVarbit, LowerHpTask.constants[4])) {
            return LowerHpTask.constants[0] != 0;
        }

        Item food = Inventory.getFirst(new String[]{LowerHpTask.strings[LowerHpTask.constants[0]]});
        if (isNonNull(food)) {
            food.interact(LowerHpTask.strings[LowerHpTask.constants[1]]);
            return LowerHpTask.constants[1] != 0;
        }

        Item brew = Inventory.getFirst(new String[]{LowerHpTask.strings[LowerHpTask.constants[3]]});
        if (isNonNull(brew)) {
            brew.interact(LowerHpTask.strings[LowerHpTask.constants[5]]);
            return LowerHpTask.constants[1] != 0;
        }

        return LowerHpTask.constants[0] != 0;
    }


    static {
        initConstants();
        initStrings();
    }
}
