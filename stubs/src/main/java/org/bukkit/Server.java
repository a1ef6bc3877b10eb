// Stand-in for the Bukkit server: the host that loads plug-ins, fires their events, runs their tasks
// 20 ticks to a second and reads one player or console action a line (README lists them).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long tick;

	public Server(File folder, PrintStream out){
		this.folder = folder;
		this.out = out;
	}

	/** Runs in a server folder: loads every jar in ./plugins, then reads actions from standard input. */
	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."), System.out);
		File[] jars = server.getPluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars){
			server.load(jar);
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void load(File file){
		try{
			JavaPlugin plugin = JavaPlugin.load(this, file);
			plugins.add(plugin);
			plugin.onEnable();
		}catch(Exception e){
			e.printStackTrace(out);
		}
	}

	public void run(BufferedReader in) throws IOException {
		for(String line = in.readLine(); line != null; line = in.readLine()){
			try{
				act(line.trim(), line.trim().split(" +"));
			}catch(IllegalArgumentException e){ // a line with an unknown player, material or number
				show("[SERVER] " + e.getMessage());
			}catch(Exception e){
				e.printStackTrace(out);
			}
		}
	}

	private void act(String line, String[] words) throws ReflectiveOperationException {
		Player player = words[0].matches("hand|hit|move|place|break|chat") ? player(words[1]) : null;
		switch(words[0]){
		case "":
			break;
		case "join":
			players.put(words[1], new Player(this, words[1], Arrays.asList(words).subList(2, words.length)));
			break;
		case "hand":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
			break;
		case "hit":
			EntityDamageByEntityEvent hit = fire(new EntityDamageByEntityEvent(player, player(words[2]), 1));
			if(!hit.isCancelled()){
				show("[SERVER] " + words[1] + " hits " + words[2] + " for " + hit.getDamage() + " damage");
			}
			break;
		case "move":
			if(!fire(new PlayerMoveEvent(player)).isCancelled()){
				player.teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			}
			break;
		case "place":
			fire(new BlockPlaceEvent(player));
			break;
		case "break":
			fire(new BlockBreakEvent(player));
			break;
		case "chat":
			String text = line.split(" +", 3)[2];
			if(text.startsWith("/")){
				dispatch(player, text.substring(1));
			}else if(!fire(new AsyncPlayerChatEvent(player)).isCancelled()){
				for(Player each : players.values()){
					each.sendMessage("<" + words[1] + "> " + text);
				}
			}
			break;
		case "wait":
			// Unlike a real server, whose ticks run on their own, time here passes only on a wait
			// line. The seconds become 20 ticks each, rounded, so wait 0.5 runs 10 ticks, and
			// every scheduled task is ticked at each of them.
			for(long end = tick + Math.round(Double.parseDouble(words[1]) * 20); tick < end;){
				tick++;
				for(BukkitRunnable task : new ArrayList<>(tasks)){ // a task may schedule another while it runs
					if(!task.tick(tick)){
						tasks.remove(task);
					}
				}
			}
			break;
		default:
			dispatch(console, line);
		}
	}

	private Player player(String name){
		if(!players.containsKey(name)){
			throw new IllegalArgumentException("No player named " + name);
		}
		return players.get(name);
	}

	private <T extends Event> T fire(T event) throws ReflectiveOperationException {
		if(pluginManager.callEvent(event).isCancelled()){
			show("[SERVER] " + event.getClass().getSimpleName() + " of " + event.getPlayer().getName() + " cancelled");
		}
		return event;
	}

	private void dispatch(CommandSender sender, String text){
		String[] words = text.split(" +");
		for(JavaPlugin plugin : plugins){
			PluginCommand command = plugin.getCommand(words[0].toLowerCase());
			if(command != null){
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	/** Prints one line of what players, the console and the host see, colour codes removed. */
	public void show(String line){
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public long schedule(BukkitRunnable task){
		tasks.add(task);
		return tick;
	}

	public ConsoleCommandSender getConsoleSender(){
		return console;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public Player getPlayer(String name){
		return players.get(name);
	}

	public File getPluginsFolder(){
		return new File(folder, "plugins");
	}

	public File getUpdateFolderFile(){
		return new File(getPluginsFolder(), "update");
	}
}
