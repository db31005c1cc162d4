/*
 * Runs a Nightmare Zone automation plugin: it hands the superclass a fixed list of task classes,
 * tracks whether a dream is active from game chat messages, counts potion doses by parsing
 * inventory item names, and snapshots the item ids of the current equipment setup. Every literal
 * the runtime code reads comes from two static tables, an int table and a string table decoded
 * from encoded text. The static block must fill the int table before the string table, because the
 * string table is indexed through it. onStart adds the info box and registers the gear provider on
 * the event bus, and onStop undoes both.
 */
package gg.normetro.fenvera;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.fenvera.overlay.NMZInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

import fenvera.tasks.SpecGearProvider;
import fenvera.tasks.AttackNpcTask;
import fenvera.tasks.DrinkAbsorptionTask;
import fenvera.tasks.DrinkOverloadTask;
import fenvera.tasks.FlickRapidHealTask;
import fenvera.tasks.LowerHpTask;
import fenvera.tasks.PowerUpTask;
import fenvera.tasks.PrayerFlickTask;
import fenvera.tasks.SwapGearTask;
import fenvera.tasks.SwitchStyleTask;
import fenvera.tasks.UseSpecialAttackTask;
import fenvera.tasks.BuyHerbBoxesTask;
import fenvera.tasks.StartDreamTask;
import fenvera.tasks.EnterDreamTask;
import fenvera.tasks.AbsorptionTask;
import fenvera.tasks.AlternateAbsorptionTask;
import fenvera.tasks.RestockPotionsTask;
import fenvera.tasks.WaitForPinTask;

@PluginDescriptor(
        name = "Squire Nightmare Zone",
        enabledByDefault = false
)
public class SquireFenveRa extends SquirePlugin {
    /**
     * Emptied on every config change event.
     */
    @Getter
    private final HashSet< Prayer > prayers = new HashSet<>();
    /**
     * Decoded once in the static block; a decoding failure leaves its entry null.
     */
    private static String[] strings;
    private static int[] constants;
    @Getter
    @Setter
    private boolean active = constants[ 0 ] != 0;
    @Getter
    @Setter
    private InventorySetup inventorySetup;
    @Inject
    private SpecGearProvider gearProvider;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    @Getter
    private SquireFenveRaConfig config;
    /**
     * Placeholder sized from the table until onStart or a matching chat message replaces it with
     * the loaded ids.
     */
    @Getter
    private int[] equipmentIds = new int[ constants[ 0 ] ];
    @Inject
    private EventBus eventBus;
    @Inject
    private NMZInfoBox infoBox;

    public SquireFenveRa() {
    }

    /**
     * Reverses onStart, so the gear provider stops receiving bus events while the plugin is off.
     */
    protected void onStop() {
        this.overlayManager.remove(this.infoBox);
    	this.eventBus.unregister(this.gearProvider);
    }

    protected void onStart() {
        // Resets the dream flag and inventory setup on each start, so nothing carries over from an
        // earlier run.
        this.active = constants[ 0 ] != 0;
        this.overlayManager.add(this.infoBox);
        this.setInventorySetup(new InventorySetup());
        this.eventBus.register(this.gearProvider);
        this.equipmentIds = this.loadEquipmentIds();
        // Logs the loaded ids to standard output.
        System.out.println("" + Arrays.toString(this.equipmentIds));
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged configChanged) {
        this.prayers.clear();
    }

    /**
     * Selects inventory items whose name contains a table string. For each one, removes text with
     * a regex replacement and parses what remains as an int, then adds it to the total. With two
     * matches that leave "4" and "3", the result is the start value plus 7. An unparsable
     * remainder throws NumberFormatException, and an empty match list returns the start value.
     */
    public int countAbsorptionDoses() {
        List<Item> items = Inventory.getAll(( item ) -> {
            return item.getName().contains(strings[ constants[ 8 ] ]);
        });
        int doses = constants[ 0 ];

        Item item;
        // The update clause runs after the body, so each item is fetched first and its dose is
        // added afterwards.
        for( Iterator<Item> iterator = items.iterator(); isNonZero( iterator.hasNext() ? 1 : 0 ); doses += Integer.parseInt(item.getName().replaceAll(strings[ constants[ 3 ] ], strings[ constants[ 4 ] ]))) {
            item = iterator.next();
        }

        return doses;
    }

    /**
     * Works like countAbsorptionDoses but uses a different name filter and different replacement
     * strings.
     */
    public int countOverloadDoses() {
        List<Item> items = Inventory.getAll(( item ) -> {
            return item.getName().contains(strings[ constants[ 9 ] ]);
        });
        int doses = constants[ 0 ];

        Item item;
        for( Iterator<Item> iterator = items.iterator(); isNonZero( iterator.hasNext() ? 1 : 0 ); doses += Integer.parseInt(item.getName().replaceAll(strings[ constants[ 0 ] ], strings[ constants[ 2 ] ]))) {
            item = iterator.next();
        }

        return doses;
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage) {
        ChatMessageType type = chatMessage.getType();
        String message = chatMessage.getMessage();
        // Continues only for game, spam and welcome messages; every other chat type returns here.
        if ( isNonZero( type != ChatMessageType.GAMEMESSAGE ? 1 : 0 ) && isNonZero( type != ChatMessageType.SPAM ? 1 : 0 ) && isNonZero( type != ChatMessageType.WELCOME ? 1 : 0 ) ) {
            return;
        }

        // A message containing this marker sets the dream flag and reloads the equipment ids, so
        // gear worn at that moment becomes the tracked set.
        if ( isNonZero( message.contains(strings[ constants[ 5 ] ]) ? 1 : 0 ) ) {
            this.active = constants[ 2 ] != 0;
            this.equipmentIds = this.loadEquipmentIds();
        }

        // Both checks run on the same message, so if a message matches both markers, this later
        // assignment decides the flag.
        if ( isNonZero( message.contains(strings[ constants[ 6 ] ]) ? 1 : 0 ) || isNonZero( message.contains(strings[ constants[ 7 ] ]) ? 1 : 0 ) ) {
            this.active = constants[ 0 ] != 0;
        }

    }

