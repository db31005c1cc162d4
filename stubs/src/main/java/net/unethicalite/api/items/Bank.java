// Stand-in for the host's Bank: whether the bank-PIN window is open.
package net.unethicalite.api.items;

import standin.Game;

public class Bank
{
	public static boolean isPinWindowOpen()
	{
		return Game.current().pinWindowOpen;
	}
}
