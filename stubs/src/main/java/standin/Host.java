// Stand-in for the plug-in host: loads the plug-in as a host does (bound in a Guice injector,
// installed as a module, registered on the event bus, started), then runs game ticks.
package standin;

import com.google.inject.Guice;
import gg.normetro.client.Squire;
import gg.normetro.fenvera.SquireFenveRa;
import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public final class Host
{
	public final Game game = new Game();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager(eventBus);
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireFenveRa plugin = new SquireFenveRa();

	public Host()
	{
		Static.setClient(new Client(game));
	}

	public void start()
	{
		// Guice injects the members of an instance bound with toInstance
		Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(SquireFenveRa.class).toInstance(plugin);
		}, plugin);
		eventBus.register(plugin);
		Squire.start(plugin);
	}

	public void tick()
	{
		plugin.getManager().tick();
	}

	public static void main(String[] args)
	{
		int ticks = Integer.parseInt(args[0]);
		Host host = new Host();
		host.start();
		for (int tick = 1; tick <= ticks; tick++)
		{
			host.tick();
			System.out.println("tick " + tick + ": current task " + host.plugin.getManager().getCurrentTask()
				+ ", actions " + host.game.actions);
			host.game.actions.clear();
		}
		Squire.stop();
		host.eventBus.unregister(host.plugin);
	}
}
