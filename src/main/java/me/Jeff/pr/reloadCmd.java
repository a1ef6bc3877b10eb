package me.Jeff.pr;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class reloadCmd implements CommandExecutor {
	
	Main plugin;
	
	public reloadCmd(Main instance){
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
        // The console cannot reload through this command. Only players are accepted.
        if(!(sender instanceof Player)){ //If not a player
            sender.sendMessage(plugin.red + "[PlayerRob] Only players can reload the config!"); //Tells console that only players can run the reload command
            return true; //Stops code
        }

        Player player = (Player) sender; //Casts as player
        if(player.hasPermission("rob.reload")){ //Checks if player has permission
        	player.sendMessage(plugin.green + "[PlayerRob] Reload Complete"); //Tells player reload complete
            // This rereads config.yml from disk into getConfig().
            plugin.reloadConfig(); //Reloads config
            return true; //Stops code
        }else{ //If player does not have permission
        	player.sendMessage(plugin.red + "[PlayerRob] Missing Permission"); //Tells player missing permission
            return true; //Stops code
        }
        
	}

}
