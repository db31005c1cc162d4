// Stand-in for the host client's ConfigStorageBox: named entries and the name selected among them.
package net.runelite.client.config;

import java.util.Map;
import lombok.Getter;

public class ConfigStorageBox<T>
{
	private final Map<String, T> entries;
	@Getter
	private final String selected;

	public ConfigStorageBox()
	{
		this(Map.of(), "");
	}

	public ConfigStorageBox(Map<String, T> entries, String selected)
	{
		this.entries = entries;
		this.selected = selected;
	}

	public <E> E selected(Class<E> type)
	{
		T entry = entries.get(selected);
		return type.isInstance(entry) ? type.cast(entry) : null;
	}
}
