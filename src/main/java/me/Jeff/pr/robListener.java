package me.Jeff.pr;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Drives a robbery. A leash hit starts the victim's save window. If the window runs out, the
 * robber gets the victim's inventory and the victim gets a timed penalty.
 */
public class robListener implements Listener {
	
	Main plugin;
	
	public robListener(Main instance){
		this.plugin = instance;
	}
    
	HashSet<UUID> saved = new HashSet<UUID>(); //Victims who saved themselves, until their wait task sees it
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		
		// Only player-on-player hits are handled. All other damage is ignored.
		if(e.getDamager() instanceof Player && e.getEntity() instanceof Player){
		Player damaged = (Player)e.getEntity(); //Grabs who is being hit
		Player damager = (Player)e.getDamager(); //Grabs who did the hitting
		UUID damagedUUID = damaged.getUniqueId(); //Grabs the UUID of the person being damaged
		UUID damagerUUID = damager.getUniqueId(); //Grabs the UUID of person doing the damaging
		ItemStack inhand = damager.getItemInHand(); //Gets the itemstack that damager has in hand
    	
    	// The keys of robbedRobber are victims still inside their save window.
    	if(damagedUUID.equals(plugin.robbedRobber.get(damagerUUID))){ //If the hitter is a player currently being robbed by the one they hit
        	// The victim's wait task reads this on its next tick, clears the maps again and removes
        	// the victim from saved.
        	saved.add(damagerUUID);
        	plugin.wait.remove(damagerUUID); //Removes victim from wait timer
        	plugin.waitTask.remove(damagerUUID); //Removes victim from wait timer task
        	plugin.robbedRobber.remove(damagerUUID); //Removes victim from robbedRobber map
        	damaged.sendMessage(plugin.red + "You let " + plugin.green + damager.getName() + plugin.red + " escape!"); //Tells robber they let the victim escape
        	damager.sendMessage(plugin.green + "You saved yourself from " + plugin.red + damaged.getName() + plugin.green + "!");//Tells damager they saved themselves
    	}else if(plugin.robTimer.containsKey(damagedUUID)){
    		damaged.sendMessage(plugin.green + "You were saved by " + plugin.red + damager.getName()); //Tells the damaged that they were saved
    		e.setCancelled(true); //Cancels any damage from the hit
    		// The next one-second tick lowers this from 1 to 0 and runs the release, so the victim
    		// is freed within about a second.
    		plugin.robTimer.put(damagedUUID, 1); //Sets original rob timer integer to 1 second
    	}else if(plugin.robTimer.containsKey(damagerUUID)){ //If trying to rob while having a penalty
    		e.setCancelled(true);
    	}else if(inhand.getType() == Material.LEASH){ //Checks to see if robber has a leash in-hand
    		plugin.reloadConfig(); //Reloads config
    		if(plugin.robCooldown.containsKey(damagerUUID)){ //Checks if robber has a cooldown
    			damager.sendMessage(plugin.red + "You cannot rob another player for " + plugin.green + plugin.robCooldown.get(damagerUUID) + plugin.red + " more seconds"); //Tells damager they cannot rob another player and how many seconds remain
    		}else{
    		// The robbing hit itself deals no damage.
    		e.setDamage(0.0);
    		damaged.sendMessage(plugin.red + "You are being robbed by " + plugin.green + damager.getName() + plugin.red + "!"); //Tells the damaged that they are being robbed.
    		damaged.sendMessage(plugin.red + "You have " + plugin.green + plugin.savetimer + plugin.red + " seconds to save yourself by hitting him!"); //Tells the damaged that they have so many seconds to hit the damager back
    		damager.sendMessage(plugin.green + "You are robbing " + plugin.red + damaged.getName() + plugin.green + "!");
    		
    		//Creates cooldown map for damager
    		
    		plugin.robCooldown.put(damagerUUID, plugin.cooldown); //Puts into map by UUID and the value as the cooldown on config
    		plugin.robCooldownTask.put(damagerUUID, new BukkitRunnable(){ //New task to run
        		@Override
        		public void run(){//Runs task
        			
        			// For example, a cooldown of 60 reaches 0 on the 60th run, about 60 seconds
        			// after the rob.
        			plugin.robCooldown.put(damagerUUID, plugin.robCooldown.get(damagerUUID) - 1); //Updates value of the map by subracting 1 from current value of map
        			
        			if(plugin.robCooldown.get(damagerUUID) <= 0){ //If cooldown is finished
        				damager.sendMessage(plugin.green + "You can now rob a player!"); //Tells damager they can rob again
        				plugin.robCooldown.remove(damagerUUID); //Removes from the hash map
        				plugin.robCooldownTask.remove(damagerUUID); //Removes the task from the hash map
        				this.cancel();
        			}
        				
        		}
        	});
        	
        		// 20 ticks is one second at the server's nominal 20 ticks per second.
        		plugin.robCooldownTask.get(damagerUUID).runTaskTimer(plugin, 20, 20); //Starts the task with a delay of 1 second, repeating every second (20 ticks)
        		
              // Each robbery uses up one leash from the robber's hand.
              int amount = inhand.getAmount(); //Gets amount of leash
              amount--; //Subracts 1 leash
              inhand.setAmount(amount); //Resets leash amount
    		
        	// For example, a savetimer of 5 counts down once per second and fails the victim on
        	// the fifth tick if they have not hit back.
        	if(plugin.waitTask.containsKey(damagedUUID)){ plugin.waitTask.get(damagedUUID).cancel(); } //Stops the wait task of an earlier robber of the same victim
        	plugin.wait.put(damagedUUID, plugin.savetimer); //Puts the UUID into a map and the time as the savetimer on config
        	plugin.robbedRobber.put(damagedUUID, damagerUUID); //Maps the damaged UUID to the damager UUID
        	plugin.waitTask.put(damagedUUID, new BukkitRunnable(){ //New task to run
        		@Override
        		public void run(){//Runs task
        			
        			if(!saved.contains(damagedUUID)){
        			plugin.wait.put(damagedUUID, plugin.wait.get(damagedUUID) - 1); //Updates value of the map by subracting 1 from current value of map
        			
        			if(plugin.wait.get(damagedUUID) <= 0){ //If save time is up
        				plugin.wait.remove(damagedUUID); //Removes from the hash map
        				plugin.waitTask.remove(damagedUUID); //Removes the task from the hash map
        				plugin.robbedRobber.remove(damagedUUID); //Removes the damaged and the damager
        				this.cancel();
        				// The maps are cleared and the task is cancelled before the penalty
        				// starts, so the victim leaves the save window first.
        				damager.sendMessage(plugin.red + damaged.getName() + plugin.green + " failed to save themselves!");
        				damaged.sendMessage(plugin.red + "You failed to save yourself and are now being robbed!");
        				damaged.sendMessage(plugin.blue + "You cannot move for " + plugin.green + plugin.robtimerint + plugin.blue + " seconds, unless a player saves you!");
        				onFailedsave(damaged, damager);
        			}
        			}else if(saved.contains(damagedUUID)){
        				plugin.wait.remove(damagedUUID); //Removes from the hash map
        				plugin.waitTask.remove(damagedUUID); //Removes the task from the hash map
        				plugin.robbedRobber.remove(damagedUUID); //Removes the damaged and the damager
        				saved.remove(damagedUUID);
        				this.cancel();
        			}
        				
        		}
        	});
        	plugin.waitTask.get(damagedUUID).runTaskTimer(plugin, 20, 20); //Starts the task with a delay of 1 second, repeating every second (20 ticks)
        }
       } 
    } 
}
	
	/**
	 * Opens the victim's inventory to the robber and starts the victim's penalty countdown. Blocks
	 * cannot be placed while the victim's entry stays in robTimer.
	 */
	public void onFailedsave(final Player damaged, Player damager){
		
		final UUID damagedUUID = damaged.getUniqueId();
		
		Inventory damagedinv = damaged.getInventory();
		
		damager.openInventory(damagedinv);
		
		// The robber's position is captured now so the end of the penalty can tell whether they
		// have moved.
		double x = damager.getLocation().getX();
		double y = damager.getLocation().getY();
		double z = damager.getLocation().getZ();
		
		// Hitting the victim sets this to 1 and ends the penalty early.
		plugin.robTimer.put(damagedUUID, plugin.robtimerint); //Puts the damagedUUID into the robTimer map, and sets the value to robtimer on config
		plugin.robTimerTask.put(damagedUUID, new BukkitRunnable(){ //Sets the task for robTimer
			@Override
			public void run(){
				plugin.robTimer.put(damagedUUID, plugin.robTimer.get(damagedUUID) - 1); //Removes 1 from current value of robTimer of damaged player

				//Apply effects
				damaged.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, plugin.robtimerint * 20, 100)); //Adds potion effect
				damaged.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, plugin.robtimerint * 20, 100)); //Adds potion effect
				
				if(plugin.robTimer.get(damagedUUID) <= 0){
					
					double x2 = damager.getLocation().getX();
					double y2 = damager.getLocation().getY();
					double z2 = damager.getLocation().getZ();
					
					//Only closes the inventory if the robber has not moved since opening it
					if(x == x2 && y == y2 && z == z2){
					damager.closeInventory();
					}
					
					plugin.robTimer.remove(damagedUUID);
					plugin.robTimerTask.remove(damagedUUID); //Removes the task from the hash map
					damaged.sendMessage(plugin.green + "You are no longer being robbed.");
					damaged.sendMessage(plugin.green + "You can move again!");
					damaged.removePotionEffect(PotionEffectType.BLINDNESS);
					damaged.removePotionEffect(PotionEffectType.NIGHT_VISION);
					this.cancel();
				}
				
			}
		});
		plugin.robTimerTask.get(damagedUUID).runTaskTimer(plugin, 20, 20);
		
	}
	
}
