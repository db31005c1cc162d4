/*
 * Declares the plug-in's settings under the group squirefenvera, the same group the tests pass
 * when they store a value. A stored value is filed under its getter's key name. A key never stored
 * answers with the getter's default body, so every switch starts off, both dose counts start at
 * zero and the offensive prayer starts as PIETY.
 */
package gg.normetro.fenvera;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirefenvera")
public interface SquireFenveRaConfig extends Config
{
    /**
     * DreamTasksTest expects the chosen offensive prayer, and protect from melee if that is on, to
     * be flicked only while this is true.
     */
    @ConfigItem(keyName = "usePrayer", name = "Use prayer", description = "Flick prayers in the dream")
    default boolean usePrayer()
    {
        return false;
    }

    @ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "The prayer to flick for damage")
    default OffensivePrayer offensivePrayer()
    {
        return OffensivePrayer.PIETY;
    }

    @ConfigItem(keyName = "protectFromMelee", name = "Protect from melee", description = "Flick protect from melee too")
    default boolean protectFromMelee()
    {
        return false;
    }

    @ConfigItem(keyName = "perfectFlick", name = "Perfect flick", description = "Flick on every tick")
    default boolean perfectFlick()
    {
        return false;
    }

    /**
     * A dose count; OutsideDreamTasksTest expects no entry into the dream while this is 1 in its
     * setup, and entry once it is 0.
     */
    @ConfigItem(keyName = "absorption", name = "Absorption doses", description = "Absorption doses to keep")
    default int absorption()
    {
        return 0;
    }

    /**
     * OutsideDreamTasksTest expects overloads to be bought while the stored doses are below this,
     * for example 3 stored against 4 wanted.
     */
    @ConfigItem(keyName = "overload", name = "Overload doses", description = "Overload doses to keep")
    default int overload()
    {
        return 0;
    }

    /**
     * The tests expect a herb box only when the points also cover the wanted potions and fewer
     * than 15 have been bought.
     */
    @ConfigItem(keyName = "herbBox", name = "Buy herb boxes", description = "Spend spare points on herb boxes")
    default boolean herbBox()
    {
        return false;
    }

    @ConfigItem(keyName = "powerSurge", name = "Power surge", description = "Pick power surges and use the special attack")
    default boolean powerSurge()
    {
        return false;
    }

    /**
     * An empty box selects no setup; the tests expect no special attack while nothing is selected.
     */
    @ConfigItem(keyName = "specGear", name = "Special attack gear", description = "The gear worn during a power surge")
    default ConfigStorageBox<EquipmentSetup> specGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(keyName = "switchAttackStyle", name = "Switch attack style", description = "Train the skills below 99")
    default boolean switchAttackStyle()
    {
        return false;
    }
}
