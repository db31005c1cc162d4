// Stand-in for the host client's event posted when a setting is stored.
package net.runelite.client.events;

public class ConfigChanged
{
}
