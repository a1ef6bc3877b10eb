package me.Jeff.pr;

import java.util.HashMap;
import java.util.UUID;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plugin entry point. Every robbery state map is keyed by player UUID and lives only in memory, so
 * all of them start empty after each enable.
 */
public class Main extends JavaPlugin {

	public HashMap<UUID, Integer> wait; //Make a map to store player UUID, it will set their wait timer and store them (Fails to save themselves)
	public HashMap<UUID, BukkitRunnable> waitTask; //Make a map to store player UUID, its task, (Fails to save themselves)
	public HashMap<UUID, UUID> robbedRobber; //Make a map to store player UUIDs of the robbed and robber
	
	public HashMap<UUID, Integer> robCooldown; //Make a map to store robber UUID, their cooldown (So they cannot rob again)
	public HashMap<UUID, BukkitRunnable> robCooldownTask;// Make a map to store robber UUID, their task (So they cannot rob again)
	public HashMap<UUID, Integer> robTimer; //Make a map to store player UUID, their penalty to waiting (after fail to save self)
	public HashMap<UUID, BukkitRunnable> robTimerTask; //Make a map to store player UUID, their task (after fail to save self)
	public HashMap<UUID, Location> afterRob; //Make a map for the location after being robbed.
	
	ChatColor red = ChatColor.RED;
	ChatColor green = ChatColor.GREEN;
	ChatColor blue = ChatColor.BLUE;
	
    int savetimer;
	int cooldown;
	int robtimerint;
	
    public Permission robreload;
    public Permission robupdate;
    boolean alreadyupdated = false;
    
    boolean autoupdater;

	@Override
	public void onEnable(){

		ConsoleCommandSender console = this.getServer().getConsoleSender();
		PluginManager pm = this.getServer().getPluginManager();
		
		// The maps must exist before the listeners are registered below, because every listener
		// reads them while handling events.
		wait = new HashMap<UUID, Integer>();
		waitTask = new HashMap<UUID, BukkitRunnable>();
		robbedRobber = new HashMap<>();
		robCooldown = new HashMap<UUID, Integer>();
		robCooldownTask = new HashMap<UUID, BukkitRunnable>();
		robTimer = new HashMap<UUID, Integer>();
		robTimerTask = new HashMap<UUID, BukkitRunnable>();
		afterRob = new HashMap<UUID, Location>();
		
		pm.registerEvents(new robListener(this), this); //Registers events into the class.
		pm.registerEvents(new moveListener(this), this); //Registers events into the class.
		pm.registerEvents(new chatListener(this), this); //Registers events into the class.
		pm.registerEvents(new blockBreakListener(this), this); //Registers events into the class.
		pm.registerEvents(new blockPlaceListener(this), this); //Registers events into the class.
		
		// copyDefaults plus saveConfig writes any missing rob.* keys into config.yml with these
		// defaults, while values already set are kept.
		this.getConfig().options().header("savetimer = amount of seconds you have to save yourself from a robber by hitting him" + System.lineSeparator() + "cooldown = amount of seconds before robber can rob another player" + System.lineSeparator() + "robtimer = amount of seconds a player cannot move after being robbed" + System.lineSeparator() + "autoupdate = if true when the server starts it will check for and download updates for the plugin"); //Sets the config header
		this.getConfig().addDefault("rob.savetimer", 5); //Creates a node at rob with default value of 5
		this.getConfig().addDefault("rob.cooldown", 60); //Creates a node at rob with default value of 60
		// Per the header this is in seconds, so 500 is a penalty of over eight minutes.
		this.getConfig().addDefault("rob.robtimer", 500); //Creates a node at rob with default value of 500
		this.getConfig().addDefault("rob.autoupdate", false); //Creates a node at rob with default value of false
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// savetimer, cooldown and robtimerint are copied out of the config by reloadConfig, here at
		// enable time and again at each reload.
		this.reloadConfig();
		
		robreload = new Permission("rob.reload");
		robupdate = new Permission("rob.update");
		
        getCommand("robreload").setExecutor(new reloadCmd(this));
		
		autoupdater = this.getConfig().getBoolean("rob.autoupdate");
		
		// This check and download run synchronously while the plugin enables.
		if(autoupdater){		
			Updater updater = new Updater(this, 267857, this.getFile(), Updater.UpdateType.DEFAULT, true); //Check for update on Bukkit for this plugin
			if(updater.getResult() == Updater.UpdateResult.NO_UPDATE){//Checks for if already up to date
		    	console.sendMessage(ChatColor.GREEN + "[PlayerRob] Plugin already up to date!"); //If no update
		    }else if(updater.getResult() == Updater.UpdateResult.SUCCESS){//Checks for if update downloads
		    	console.sendMessage(ChatColor.GREEN + "[PlayerRob] Update downloaded! To use the latest version please reload the server.");
		    }else{ //If other error
		    	console.sendMessage(ChatColor.RED + "[PlayerRob] An unknown error has occured"); //Tell console
		    }
		}else if(!autoupdater){
			console.sendMessage(ChatColor.RED + "[PlayerRob] Autoupdate turned off. Not Checking for an update.");
		}
		
	}
	
