package me.Jeff.pr;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class chatListener implements Listener {
	
	Main plugin;
	
	public chatListener(Main instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		
		Player player = e.getPlayer();
		UUID uuid = player.getUniqueId();
		
		if(plugin.robTimer.containsKey(uuid)){ //If robTimer map contain player, they have a penalty
			player.sendMessage(plugin.red + "You cannot chat while being robbed!"); //Tell them they cannot chat
			e.setCancelled(true); //Cancels event.
		}
		
	}

}
