// Part of the stand-in game: a named thing in the scene with menu actions, whose interactions are
// recorded. Not part of the host's API.
package standin;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;

public abstract class Interactable
{
	private final String kind;
	@Getter
	private final String name;
	private final List<String> actions;

	protected Interactable(String kind, String name, String... actions)
	{
		this.kind = kind;
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public void interact(String action)
	{
		Game.current().record(kind + " " + name + ": " + action);
	}
}
