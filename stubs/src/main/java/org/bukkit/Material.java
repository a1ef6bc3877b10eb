// Stand-in for Bukkit's Material: an empty hand and the leash that PlayerRob looks for.
package org.bukkit;

public enum Material {
	AIR, LEASH
}
