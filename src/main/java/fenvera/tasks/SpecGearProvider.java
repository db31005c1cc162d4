/*
 * Turns the configured spec gear equipment setup into an array of item ids, as a Guice singleton
 * built over the injected config.
 */
package fenvera.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.fenvera.SquireFenveRaConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class SpecGearProvider
{
    private final SquireFenveRaConfig config;
    private static int[] numbers;

    static
    {
        SpecGearProvider.initNumbers();
    }

    @Inject
    public SpecGearProvider(final SquireFenveRaConfig config)
    {
        this.config = config;
    }

    public int[] getSpecGearIds()
    {
        return resolveIds(config.specGear());
    }

    /**
     * Uses the setup selected in the box. When none is selected, it returns a new array of length
     * numbers[0], which is zero, so that branch never yields null.
     */
    public int[] resolveIds(final ConfigStorageBox<EquipmentSetup> box)
    {
        final EquipmentSetup e = box.selected(EquipmentSetup.class);

        if (!SpecGearProvider.isNull(e))
            return e.getIds();
        else
            return new int[SpecGearProvider.numbers[0]];
    }

    private static boolean isNull(final Object obj) {
        return obj == null;
    }

    private static void initNumbers() { (SpecGearProvider.numbers = new int[1])[0] = 0; }
}
