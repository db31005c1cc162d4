/*
 * Draws a bottom-left overlay panel with a title, the time elapsed since the zone's start instant
 * and the current task text, unless the zone reports painting as disabled. The task manager is
 * fetched from the zone once at construction and read on each render. The three labels are decoded
 * into a static table at class load, after the numbers table they depend on.
 */
package gg.normetro.fenvera.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.fenvera.SquireFenveRa;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class NMZInfoBox extends OverlayPanel
{
    private final SquireFenveRa zone;

    private final TaskManager taskManager;
    private static String[] strings;

    private static int[] numbers;

    static
    {
        NMZInfoBox.initNumbers();
        NMZInfoBox.initStrings();
    }

    @Inject
    public NMZInfoBox(final SquireFenveRa zone)
    {
        this.zone = zone;
        this.taskManager = zone.getManager();

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(final Graphics2D graphics)
    {
        // When paint is disabled, render returns null, so nothing is drawn for that frame.
        if (!NMZInfoBox.isNonZero(zone.isPaintDisabled() ? 1 : 0))
        {
            // The panel is rebuilt on every render. OverlayPanel by default clears the panel's
            // children after drawing, so adding them again here does not pile up lines.
            panelComponent.setBorder(new Rectangle(NMZInfoBox.numbers[0], NMZInfoBox.numbers[0],
                NMZInfoBox.numbers[0], NMZInfoBox.numbers[0]));

            panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(NMZInfoBox.strings[0])
                .build());

            // Width is 193 + 20 = 213 and height is numbers[1], which is 0.
            panelComponent.setPreferredSize(new Dimension(NMZInfoBox.numbers[2] + NMZInfoBox.numbers[3],
                NMZInfoBox.numbers[1]));

            // zone.getStarted() must not be null here, because Duration.between rejects null
            // instants.
            final Duration duration = Duration.between(zone.getStarted(), Instant.now());
            panelComponent.getChildren().add(LineComponent.builder()
                .left(NMZInfoBox.strings[1])
                .right(Time.format(duration))
                .build());

            panelComponent.getChildren().add(LineComponent.builder()
                .left(NMZInfoBox.strings[2])
                .right(taskManager.getCurrentTask())
                .build());

            return super.render(graphics);
        }
        return null;
    }

    // Base64-decodes the text and deciphers it with a key made from the digest of dk
    private static String decrypt(final String edc, final String dk) {
        try {
            final SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(dk.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE. Any exception is printed and null is returned, which
            // leaves a null label.
            c.init(NMZInfoBox.numbers[5], k);
            return new String(c.doFinal(Base64.getDecoder().decode(edc.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the text and XORs each char with the repeating key
    private static String xorDecode(final String ed, final String k) {
        final String sn = new String(Base64.getDecoder().decode(ed.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        final StringBuilder ds = new StringBuilder();
        final char[] cs = k.toCharArray();
        // The key index starts at numbers[1], which is zero, and wraps. With a three-char key, the
        // fourth char is XORed with the key's first char again.
        int cr = NMZInfoBox.numbers[1];
        for (final char ec : sn.toCharArray()) {
            ds.append((char)(ec ^ cs[cr % cs.length]));
            cr++;
        }
        return String.valueOf(ds);
    }

    private static boolean isNonZero(final int i) {
        return i != 0;
    }

    private static void initStrings() {
        // Sized by numbers[6], which is three, one slot per label. decrypt and xorDecode both read
        // numbers, so initNumbers must run first.
        NMZInfoBox.strings = new String[NMZInfoBox.numbers[6]];

        NMZInfoBox.strings[0] = decrypt("", "");

        NMZInfoBox.strings[1] = xorDecode("", "");

        NMZInfoBox.strings[2] = xorDecode("", "");
    }

    private static void initNumbers() {
        (NMZInfoBox.numbers = new int[7])[0] = 10;
        NMZInfoBox.numbers[1] = 0;
        NMZInfoBox.numbers[2] = 193;
        NMZInfoBox.numbers[3] = 20;
        NMZInfoBox.numbers[4] = 1;
        NMZInfoBox.numbers[5] = 2;
        NMZInfoBox.numbers[6] = 3;
    }
}
