// Stand-in for the Bukkit API: a player, with the state the stand-in server keeps for it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	// Set by the server's console lines
	public final Set<String> permissions = new HashSet<>();
	public boolean op, online;
	public GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/** Asks the listeners first: a cancelled PlayerGameModeChangeEvent changes nothing. */
	public void setGameMode(GameMode mode) {
		if (mode != gameMode && !Bukkit.getServer().getPluginManager().callEvent(new PlayerGameModeChangeEvent(this)).isCancelled()) {
			gameMode = mode;
			Bukkit.getServer().print(name + " is now in " + mode);
		}
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + name + "] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The first slot is the hand. */
	public ItemStack getItemInHand() {
		// Always slot 0 here, while Bukkit returns the item in the selected hotbar slot.
		ItemStack held = inventory.getContents()[0];
		return held != null ? held : new ItemStack(Material.AIR);
	}
}
