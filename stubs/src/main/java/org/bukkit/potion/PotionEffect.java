// Stand-in for Bukkit's PotionEffect: the host shows the type alone, not the ticks or the strength.
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;

	public PotionEffect(PotionEffectType type, int duration, int amplifier){
		this.type = type;
	}

	public PotionEffectType getType(){
		return type;
	}
}
