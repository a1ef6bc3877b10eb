// Stand-in for Bukkit's Player: a player joined with the host's join line; what it sees and gets is
// printed through the host.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final Collection<String> permissions;
	private final Inventory inventory;
	private final Set<PotionEffectType> effects = EnumSet.noneOf(PotionEffectType.class);
	private ItemStack hand = new ItemStack(Material.AIR, 0);
	private Location location = new Location(0, 0, 0);
	private Inventory openInventory;

	public Player(Server server, String name, Collection<String> permissions){
		this.server = server;
		this.name = name;
		this.permissions = permissions;
		this.inventory = new Inventory(name);
	}

	public String getName(){
		return name;
	}

	/**
	 * The id here comes from the name alone, so a player who joins twice under one name keeps it;
	 * on a real server it belongs to the account.
	 */
	public UUID getUniqueId(){
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message){
		server.show("[" + name + "] " + message);
	}

	public ItemStack getItemInHand(){
		if(hand.getAmount() <= 0){ // a used up stack leaves the hand empty
			hand = new ItemStack(Material.AIR, 0);
		}
		return hand;
	}

	public void setItemInHand(ItemStack item){
		hand = item;
	}

	public Location getLocation(){
		return location;
	}

	public void teleport(Location location){
		this.location = location;
	}

	public Inventory getInventory(){
		return inventory;
	}

	public void openInventory(Inventory inventory){
		openInventory = inventory;
		server.show("[SERVER] " + name + " opened " + inventory);
	}

	public void closeInventory(){
		if(openInventory != null){
			server.show("[SERVER] " + name + " closed " + openInventory);
			openInventory = null;
		}
	}

	/**
	 * This stub keeps only the effect's type, so an effect never wears off until it is removed,
	 * unlike Bukkit, where it ends after its duration.
	 */
	public void addPotionEffect(PotionEffect effect){
		if(effects.add(effect.getType())){
			server.show("[SERVER] " + name + " gets " + effect.getType());
		}
	}

	public void removePotionEffect(PotionEffectType type){
		if(effects.remove(type)){
			server.show("[SERVER] " + name + " loses " + type);
		}
	}
}
