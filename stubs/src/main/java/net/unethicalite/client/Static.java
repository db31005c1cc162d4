// Stand-in for the host's Static: hands out the one client.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public class Static
{
	@Getter
	@Setter
	private static Client client;
}