	/**
	 * Rereads config.yml and copies the timers and autoupdate out of it, so /robreload and each rob use the new values.
	 */
	@Override
	public void reloadConfig(){
		super.reloadConfig(); //Rereads config.yml
		savetimer = this.getConfig().getInt("rob.savetimer"); //Gets the value of the node and saves it to the savetimer integer
		cooldown = this.getConfig().getInt("rob.cooldown"); //Gets the value of the node and saves it to the cooldown integer
		robtimerint = this.getConfig().getInt("rob.robtimer");
		autoupdater = this.getConfig().getBoolean("rob.autoupdate");
	}
	
	/**
	 * Handles only /robupdate. /robreload has its own executor set in onEnable, and any other
	 * label returns false so Bukkit shows the command's usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

		ConsoleCommandSender console = this.getServer().getConsoleSender();
		
		if(label.equalsIgnoreCase("robupdate")){
			
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "[PlayerRob] Must be a player to run this command!");
				return true;
			}
			
			
			Player player = (Player) sender; //Casts as player
			
			if(!player.hasPermission("rob.update")){//Checks if player has permission
				player.sendMessage(ChatColor.RED + "[PlayerRob] Missing Permission!"); //Tells player missing permission
				return true;
			}
			
			// A player can only trigger an update when rob.autoupdate is true in the config.
			if(!autoupdater){
				player.sendMessage(ChatColor.RED + "[PlayerRob] Updating is disabled!");
				return true;
			}
			
			// alreadyupdated is set only on a successful download, so later calls in the same
			// session skip the download and repeat the reload hint.
			if(!alreadyupdated){
				Updater updater = new Updater(this, 267857, this.getFile(), Updater.UpdateType.DEFAULT, true); //Check for update on Bukkit for this plugin
				
				if(updater.getResult() == Updater.UpdateResult.SUCCESS){//Checks for if update downloads
					alreadyupdated = true;
					console.sendMessage(ChatColor.GREEN + "[PlayerRob] Update downloaded! To use the latest version please reload the server.");
					player.sendMessage(ChatColor.GREEN + "[PlayerRob] Update downloaded! To use the latest version please reload the server.");
					return true;
				}else if(updater.getResult() == Updater.UpdateResult.NO_UPDATE){//Checks for if already up to date
			    	player.sendMessage(ChatColor.GREEN + "[PlayerRob] Plugin already up to date!"); //If no update
			    	return true;
			    }
			    else{ //If other error
			    	player.sendMessage(ChatColor.RED + "[PlayerRob] An unknown error has occured"); //Tell player
			    	return true;
			    }
			}else{//already updated
				player.sendMessage(ChatColor.GREEN + "[PlayerRob] Latest version already downloaded. /reload to use the latest version!");
				console.sendMessage(ChatColor.GREEN + "[PlayerRob] Latest version already downloaded. /reload to use the latest version!");
				return true;
			}
		} 
		
		return false;
		
		
	}

}
