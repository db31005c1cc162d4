// Stand-in for the framework's Task: runs once a game tick and says whether it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	public abstract boolean run();

	protected void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
