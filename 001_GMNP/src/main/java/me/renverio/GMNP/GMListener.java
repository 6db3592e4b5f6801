/*
 * Enforces creative-mode restrictions through Bukkit events: blocks placing, dropping, opening
 * some containers, using the held item with id 383, and hitting other players, and stops mobs from
 * targeting some creative players. It also wipes the inventory when a player leaves survival mode.
 * Every handler reads the player's current game mode and permissions on each event. No state is
 * shared between the handlers.
 */
package me.renverio.GMNP;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class GMListener implements Listener {
	public GMNP plugin;
	
	public GMListener(GMNP plugin) {
		// Constructing the listener is enough to register its handlers with the plugin manager,
		// and the plugin argument is not stored in the field.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
	    Player p = e.getPlayer();

	    // The place and drop restrictions apply only in creative mode and are skipped when the
	    // player has either the specific permission or gmnp.bypass.
	    if(p.getGameMode().equals(GameMode.CREATIVE)) {
	        if(!p.hasPermission("gmnp.place") && !p.hasPermission("gmnp.bypass")) {
	        	e.setCancelled(true);
	        	p.sendMessage("You cannot place a block while in CreativeMode!");
	        }
	    }
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
	    Player p = e.getPlayer();    

	    if(p.getGameMode().equals(GameMode.CREATIVE)) {
	        if(!p.hasPermission("gmnp.drop") && !p.hasPermission("gmnp.bypass")) {
	        	e.setCancelled(true);
				p.sendMessage("You cannot drop items while in CreativeMode!");
	        }
	    }
	    
	}
	
	@EventHandler
	public void onGMChange(PlayerGameModeChangeEvent e) {
	    Player p = e.getPlayer();
	    // Captured before the clear so the gmnp.restore branch can write these same items back,
	    // leaving only the message as a visible effect.
	    ItemStack[] previousContents = p.getInventory().getContents(); //holds the players inventory before we wipe it
	    // The event fires before the mode changes, so getGameMode is still the mode being left.
	    if(p.getGameMode().equals(GameMode.SURVIVAL) && !p.hasPermission("gmnp.bypass") && !p.hasPermission("gmnp.nowipe")) {
				p.getInventory().clear();
				p.sendMessage("Inventory cleared");
			    if(p.hasPermission("gmnp.restore")) {
			    	p.getInventory().setContents(previousContents);
			    }
	    }
	}
	
	@EventHandler
	public void onAccess(PlayerInteractEvent e) {
	    Player p = e.getPlayer();
	    if(p.getItemInHand() != null) {
	    	if(e.getClickedBlock() == null) { //clicked into the air, no block to check
	    		return;
	    	}
	    	Material heldMaterial = p.getItemInHand().getType();
	    	Action action = e.getAction();
	    	Material clickedMaterial = e.getClickedBlock().getType();
	    	if(p.getGameMode().equals(GameMode.CREATIVE) && action.equals(Action.RIGHT_CLICK_BLOCK)) {
	    		// This container check ignores gmnp.bypass, and because of the else-if the egg
	    		// check runs only when the clicked block is not listed or the player has
	    		// gmnp.deposit.
	    		if(!p.hasPermission("gmnp.deposit") && (clickedMaterial.equals(Material.CHEST) ||  clickedMaterial.equals(Material.DISPENSER) ||
	    				clickedMaterial.equals(Material.BREWING_STAND) || clickedMaterial.equals(Material.WORKBENCH) ||
	    				clickedMaterial.equals(Material.CHEST))) {
	    				e.setCancelled(true);
	    				p.sendMessage("You can't do this while in Creative Mode");
	    		} else if (!p.hasPermission("gmnp.egg") && !p.hasPermission("gmnp.bypass") && heldMaterial.getId() == 383) { //hardcoded egg id
	    			e.setCancelled(true);
					p.sendMessage("You can't do this while in Creative Mode");
	    		}
	    	}
	    }
	}

	@EventHandler
	public void onPvP(EntityDamageByEntityEvent e) {
		Entity damager = e.getDamager();
		Entity damaged = e.getEntity();
		// Only the attacker's mode and permissions matter here, so a creative player can still be
		// hurt by others.
		if(damager instanceof Player && damaged instanceof Player) { //good, both elements are players
			Player damagerPlayer = (Player) damager;
			if((damagerPlayer.getGameMode().equals(GameMode.CREATIVE) && !damagerPlayer.hasPermission("gmnp.pvp")) && !damagerPlayer.hasPermission("gmnp.bypass")) {
				e.setCancelled(true);
			}
		} 
	}
	
	@EventHandler
	public void onTarget(EntityTargetEvent e) {
		Entity targeted = e.getTarget();
		Player p;
		
		if(targeted instanceof Player) {
			p = (Player) targeted;
			// Unlike the other checks, this permission grants protection, so creative players
			// without it can still be targeted.
			if(p.hasPermission("gmnp.target")) {
				if(p.getGameMode().equals(GameMode.CREATIVE)) {
					e.setCancelled(true);
				}
			}
		}
	}
}
