/*
 * Drinks the first inventory item whose name starts with a stored prefix, but only inside an
 * instanced region and only while the absorption setting is on. It uses a hysteresis band over a
 * varbit value, so drinking starts below a low mark and continues until the value passes a high
 * mark. When the overload setting is on, nothing is drunk while the varbit read into
 * overloadDuration is zero. The drinking flag is the only state kept between runs. run returns
 * true only on the run where it issues the drink interaction.
 */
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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Drink Absorption", priority = 19, blocking = true)
public class DrinkAbsorptionTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private int upperBound;
    /**
     * Persists across runs, so while the value is inside the band between the bounds the task
     * keeps whatever it last decided.
     */
    private boolean drinking;
    private int lowerBound;
    private final Client client;

    private static int[] ib;
    private static String[] sb;

    static
    {
        DrinkAbsorptionTask.initNumbers();
        DrinkAbsorptionTask.initStrings();
    }

    @Inject
    public DrinkAbsorptionTask(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client)
    {
        // The bounds are 500 and 100, taken from ib, and the shown code never changes them.
        upperBound = DrinkAbsorptionTask.ib[0];
        lowerBound = DrinkAbsorptionTask.ib[1];
        drinking = (DrinkAbsorptionTask.ib[2] != 0);
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (DrinkAbsorptionTask.isZero(config.absorption()))
            return DrinkAbsorptionTask.ib[2] != 0;

        if (DrinkAbsorptionTask.isZero(client.isInInstancedRegion() ? 1 : 0))
            return DrinkAbsorptionTask.ib[2] != 0;

        final int overloadDuration = Static.getClient().getVarbitValue(DrinkAbsorptionTask.ib[3]);

        // With overload enabled, a zero overloadDuration makes the task wait, whatever the
        // absorption value is.
        if (isNonZero(config.overload()) && DrinkAbsorptionTask.isZero(overloadDuration))
            return DrinkAbsorptionTask.ib[2] != 0;

        final int absorptionVarbit = Static.getClient().getVarbitValue(DrinkAbsorptionTask.ib[4]);

        // Start drinking once below the lower bound, stop once above the upper bound
        if (DrinkAbsorptionTask.isGreaterThan(lowerBound, absorptionVarbit))
            drinking = DrinkAbsorptionTask.ib[5] != 0;

        // Worked example: a value of 80 is below 100, so drinking turns on. It stays on at 100 and
        // through 500, since both comparisons are strict, and turns off only at 501 or more. A
        // later value of 300 leaves it off until the value drops under 100 again.
        if (DrinkAbsorptionTask.isLessThan(upperBound, absorptionVarbit))
            drinking = (DrinkAbsorptionTask.ib[2] != 0);

        if (DrinkAbsorptionTask.isZero(drinking ? 1 : 0))
            return DrinkAbsorptionTask.ib[2] != 0;

        final Item item = Inventory.getFirst(i -> i.getName().startsWith(DrinkAbsorptionTask.sb[2]));

        // When no matching item is found, drinking stays true, so the task tries again on the next
        // run that passes the earlier checks.
        if (DrinkAbsorptionTask.isNull(item))
        {
            System.out.println(DrinkAbsorptionTask.sb[0]);
            return DrinkAbsorptionTask.ib[2] != 0;
        }

        item.interact(DrinkAbsorptionTask.sb[1]);
        return DrinkAbsorptionTask.ib[5] != 0;
    }

    /**
     * Runs after initNumbers in the static block and relies on it for the array size ib[7], which
     * is three, and for the cipher mode ib[6].
     */
    private static void initStrings()
    {
        (DrinkAbsorptionTask.sb = new String[DrinkAbsorptionTask.ib[7]])[0] = decryptDes("", "");

        DrinkAbsorptionTask.sb[1] = decrypt("", "");

        DrinkAbsorptionTask.sb[2] = decryptDes("", "");
    }

    // Base64-decodes the text and deciphers it with DES, keyed by the first bytes of the digest of dk
    private static String decryptDes(final String edc, final String dk) {
        try {
            // Truncates the digest to ib[8], eight bytes, which is the key length DES takes.
            final SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(dk.getBytes(StandardCharsets.UTF_8)), DrinkAbsorptionTask.ib[8]), "DES");
            final Cipher c = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE. On any exception the stack trace is printed and null
            // is returned.
            c.init(DrinkAbsorptionTask.ib[6], k);
            return new String(c.doFinal(Base64.getDecoder().decode(edc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the text and deciphers it with a key made from the digest of dk
    private static String decrypt(final String edc, final String dk) {
        try {
            final SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(dk.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            // Uses the same decrypt mode as decryptDes, and a failure likewise leaves null in the
            // sb slot.
            c.init(DrinkAbsorptionTask.ib[6], k);
            return new String(c.doFinal(Base64.getDecoder().decode(edc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    private static boolean isGreaterThan(final int i, final int cmp) {
        return i > cmp;
    }

    private static boolean isNonZero(final int i) {
        return i != 0;
    }

    private static boolean isLessThan(final int i, final int cmp) {
        return i < cmp;
    }

    private static void initNumbers() { (DrinkAbsorptionTask.ib = new int[9])[0] = 500; DrinkAbsorptionTask.ib[1] = 100; DrinkAbsorptionTask.ib[2] = 0; DrinkAbsorptionTask.ib[3] = 3955; DrinkAbsorptionTask.ib[4] = 3956; DrinkAbsorptionTask.ib[5] = 1; DrinkAbsorptionTask.ib[6] = 2; DrinkAbsorptionTask.ib[7] = 3; DrinkAbsorptionTask.ib[8] = 8; }

    private static boolean isZero(final int i) {
        return i == 0;
    }
}
