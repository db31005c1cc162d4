/*
 * Attacks an NPC inside an instanced region once the local player has gone without an NPC target
 * for a run of calls to run. An idle counter is reset whenever the player is interacting with an
 * NPC and counts up otherwise. Only when the counter reaches its threshold does run look up a
 * living attackable NPC and interact with it. Numbers and strings come from static tables filled
 * once at class load.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Attack NPC", priority = 3, blocking = true)
public class AttackNpcTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    /**
     * Counts consecutive runs without an NPC target and starts at ib[0], which is 0. It is not
     * reset after an attack is issued, so another attack can follow on the next run if no
     * interaction has started yet.
     */
    private int idleTicks;
    private static int[] ib;
    private static String[] sb;

    /**
     * initNumbers must run first, because initStrings sizes sb from ib[3] and decrypt reads ib[3]
     * as its cipher mode.
     */
    static
    {
        AttackNpcTask.initNumbers();
        AttackNpcTask.initStrings();
    }

    @Inject
    public AttackNpcTask(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client)
    {
        idleTicks = AttackNpcTask.ib[0];
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (isZero(client.isInInstancedRegion() ? 1 : 0))
            return AttackNpcTask.ib[0] != 0;

        if (isNonZero(Players.getLocal().getInteracting() instanceof NPC ? 1 : 0))
        {
            idleTicks = AttackNpcTask.ib[0];
            return AttackNpcTask.ib[0] != 0;
        }

        ++idleTicks;

        // ib[2] is 10. After a target is lost, runs one to nine return false, and the tenth, with
        // idleTicks at 10, goes on to the NPC lookup.
        if (isLessThan(idleTicks, AttackNpcTask.ib[2]))
            return AttackNpcTask.ib[0] != 0;

        final NPC npc = Combat.getAttackableNPC(n -> !n.isDead());

        if (isNull(npc))
        {
            System.out.println(AttackNpcTask.sb[0]);
            return AttackNpcTask.ib[0] != 0;
        }

        npc.interact(AttackNpcTask.sb[1]);
        return AttackNpcTask.ib[1] != 0;
    }

    private static void initStrings()
    {
        (AttackNpcTask.sb = new String[AttackNpcTask.ib[3]])[0] = decrypt("", "");

        AttackNpcTask.sb[1] = decrypt("", "");
    }

    // Base64-decodes the text and deciphers it with a key made from the digest of dk
    private static String decrypt(final String ed, final String dk) {
        try {
            final SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(dk.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE. Any failure prints the stack trace and leaves null in
            // that sb slot.
            c.init(AttackNpcTask.ib[3], k);
            return new String(c.doFinal(Base64.getDecoder().decode(ed.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(final int i) {
        return i == 0;
    }

    private static boolean isLessThan(final int i, final int cmp) {
        return i < cmp;
    }

    private static void initNumbers() { (AttackNpcTask.ib = new int[4])[0] = 0; AttackNpcTask.ib[1] = 1; AttackNpcTask.ib[2] = 10; AttackNpcTask.ib[3] = 2; }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    private static boolean isNonZero(final int i) {
        return i != 0;
    }
}
