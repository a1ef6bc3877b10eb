package me.Jeff.pr;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Assert;

/**
 * The stand-in server in a new folder, with PlayerRob loaded from target/classes the way it loads a
 * jar, driven by the same lines a user types.
 */
class stubServer {

	final File folder = Files.createTempDirectory("server").toFile();
	final File config = new File(folder, "plugins/PlayerRob/config.yml");
	final Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Starts the server; a config that is not null stands in config.yml before the start. */
	stubServer(String config) throws IOException {
		if(config != null){
			write(this.config, config);
		}
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		server.load(new File("target/classes"));
	}

	/** Types the lines and returns all that was printed since the last call, the start included. */
	String type(String... lines) throws IOException {
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	/** Fails unless out holds each part, or, where has is false, none of them. */
	static void check(String out, boolean has, String... parts){
		for(String part : parts){
			Assert.assertEquals(out + "\n" + (has ? "lacks: " : "has: ") + part, has, out.contains(part));
		}
	}

	static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
