// Stand-in for the framework's Log.
package gg.normetro.client.util;

public class Log
{
	public static void error(String message)
	{
		System.err.println("[error] " + message);
	}
}
