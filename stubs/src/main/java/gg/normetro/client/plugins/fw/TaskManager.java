// Stand-in for the framework's TaskManager: each game tick runs the tasks by priority, highest
// first; a task that acts becomes the current task and, if blocking, ends the tick.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask;

	public void start(List<Task> started)
	{
		tasks.addAll(started);
		tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
	}

	public void stop()
	{
		tasks.clear();
	}

	public void tick()
	{
		for (Task task : new ArrayList<>(tasks))
		{
			TaskDesc desc = describe(task);
			try
			{
				if (!task.run())
				{
					continue;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				continue;
			}
			currentTask = desc.name();
			if (desc.blocking())
			{
				return;
			}
		}
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
