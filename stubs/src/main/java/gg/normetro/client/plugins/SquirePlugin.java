// Stand-in for the framework's SquirePlugin: a Guice module holding its task manager; starting it
// creates its tasks through the injector.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * Start builds each class that tasks() names through the injected injector, starts the manager
 * with those tasks, records the start time, then calls onStart.
 */
public abstract class SquirePlugin implements Module
{
	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	@Setter
	private boolean paintDisabled;
	@Getter
	private Instant started;
	@Inject
	private Injector injector;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void configure(Binder binder)
	{
	}

	public void start()
	{
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		manager.start(tasks);
		started = Instant.now();
		onStart();
	}

	public void stop()
	{
		manager.stop();
		onStop();
	}
}
