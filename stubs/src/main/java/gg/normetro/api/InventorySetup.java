// Stand-in for the framework's InventorySetup: the plug-in only creates and holds one.
package gg.normetro.api;

public class InventorySetup
{
}
