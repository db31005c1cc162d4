/*
 * Drives one step of entering a dream each time the task framework calls run. A step is taken only
 * outside an instanced region, once the DREAM_STARTED_VARBIT varbit is non-zero, and while the
 * absorption and overload dose counts meet the config minimums. It then clicks the enter widget if
 * it is shown, or else the nearest matching tile object; StartDreamTask handles the case where
 * that varbit is still zero. Labels and thresholds are read from the static ints and strings
 * tables, which the static block fills before any instance runs.
 */
package fenvera.tasks;

import gg.normetro.client.Squire;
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
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Enter Dream", priority = 1, blocking = true)
public class EnterDreamTask extends Task {

  private final Client client;
  /**
   * Small constant table filled once by initInts; it supplies the array size, the indexes into
   * strings, and the threshold and interact arguments used in run.
   */
  private static int[] ints;
  private final SquireFenveRa fenveRa;
  /**
   * Labels built by initStrings and read by index through ints.
   */
  private static String[] strings;
  private final SquireFenveRaConfig fenveRaConfig;

  static {
    // initInts must run first, because initStrings sizes and indexes its array through ints and
    // the decoders read ints as well.
    initInts();
    initStrings();
  }

  @Override
  public boolean run() {
    TileObject nearest;
    if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
      // ints[0] is 3 & ~3, which is zero, so each early return like this reports false; ints[2] is
      // one, so the returns that follow an action report true.
      return ints[0] != 0;
    }
    if (isZero(Static.getClient().getVarbitValue(FenveRaConstants.DREAM_STARTED_VARBIT))) {
      return ints[0] != 0;
    }
    // Too few absorption or overload doses blocks entry, with no other action, until the counts
    // reach the configured amounts.
    if (isLessThan(fenveRa.countAbsorptionDoses(), fenveRaConfig.absorption())) {
      return ints[0] != 0;
    }
    if (isLessThan(fenveRa.countOverloadDoses(), fenveRaConfig.overload())) {
      return ints[0] != 0;
    }
    // A varbit value below ints[1] is treated as fatal: an error is logged and the whole script is
    // stopped instead of being retried.
    if (isLessThan(Static.getClient().getVarbitValue(FenveRaConstants.OFFSET_G),
        ints[1])) {
      Log.error(strings[ints[0]]);
      Squire.stop();
      return ints[2] != 0;
    }
    // Nothing is clicked while Movement.shouldWalk reports false; the task reports false and waits
    // for a later call.
    if (isZero(Movement.shouldWalk() ? 1 : 0)) {

      return ints[0] != 0;
    }
    // The widget path is checked before the object path, so an open enter prompt is confirmed
    // before the object is clicked again.
    Widget widget = Widgets.get(FenveRaConstants.ENTER_DREAM_WIDGET_GROUP, FenveRaConstants.ENTER_DREAM_WIDGET_CHILD);
    if (isNotNull(widget) && isNonZero(widget.isVisible() ? 1 : 0)) {
      // Sends the menu action directly, using the ints[0], ints[3] and ints[4] arguments and the
      // widget's own id.
      widget.interact(ints[0], ints[3], ints[4], widget.getId());
      System.out.println(strings[ints[2]]);
      return ints[2] != 0;
    }
    // The filter accepts an object only when its name contains strings[6] and it offers the action
    // strings[7]; every other object falls through to false.
    nearest = TileObjects.getNearest(object -> {
      int matches;
      if (isNonZero(object.getName().contains(strings[ints[6]]) ? 1 : 0)) {
        if (isNonZero(
                object.hasAction(
                    strings[ints[7]])
                    ? 1
                    : 0)) {
          "".length();
          if (-(53 + 122 - 92 + 91 ^ 80 + 52 - 89 + 128) >= 0) {
            return ((4 ^ 0x7f ^ (0x7e ^ 0x67))
                    & (155 + 42 - 4 + 55 ^ 16 + 148 - 156 + 146 ^ -" ".length())
                    & 1)
                != 0;
          }
          return (matches = 1) != 0;
        }
      }
      return (matches = 0) != 0;
    });
    // If no matching object is found, the task stays idle for this call.
    if (isNull(nearest)) {
      return ints[0] != 0;
    }
    nearest.interact(strings[ints[5]]);
    return ints[2] != 0;
  }

  /**
   * Base64-decodes the text as UTF-8, then XORs each character with the key character at the same
   * position, cycling through the key; with a two-character key, the third character reuses key
   * index 2 % 2 = 0.
   */
  private static String decodeXor(String encoded, String key) {
    encoded =
        new String(
            Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = ints[0];
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = ints[0];
    while (isLessThan(index, length)) {
      char current = chars[index];
      builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
      ++keyIndex;
      ++index;
    }
    return String.valueOf(builder);
  }

  private static void initStrings() {
    strings = new String[ints[8]];
    strings[ints[0]] = decryptWithDigest("",
        "");
    strings[ints[2]] = decodeXor("", "");
    strings[ints[5]] = decodeXor("", "");
    strings[ints[6]] = decodeXor("", "");
    strings[ints[7]] = decryptDes("", "");
  }

  /**
   * Hashes the key with MessageDigest and uses the whole digest as the secret key to decrypt the
   * Base64 text; ints[5] is 2, which is Cipher.DECRYPT_MODE. Any failure prints the stack trace
   * and yields null.
   */
  private static String decryptWithDigest(String encoded, String key) {
    try {
      SecretKeySpec keySpec =
          new SecretKeySpec(
              MessageDigest.getInstance("")
                  .digest(key.getBytes(StandardCharsets.UTF_8)),
              "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[5], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Collaborators come from the injector; the config supplies the dose minimums that run checks.
   */
  @Inject
  public EnterDreamTask(
      SquireFenveRa fenveRa,
      SquireFenveRaConfig fenveRaConfig,
      Client client) {
    this.fenveRa = fenveRa;
    this.fenveRaConfig = fenveRaConfig;
    this.client = client;
  }

  private static boolean isNull(Object o) {
    return o == null;
  }

  /**
   * Works like decryptWithDigest, but the digest is cut to ints[9] bytes to form a DES key; a
   * failure likewise gives null.
   */
  private static String decryptDes(String encoded, String key) {
    try {
      SecretKeySpec keySpec =
          new SecretKeySpec(
              Arrays.copyOf(
                  MessageDigest.getInstance("")
                      .digest(key.getBytes(StandardCharsets.UTF_8)),
                  ints[9]),
              "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[5], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private static void initInts() {
    // Every entry is an int expression fixed at class load, and all ten slots, indexes 0 to 9, are
    // filled.
    ints = new int[10];
    ints[0] = "   ".length() & ~"   ".length();
    ints[1] = 0x81 ^ 0x8a ^ (0x18 ^ 9);
    ints[2] = " ".length();
    ints[3] = 58 + 44 - 86 + 142 ^ 84 + 70 - 144 + 118;
    ints[4] = -" ".length();
    ints[5] = "  ".length();
    ints[6] = "   ".length();
    ints[7] = 129 + 119 - 212 + 99 ^ 19 + 20 - -46 + 46;
    ints[8] = 0x2d ^ 0x28;
    ints[9] = 0x4f ^ 0xd ^ (0x26 ^ 0x6c);
  }

  private static boolean isZero(int value) {
    return value == 0;
  }

  private static boolean isNotNull(Object o) {
    return o != null;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  private static boolean isLessThan(int left, int right) {
    return left < right;
  }
}
