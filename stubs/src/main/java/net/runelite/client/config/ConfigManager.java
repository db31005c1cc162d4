// Stand-in for the host client's ConfigManager: settings interfaces answer each setting's stored
// value or their default; storing a value posts ConfigChanged.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
	private final EventBus eventBus;
	private final Map<String, Object> values = new HashMap<>();

	@Inject
	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String key = group + "." + method.getAnnotation(ConfigItem.class).keyName();
			if (values.containsKey(key))
			{
				return values.get(key);
			}
			return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
				.unreflectSpecial(method, type)
				.bindTo(proxy)
				.invokeWithArguments();
		}));
	}

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, value);
		// Posts on every store with no group or key, whereas RuneLite's ConfigChanged carries both
		// and skips unchanged values.
		eventBus.post(new ConfigChanged());
	}
}
