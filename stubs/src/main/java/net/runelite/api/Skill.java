// Stand-in for the host client's skills: the ones this plug-in reads.
package net.runelite.api;

public enum Skill
{
	ATTACK, STRENGTH, DEFENCE, HITPOINTS, PRAYER
}
