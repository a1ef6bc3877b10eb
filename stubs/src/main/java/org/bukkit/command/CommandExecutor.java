// Stand-in for Bukkit's CommandExecutor: runs a plug-in command; false makes the host show its usage.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
