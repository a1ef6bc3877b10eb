package me.Jeff.pr;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveListener implements Listener {
	
	Main plugin;
	
	public moveListener(Main instance){
		this.plugin = instance;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		
		// No message here: the penalty's start already says so, and moves come many times a second.
		if(plugin.robTimer.containsKey(e.getPlayer().getUniqueId())){ //If robTimer map contain player, they have a penalty
			e.setCancelled(true); //Cancels event, so the player stays where they are.
		}
		
	}

}
