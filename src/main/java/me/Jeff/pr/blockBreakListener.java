package me.Jeff.pr;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class blockBreakListener implements Listener {
	
	Main plugin;
	
	public blockBreakListener(Main instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		
		Player player = e.getPlayer();
		UUID uuid = player.getUniqueId();
		
		if(plugin.robTimer.containsKey(uuid)){ //If robTimer map contain player, they have a penalty
			player.sendMessage(plugin.red + "You cannot break blocks while being robbed!"); //Tell them they cannot break blocks
			e.setCancelled(true); //Cancels event.
		}
		
	}

}
