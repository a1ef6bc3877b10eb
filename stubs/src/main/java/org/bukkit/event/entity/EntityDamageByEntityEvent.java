// Stand-in for Bukkit's EntityDamageByEntityEvent: a player hits another for an amount of damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

	private final Player entity;
	private double damage;

	public EntityDamageByEntityEvent(Player damager, Player entity, double damage){
		super(damager);
		this.entity = entity;
		this.damage = damage;
	}

	public Player getDamager(){
		return getPlayer();
	}

	public Player getEntity(){
		return entity;
	}

	public double getDamage(){
		return damage;
	}

	public void setDamage(double damage){
		this.damage = damage;
	}
}
