/*
 * Steps through starting a dream while outside an instanced region and while the
 * DREAM_STARTED_VARBIT varbit is still zero, the case that EnterDreamTask waits on. Each run call
 * does at most one thing: continue a dialog, pick one of two dialog options, or interact with the
 * nearest matching NPC. The option texts, NPC name and action come from the strings table, which
 * the static block decodes once, after initInts has filled the index table.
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Start Dream", priority = 100, blocking = true)
public class StartDreamTask extends Task {

  private final Client client;
  private static String[] strings;
  private static int[] ints;

  static {
    // Order matters: initStrings reads ints for its array size, its slots, and the decoders' key
    // length and cipher mode.
    initInts();
    initStrings();
  }

  private static boolean isNull(Object o1) {
    return o1 == null;
  }

  /**
   * Reverses a cyclic XOR: the Base64 text is decoded as UTF-8, and each character is XORed with
   * the key character at index i % key length, so the key position wraps back to 0 after the last
   * key character.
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

  private static boolean isLessThan(int left, int right) {
    return left < right;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  private static void initInts() {
    // Nine entries; ints[1], ints[2] and ints[3] are the lengths of one, two and three spaces, so
    // 1, 2 and 3.
    ints = new int[9];
    ints[0] = (0xd8 ^ 0xb7 ^ (0x74 ^ 0x1f)) & (0x28 ^ 0x6f ^ (0x86 ^ 0xc5) ^ -" ".length());
    ints[1] = " ".length();
    ints[2] = "  ".length();
    ints[3] = "   ".length();
    ints[4] = 114 + 89 - 195 + 129 ^ 122 + 42 - 46 + 23;
    ints[5] = 60 + 67 - 43 + 94 ^ 36 + 113 - 74 + 108;
    ints[6] = 9 ^ 0xf;
    ints[7] = 0x93 ^ 0x94;
    ints[8] = 0xb0 ^ 0xb8;
  }

  private static void initStrings() {
    // The array length is ints[7], and each slot is addressed through ints, so every label lands
    // at the index from which run reads it.
    strings = new String[ints[7]];
    strings[ints[0]] = decryptDes("", "");
    strings[ints[1]] = decryptDes("", "");
    strings[ints[2]] = decodeXor("", "");
    strings[ints[3]] = decryptDes("", "");
    strings[ints[4]] = decryptDes("", "");
    strings[ints[5]] = decryptWithDigest("", "");
    strings[ints[6]] = decryptWithDigest("", "");
  }

  /**
   * The key is the digest of the key string cut to ints[8] bytes, and cipher mode ints[2] is 2,
   * Cipher.DECRYPT_MODE. Any exception prints a stack trace and returns null, and that null is
   * then stored in strings.
   */
  private static String decryptDes(String encoded, String key) {
    try {
      SecretKeySpec keySpec =
          new SecretKeySpec(
              Arrays.copyOf(
                  MessageDigest.getInstance("")
                      .digest(key.getBytes(StandardCharsets.UTF_8)),
                  ints[8]),
              "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[2], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Works like decryptDes, but the full digest becomes the key; failures also give null.
   */
  private static String decryptWithDigest(String encoded, String key) {
    try {
      SecretKeySpec keySpec =
          new SecretKeySpec(
              MessageDigest.getInstance("")
                  .digest(key.getBytes(StandardCharsets.UTF_8)),
              "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[2], keySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private final SquireFenveRa fenveRa;
  private final SquireFenveRaConfig fenveRaConfig;

  @Inject
  public StartDreamTask(
      SquireFenveRa fenveRa,
      SquireFenveRaConfig fenveRaConfig,
      Client client) {
    this.fenveRa = fenveRa;
    this.fenveRaConfig = fenveRaConfig;
    this.client = client;
  }

  @Override
  public boolean run() {
    // Inside an instanced region, or with the varbit already set, the task does nothing and
    // returns ints[0] as its flag.
    if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
      return ints[0] != 0;
    }
    if (isNonZero(Static.getClient().getVarbitValue(FenveRaConstants.DREAM_STARTED_VARBIT))) {
      return ints[0] != 0;
    }
    // A pending continue prompt is cleared first with space, and the task reports true (ints[1] is
    // one) so that the next call sees the following dialog state.
    if (isNonZero(Dialog.canContinue() ? 1 : 0)) {
      Dialog.continueSpace();
      return ints[1] != 0;
    }
    // When the options include strings[0], the dialog text is printed and strings[1] is chosen.
    if (isNonZero(Dialog.isViewingOptions() ? 1 : 0)
        && isNonZero(Dialog.hasOption(strings[ints[0]]) ? 1 : 0)) {
      System.out.println("" + Dialog.getText());
      Dialog.chooseOption(strings[ints[1]]);
      "".length();
      return ints[1] != 0;
    }
    // A prefix match on strings[6] selects this branch; strings[2] is printed, then strings[3] is
    // chosen.
    if (isNonZero(Dialog.isOpen() ? 1 : 0)
        && isNonZero(
            Dialog.hasOption((option) -> option.startsWith(strings[ints[6]])) ? 1 : 0)) {
      System.out.println(strings[ints[2]]);
      Dialog.chooseOption(strings[ints[3]]);
      "".length();
      return ints[1] != 0;
    }

    // When no dialog branch matched, the task talks to the nearest NPC named strings[4] using
    // action strings[5]; if none is found, it returns the ints[0] flag.
    NPC npc = NPCs.getNearest(new String[] {strings[ints[4]]});

    if (isNull(npc)) {
      return ints[0] != 0;
    }

    npc.interact(strings[ints[5]]);
    return ints[1] != 0;
  }
}
