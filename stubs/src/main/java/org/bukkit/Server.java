// Stand-in for the Bukkit server: loads one plug-in from its plugin.yml, keeps the players, and
// plays the console's lines (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final StringBuilder output = new StringBuilder();
	private final CommandSender console = message -> print("[to console] " + message);
	private JavaPlugin plugin;

	public Server() {
		// Each new Server overwrites the static handle, so Bukkit.getServer() gives the last one
		// built. In Bukkit itself, setServer throws once a server is set.
		Bukkit.server = this;
	}

	/** The console: args[0] is the plug-in's jar; reads lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
			System.out.print(server.run(line == null ? "stop" : line));
		} while (line != null && !line.trim().equals("stop"));
	}

	/** Creates the main class named by the plugin.yml that the loader holds, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	/** The online player of that name, in any case, else null. */
	public Player getPlayer(String name) {
		Player player = players.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Adds a line to what the console line being played gives back. */
	public void print(String line) {
		output.append(line).append('\n');
	}

	/** Plays console lines and gives back what came of them. */
	public String run(String... lines) {
		output.setLength(0);
		for (String line : lines) {
			play(line);
		}
		return output.toString();
	}

	private void play(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				String[] command = line.substring(line.indexOf('/') + 1).trim().split("\\s+");
				PluginCommand pluginCommand = plugin.getCommand(command[0]);
				if (pluginCommand == null) {
					print("Unknown command: " + command[0]);
				} else {
					pluginCommand.execute(w[0].equals("console") ? console : online(w[0]), command[0], Arrays.copyOfRange(command, 1, command.length));
				}
				return;
			}
			switch (w[0]) {
			case "join":
				Player joining = known(w[1]);
				joining.online = true;
				joining.gameMode = w.length > 2 ? GameMode.valueOf(w[2].toUpperCase()) : GameMode.SURVIVAL;
				pluginManager.callEvent(new PlayerJoinEvent(joining));
				break;
			case "perm":
				known(w[1]).permissions.add(w[2]);
				break;
			case "op":
				known(w[1]).op = true;
				break;
			case "mode":
				online(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase()));
				break;
			case "give":
				PlayerInventory inventory = online(w[1]).getInventory();
				ItemStack[] contents = inventory.getContents();
				contents[0] = new ItemStack(Material.valueOf(w[2].toUpperCase()));
				inventory.setContents(contents);
				break;
			case "place":
				call(new BlockPlaceEvent(online(w[1])));
				break;
			case "break":
				call(new BlockBreakEvent(online(w[1])));
				break;
			case "drop":
				call(new PlayerDropItemEvent(online(w[1])));
				break;
			case "click":
				Block block = w.length > 3 ? new Block(Material.valueOf(w[3].toUpperCase())) : null;
				call(new PlayerInteractEvent(online(w[1]), Action.valueOf(w[2].toUpperCase()), block));
				break;
			case "hit":
				call(new EntityDamageByEntityEvent(online(w[1]), online(w[2])));
				break;
			case "target":
				call(new EntityTargetEvent(online(w[1])));
				break;
			case "show":
				Player shown = online(w[1]);
				List<Material> items = new ArrayList<>();
				for (ItemStack item : shown.getInventory().getContents()) {
					if (item != null) {
						items.add(item.getType());
					}
				}
				print(shown.getName() + ": " + shown.getGameMode() + ", inventory " + items);
				break;
			case "stop":
				plugin.onDisable();
				break;
			case "":
				break;
			default:
				throw new IllegalArgumentException("no such line");
			}
		} catch (RuntimeException e) {
			print("Can't read '" + line.trim() + "': " + e);
		}
	}

	private Player known(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void call(Event event) {
		// This stub's callEvent hands the event back so its cancelled flag can be read here.
		// Bukkit's PluginManager.callEvent returns nothing.
		print(event.getClass().getSimpleName() + (pluginManager.callEvent(event).isCancelled() ? " cancelled" : " allowed"));
	}
}
