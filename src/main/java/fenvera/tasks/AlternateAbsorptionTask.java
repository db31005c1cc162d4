/*
 * Runs one step of topping up carried overload doses per run call, with the same flow as
 * AbsorptionTask but driven by squireFenveRa.countOverloadDoses() and config.overload(). Outside
 * instanced regions and when short, it either answers an amount prompt whose text contains a table
 * string, or it interacts with the nearest object named in the table. Its static tables are built
 * once before construction. intConstants supplies the indices, the cipher mode and the false and
 * true results. Its annotation carries the same name and priority as AbsorptionTask's.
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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Get Absorption", priority = 6, blocking = true)
public class AlternateAbsorptionTask extends Task
{
    private final SquireFenveRa squireFenveRa;
    private final Client client;

    private final SquireFenveRaConfig config;

    /**
     * Holds 0, 1, 2, 3 and 8. Entry 0 is 0 because 0x8b ^ 0xa6 and 0x7a ^ 0x57 are both 0x2d, and
     * 0x2d & ~0x2d is 0.
     */
    private static int[] intConstants;
    /**
     * Three entries: the prompt text at 0, the object name at 1 and the action at 2, decoded by
     * two different helpers.
     */
    private static String[] stringTable;

    static
    {
        // Order matters: initStringTable reads the size, indices, key length and cipher mode from
        // intConstants.
        initIntConstants();
        initStringTable();
    }

    @Inject
    public AlternateAbsorptionTask(SquireFenveRa squireFenveRa,
                          SquireFenveRaConfig config,
                          Client client)
    {
        this.squireFenveRa = squireFenveRa;
        this.config = config;
        this.client = client;
    }

    public boolean run()
    {
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        int overloadDoses = squireFenveRa.countOverloadDoses();
        // Stops once the carried overload doses reach the configured count.
        if (isAtLeast(overloadDoses, config.overload())) {
            return intConstants[0] != 0;
        }

        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)
                && isNonZero(Dialog.getText().contains(stringTable[intConstants[0]]) ? 1 : 0))
        {
            // Types the shortfall: overload set to 16 with 10 carried enters 6. It is always
            // positive because of the check above.
            Dialog.enterAmount(config.overload() - overloadDoses);
            return intConstants[1] != 0;
        }

        String[] names = new String[intConstants[1]];
        names[intConstants[0]] = stringTable[intConstants[1]];
        // The single-element array holds the name in stringTable[1].
        TileObject chest = TileObjects.getNearest(names);

        if (isNull(chest))
        {
            return intConstants[0] != 0;
        }

        // Clicks with the action in stringTable[2] and reports true. A prompt that opens
        // afterwards is answered on a later call.
        chest.interact(stringTable[intConstants[2]]);

        return intConstants[1] != 0;
    }

    /*
       Utils
     */

    private static void initIntConstants()
    {
        intConstants = new int[5];
        intConstants[0] = (0x8b ^ 0xa6) & ~(0x7a ^ 0x57);
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // 0x31 ^ 0x39 is 8, the DES key byte length used by decryptDes.
        intConstants[4] = 0x31 ^ 0x39;
    }

    private static void initStringTable()
    {
        stringTable = new String[intConstants[3]];
        stringTable[intConstants[0]] = decryptWithDigestKey("", "");
        // Only index 1 uses DES; indices 0 and 2 use decryptWithDigestKey.
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[2]] = decryptWithDigestKey("", "");
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }

    // Base64-decodes the value and decrypts it with DES, keyed by a digest of the key string
    private static String decryptDes(String value, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], sks);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the value and decrypts it, keyed by the full digest of the key string
    private static String decryptWithDigestKey(String value, String key) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, so its length must suit the
            // named key algorithm.
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], sks);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and return null, which is then stored in the string table.
            e.printStackTrace();
            return null;
        }
    }
}
