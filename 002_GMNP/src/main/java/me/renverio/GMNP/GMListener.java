/*
 * Enforces creative-mode limits through Bukkit event handlers that the constructor registers.
 * Creative players can't place blocks, drop items, right-click certain containers, use one item
 * type, or hit other players. Mobs stop targeting creative players who hold a target permission.
 * Each limit is lifted by a matching permission, and most are also lifted by gamemodenp.bypass.
 * When a player's game mode changes away from survival, the inventory is wiped unless they hold
 * nowipe or bypass.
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

public class GMListener implements Listener{

	public GMNP plugin;

	public GMListener(GMNP plugin){

        // Registering here means that constructing this object is enough to activate every handler
        // in the class.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);

    }
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		
		Player p = e.getPlayer();
		
		if(p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gamemodenp.bypass")){
			e.setCancelled(true);
			p.sendMessage("You cannot place a block while in CreativeMode!");
		}
		
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		
		Player p = e.getPlayer();
		
		if(p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gamemodenp.bypass")){
			e.setCancelled(true);
			p.sendMessage("You cannot drop items while in CreativeMode!");
		}
		
	}
	
	@EventHandler
	public void onGMChange(PlayerGameModeChangeEvent e){
		
		Player p = e.getPlayer();
		
		// Read before the wipe so that holders of gamemodenp.restore get these contents back right
		// after the clear.
		ItemStack[] prein = p.getInventory().getContents();

				
		// This event fires before the mode actually changes, so getGameMode() is the mode being
		// left, and the wipe happens on leaving survival.
		if(p.getGameMode().equals(GameMode.SURVIVAL) && !p.hasPermission("gamemodenp.bypass") && !p.hasPermission("gamemodenp.nowipe")){
			p.getInventory().clear();
			p.sendMessage("Inventory cleared");

			if(p.hasPermission("gamemodenp.restore")){
				p.getInventory().setContents(prein);
			}

		}
			
	}
	
	@EventHandler
	public void onAccess(PlayerInteractEvent e){
		
		Player p = e.getPlayer();
		
		if(p.getItemInHand() != null){
			
			Material ma = p.getItemInHand().getType();
			
			Action a = e.getAction();
			
			// Clicks into the air have no block
			if(e.getClickedBlock() == null){
				return;
			}
			
			Material b = e.getClickedBlock().getType();
			
			if(p.getGameMode().equals(GameMode.CREATIVE) && a.equals(Action.RIGHT_CLICK_BLOCK)){
				// The container rule ignores gamemodenp.bypass. When it does not match, the item
				// rule below is tried instead, so a click gets at most one message.
				if(!p.hasPermission("gamemodenp.deposit") && (b.equals(Material.CHEST) || b.equals(Material.DISPENSER) || b.equals(Material.BREWING_STAND) || b.equals(Material.WORKBENCH) || b.equals(Material.CHEST))){
					e.setCancelled(true);
					p.sendMessage("You can't do this while in Creative Mode");
				}
				else if(!p.hasPermission("gamemodenp.egg") && !p.hasPermission("gamemodenp.bypass") && ma.getId() == 383){
					e.setCancelled(true);
					p.sendMessage("You can't do this while in Creative Mode");
				}
			}
			
		}
		
	}
	
	@EventHandler
	public void onPvP(EntityDamageByEntityEvent e){
		
		Entity de = e.getDamager();
		Entity df = e.getEntity();
		
		// Only hits from one player on another are considered. The damager's mode and permissions
		// decide the outcome, and the victim's are never checked.
		if(de instanceof Player && df instanceof Player){
			
			Player damager = (Player) de;
						
			if(damager.getGameMode().equals(GameMode.CREATIVE) && !damager.hasPermission("gamemodenp.pvp") && !damager.hasPermission("gamemodenp.bypass")){
				e.setCancelled(true);
			}	
		}
	}

	@EventHandler
	public void onTarget(EntityTargetEvent e){

		if(e.getTarget() instanceof Player){

			Player p = (Player) e.getTarget();

			// Here the permission grants protection instead of lifting a limit. A creative player
			// holding gmnp.target is not targeted, while a creative player without it can still be
			// targeted.
			if(p.hasPermission("gmnp.target") && p.getGameMode().equals(GameMode.CREATIVE)){

				e.setCancelled(true);

			}
		}
	}
	
	
}
