// Stand-in for Bukkit's Inventory: a player's inventory, which another player can open.
package org.bukkit.inventory;

public class Inventory {

	private final String owner;

	public Inventory(String owner){
		this.owner = owner;
	}

	@Override
	public String toString(){
		return owner + "'s inventory";
	}
}
