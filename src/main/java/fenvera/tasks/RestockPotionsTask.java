/*
 * Refills stored overload and absorption doses through a shop interface, one action per run call
 * and only outside instanced regions. It first turns off any active prayer. It then reads stored
 * doses from two varbits and adds carried doses to decide whether both configured amounts are met.
 * If they are not, it opens the interface through the nearest matching object when widget (206, 1,
 * 1) is hidden; otherwise it clicks the overload entry, then the absorption entry. Static tables
 * built once in the static initializer supply the widget group, the string indices, the action
 * texts and the true and false results.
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
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Restock Potions", priority = 200, blocking = true)
public class RestockPotionsTask extends Task
{
    private final SquireFenveRa fenveRa;
    private final Client client;

    private final SquireFenveRaConfig config;

    /**
     * Seven values: 0, 1, 206, 2, 3, 4 and 8. Here the cipher mode sits at index 3, not 2, because
     * index 2 holds the widget group.
     */
    private static int[] intConstants;
    /**
     * Four entries sized by intConstants[5]: the object name, the object action, the overload
     * action and the absorption action.
     */
    private static String[] stringTable;

    static {
        initIntConstants();
        initStringTable();
    }

    @Inject
    public RestockPotionsTask(SquireFenveRa fenveRa,
                            SquireFenveRaConfig config,
                            Client client)
    {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    public boolean run()
    {
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // Disabling prayers counts as this call's action, so restocking waits for a later call
        // that finds none active.
        if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
            Prayers.disableAll();
            return intConstants[1] != 0;
        }

        // Stored counts come from varbits. Carried counts from fenveRa are added only in the stop
        // check below.
        int overloadDoses = Static.getClient().getVarbitValue(FenveRaConstants.OVERLOAD_DOSES_VARBIT);
        int absorptionDoses = Static.getClient().getVarbitValue(FenveRaConstants.ABSORPTION_DOSES_VARBIT);

        // Both potion counts already meet the configured amounts
        if (isAtLeast(overloadDoses + fenveRa.countOverloadDoses(), config.overload())
                && isAtLeast(absorptionDoses + fenveRa.countAbsorptionDoses(), config.absorption()))
        {
            // Reached only when stored plus carried meets both settings, for example 12 stored
            // plus 8 carried against a setting of 20.
            return intConstants[0] != 0;
        }

        // Group 206, child 1, sub-child 1, taken from intConstants. Whether it is present and
        // visible decides if the interface is already open.
        Widget bank = Widgets.get(intConstants[2], intConstants[1], intConstants[1]);

        // A null or hidden widget means the interface must be opened first, through the nearest
        // object named in stringTable[0].
        if (isNull(bank)
                || isZero(bank.isVisible() ? 1 : 0))
        {
            String[] names = new String[intConstants[1]];
            names[intConstants[0]] = stringTable[intConstants[0]];
            TileObject chest = TileObjects.getNearest(names);

            if (isNull(chest)) {
                return intConstants[0] != 0;
            }

            chest.interact(stringTable[intConstants[1]]);
            // True after the click. The purchase branches run on a later call, once the widget is
            // visible.
            return intConstants[1] != 0;
        }

        Widget overloadWidget = Widgets.get(intConstants[2], FenveRaConstants.REWARD_SHOP_WIDGET_CHILD, FenveRaConstants.OVERLOAD_WIDGET_INDEX);

        // Compares only the stored varbit count with the setting, not stored plus carried.
        if (isLessThan(overloadDoses, config.overload())
                && isNotNull(overloadWidget))
        {
            // Checked before absorption, so while both are short, each call clicks overload with
            // the action in stringTable[2].
            overloadWidget.interact(stringTable[intConstants[3]]);
            return intConstants[1] != 0;
        }

        Widget absorptionWidget = Widgets.get(intConstants[2], FenveRaConstants.REWARD_SHOP_WIDGET_CHILD, FenveRaConstants.ABSORPTION_WIDGET_INDEX);

        if (isLessThan(absorptionDoses, config.absorption())
                && isNotNull(absorptionWidget))
        {
            // Uses the action in stringTable[3] and reports true.
            absorptionWidget.interact(stringTable[intConstants[4]]);
            return intConstants[1] != 0;
        }

        // The interface is open but neither branch applied, either because nothing is short or
        // because the needed entry widget is null.
        return intConstants[0] != 0;
    }

    private static void initIntConstants()
    {
        intConstants = new int[7];
        // The left side, 0xe7 ^ 0xc5 ^ 0x1e, is 0x3c. On the right, 156 ^ 160 is 0x3c, and XOR
        // with -1 gives ~0x3c. So the result is 0.
        intConstants[0] = (0xe7 ^ 0xc5 ^ (0xbc ^ 0xa2)) & (20 + 75 - 76 + 137 ^ 5 + 137 - 105 + 123 ^ -" ".length());
        intConstants[1] = " ".length();
        // 123 + 76 - 144 + 151 gives 206, the widget group passed to Widgets.get.
        intConstants[2] = 123 + 76 - 144 + 151;
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        // Because + binds tighter than ^, this is 183 ^ 179, which is 4, the string table size.
        intConstants[5] = 1 + 114 - 104 + 172 ^ 174 + 27 - 39 + 17;
        // 0x16 ^ 0x1e is 8, the DES key byte length.
        intConstants[6] = 0x16 ^ 0x1e;
    }

    private static void initStringTable()
    {
        // Indices 0 to 3 are filled through intConstants 0, 1, 3 and 4.
        stringTable = new String[intConstants[5]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decryptWithDigestKey("", "");
        stringTable[intConstants[3]] = decryptDes("", "");
        stringTable[intConstants[4]] = decryptWithDigestKey("", "");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    // Base64-decodes the value and decrypts it, keyed by the full digest of the key string
    private static String decryptWithDigestKey(String value, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], sks);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the value and decrypts it with DES, keyed by a digest of the key string
    private static String decryptDes(String value, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], sks);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
