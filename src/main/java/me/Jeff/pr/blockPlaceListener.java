package me.Jeff.pr;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class blockPlaceListener implements Listener {
	
	Main plugin;
	
	public blockPlaceListener(Main instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		
		Player player = e.getPlayer();
		UUID uuid = player.getUniqueId();
		
		// An entry in robTimer means the player is serving the after-rob penalty. Placing stays
		// blocked until the countdown removes that entry.
		if(plugin.robTimer.containsKey(uuid)){ //If robTimer map contain player, they have a penalty
			player.sendMessage(plugin.red + "You cannot place blocks while being robbed!"); //Tell them they cannot place blocks
			e.setCancelled(true); //Cancels event.
		}
		
	}

}
