/*
 * Reports whether the bank PIN window is open: run returns true while it is open and false
 * otherwise. The task holds no state beyond its two constant results and is annotated with the
 * highest int priority.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Waiting for pin", blocking = true, priority = Integer.MAX_VALUE)
public class WaitForPinTask extends Task
{
    private static int[] intConstants;

    static
    {
        initIntConstants();
    }

    public boolean run()
    {
        if (isNonZero(Bank.isPinWindowOpen() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        return intConstants[1] != 0;
    }

    /*
       Utils
     */

    private static void initIntConstants()
    {
        intConstants = new int[2];
        intConstants[0] = " ".length();
        // 0x3f ^ 0x17 and 0x78 ^ 0x50 are both 0x28, so this is 0, which gives false in run.
        intConstants[1] = (0x3f ^ 0x17) & ~(0x78 ^ 0x50);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
