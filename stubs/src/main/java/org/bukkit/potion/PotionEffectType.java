// Stand-in for Bukkit's PotionEffectType: the effects that PlayerRob gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, NIGHT_VISION
}
