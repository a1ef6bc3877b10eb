// Stand-in for Bukkit's JavaPlugin: a plug-in loaded from a jar or folder by its plugin.yml, with its
// data folder plugins/<name>/ and its config.yml, which goes through the yamlconfiguration package.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin implements CommandExecutor {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private File file;
	private File configFile;
	private YamlConfiguration description;
	private FileConfiguration config;

	/** Reads the plugin.yml in the jar or folder and creates its main class, as a server does. */
	public static JavaPlugin load(Server server, File file) throws Exception {
		// This also accepts a classes folder, not only a jar as Bukkit does.
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
		plugin.server = server;
		plugin.file = file;
		plugin.description = description;
		plugin.configFile = new File(new File(server.getPluginsFolder(), description.getString("name")), "config.yml");
		for(String name : description.getConfigurationSection("commands").getKeys(false)){
			plugin.commands.put(name, new PluginCommand(plugin, description.getString("commands." + name + ".usage")));
		}
		return plugin;
	}

	public void onEnable(){
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}

	public Server getServer(){
		return server;
	}

	protected File getFile(){
		return file;
	}

	public YamlConfiguration getDescription(){
		return description;
	}

	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, this does not take defaults from a config.yml inside the jar, so a key
	 * missing from the file stays unset.
	 */
	public void reloadConfig(){
		config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
	}

	public void saveConfig(){
		configFile.getParentFile().mkdirs();
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			server.getConsoleSender().sendMessage("Could not save " + configFile + ": " + e);
		}
	}
}
