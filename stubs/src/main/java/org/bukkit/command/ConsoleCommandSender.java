// Stand-in for Bukkit's ConsoleCommandSender: prints each message as [CONSOLE] text.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	private final Server server;

	public ConsoleCommandSender(Server server){
		this.server = server;
	}

	@Override
	public void sendMessage(String message){
		server.show("[CONSOLE] " + message);
	}
}
