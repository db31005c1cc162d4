// Stand-in for the host client's Actor: what a player can be interacting with.
package net.runelite.api;

public interface Actor
{
	String getName();
}