    /**
     * Compacts in place. Entries not above constants[0] are skipped, and kept entries are written
     * forward in their original order. For example, [a, x, b] where only x fails becomes [a, b]
     * after the final copy.
     */
    public int[] loadEquipmentIds() {
        int[] ids = EquipmentSetup.get().getIds();
        int i = constants[ 0 ];

        // Keep only the positive item ids, packed at the front of the array
        for( int index = constants[ 0 ]; isNonZero( index < ids.length ? 1 : 0 ); ++index ) {
            int item = ids[index];
            if ( item > constants[ 0 ] ) {
                ids[ i++ ] = item;
            }
        }

        // Copying to length i drops the stale tail that the compaction left behind.
        return Arrays.copyOf(ids, i);
    }

    /**
     * Guice uses this to supply the injected config field.
     */
    @Provides
    SquireFenveRaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireFenveRaConfig.class);
    }

    /**
     * The superclass receives these classes in exactly this order.
     */
    protected Class<?>[] tasks() {
        return new Class[]{ PrayerFlickTask.class, SwapGearTask.class, UseSpecialAttackTask.class, PowerUpTask.class, DrinkAbsorptionTask.class, DrinkOverloadTask.class, LowerHpTask.class, AttackNpcTask.class, FlickRapidHealTask.class, RestockPotionsTask.class, BuyHerbBoxesTask.class, AlternateAbsorptionTask.class, AbsorptionTask.class, StartDreamTask.class, EnterDreamTask.class, WaitForPinTask.class, SwitchStyleTask.class };
    }

    /**
     * Hashes the key's UTF-8 bytes to form the key, Base64-decodes the data, and decrypts it in
     * the mode given by constants[3]. On any exception it prints the stack trace and returns null
     * instead of throwing.
     */
    private static String decryptAes(String data, String key) {
        try {
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[ 3 ], sk);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // The digest is truncated to constants[9] bytes to form the DES key.
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[ 9 ]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[ 3 ], sk);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes, then XORs each char with the key's chars in rotation. With a two-char key,
     * positions 0, 1 and 2 use key chars 0, 1 and 0.
     */
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int s = constants[ 0 ];
        char[] chars = str.toCharArray();
        int length = chars.length;
        int index = constants[ 0 ];

        while( isNonZero( index < length ? 1 : 0 ) ) {
            char aChar = chars[index];
            sb.append((char)(aChar ^ keyChar[s % keyChar.length]));
            ++s;
            ++index;
        }

        return sb.toString();
    }

    /**
     * Every loop and branch condition passes through here as an int compared against constants[0].
     */
    private static boolean isNonZero( int p ) {
        return p != constants[ 0 ];
    }

    static {
        // Must run first, because initStrings and isNonZero both read constants.
        initConstants();
        initStrings();
    }

    // Fills the string table from its encoded forms
    private static void initStrings() {
        // Sized from the int table; each slot below is filled by one of the three decoders.
        strings = new String[ constants[ 10 ] ];
        strings[ constants[ 0 ] ] = decryptDes("", "");
        strings[ constants[ 2 ] ] = decryptAes("", "");
        strings[ constants[ 3 ] ] = decodeXor("", "");
        strings[ constants[ 4 ] ] = decryptAes("", "");
        strings[ constants[ 5 ] ] = decodeXor("", "");
        strings[ constants[ 6 ] ] = decryptAes("", "");
        strings[ constants[ 7 ] ] = decodeXor("", "");
        strings[ constants[ 8 ] ] = decryptDes("", "");
        strings[ constants[ 9 ] ] = decryptDes("", "");
    }

    private static void initConstants() {
        // Built in a local array and published to the field only once it is complete.
        int[] values = new int[18];
        values[ 0 ] = ( 0x17 ^ 0x74 ^ ( 0x8b ^ 0xc6 ) ) & (0x35 ^ 0x42 ^ ( 0xeb ^ 0xb2 ) ^ -" ".length()) ;
        values[ 1 ] = 0x41 ^ 0x50;
        values[ 2 ] = " ".length();
        values[ 3 ] = "  ".length();
        values[ 4 ] = "   ".length();
        values[ 5 ] = 0x89 ^ 0x8d;
        values[ 6 ] = 0x31 ^ 0x34;
        values[ 7 ] = 0x66 ^ 0x60;
        values[ 8 ] = 0xb6 ^ 0xb1;
        values[ 9 ] = (8 ^ 0x31) ^(0x63 ^ 0x52 );
        // Since + and - bind tighter than ^, each of these lines XORs two separate sums.
        values[ 10 ] = 69 + 83 - 98 + 83 ^ 27 + 58 - 63 + 106;
        values[ 11 ] = 152 + 118 - 182 + 77 ^ 55 + 92 - 123 + 151;
        values[ 12 ] = (0x81 ^ 0xc7 ^ (0x75 ^ 0x38));
        values[ 13 ] = 0xc8 ^ 0xc4;
        values[ 14 ] = (0xb2 ^ 0xa5 ^ (0x8c ^ 0x96));
        values[ 15 ] = (0 ^ 0xe);
        values[ 16 ] = (0xc ^ 3);
        values[ 17 ] = (0x57 ^ 0x47);
        constants = values;
    }

}
