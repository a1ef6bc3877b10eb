// Stand-in for the update library's Updater: reads the newest file's listing for a project, a
// properties text with version and url at <updater.url>/<id> (the updater.url system property), and
// when its version differs from the plug-in's downloads that file into the server's update folder.
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {

	public enum UpdateType {
		DEFAULT
	}

	public enum UpdateResult {
		SUCCESS, NO_UPDATE, FAIL
	}

	private UpdateResult result;

	/** Checks, and downloads where there is a newer file, before it returns. */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce){
		try{
			URL listing = new URL(System.getProperty("updater.url") + "/" + id);
			Properties newest = new Properties();
			try(InputStream in = listing.openStream()){
				newest.load(in);
			}
			if(newest.getProperty("version").equals(plugin.getDescription().getString("version"))){
				result = UpdateResult.NO_UPDATE;
				return;
			}
			File folder = plugin.getServer().getUpdateFolderFile();
			folder.mkdirs();
			try(InputStream in = new URL(listing, newest.getProperty("url")).openStream()){
				Files.copy(in, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			result = UpdateResult.SUCCESS;
		}catch(IOException | RuntimeException e){ // no setting, no answer, an unreadable listing or a failed download
			result = UpdateResult.FAIL;
		}
	}

	public UpdateResult getResult(){
		return result;
	}
}
