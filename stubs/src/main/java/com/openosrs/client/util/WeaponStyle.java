// Stand-in for the host's weapon styles.
package com.openosrs.client.util;

public enum WeaponStyle
{
	MELEE, RANGE, MAGIC
}
