/*
 * Enforces restrictions on Bukkit players in creative mode, each lifted by the "gmnp.bypass"
 * permission or a per-action permission. The constructor registers the listener with the plugin
 * manager, so constructing it once is enough for every handler to receive events. Cancelling
 * handlers run at HIGHEST priority, so only MONITOR handlers see their outcome afterwards.
 */
package me.renverio.GMNP;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class GMListener implements Listener{
	public GMNP plugin;
	
	/**
	 * Only the constructor argument is used for registration; the listener keeps no other state.
	 */
	public GMListener(GMNP plugin) {
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	 
	/**
	 * A creative player who joins without "gmnp.bypass" or "gmnp.reset" is switched to survival.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gmnp.bypass")){
			if(!p.hasPermission("gmnp.reset")){
				p.setGameMode(GameMode.SURVIVAL);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gmnp.bypass")){
			if(!p.hasPermission("gmnp.break")){
				p.sendMessage("You cannot break a block while in CreativeMode!");
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gmnp.bypass")){
			if(!p.hasPermission("gmnp.place")){
				p.sendMessage("You cannot place a block while in CreativeMode!");
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDrop(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		if (p.getGameMode().equals(GameMode.CREATIVE) && !p.hasPermission("gmnp.bypass")){
			if(!p.hasPermission("gmnp.drop")){
				e.setCancelled(true);
				p.sendMessage("You cannot drop items while in CreativeMode!");
			}
		}
	}
	
	/**
	 * Bukkit fires this before the mode changes, so getGameMode still returns the old mode. The
	 * wipe therefore applies when a player leaves survival.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onGMChange(PlayerGameModeChangeEvent e){
		Player p = e.getPlayer();
		// Snapshot of the contents taken before clearing, so "gmnp.restore" can put the same items
		// back.
		ItemStack[] prein = p.getInventory().getContents();
		if(p.getGameMode().equals(GameMode.SURVIVAL) && !p.hasPermission("gmnp.bypass")){
			if(!p.hasPermission("gmnp.nowipe")){
				p.getInventory().clear();
				p.sendMessage("Inventory cleared");
				if(p.hasPermission("gmnp.restore")){
					p.getInventory().setContents(prein);
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onAccess(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		// Only right-clicks on a block are checked, so getClickedBlock is not null in this branch.
		// The container check and the spawn egg check are independent, so one click can trigger
		// both messages.
		if(p.getGameMode().equals(GameMode.CREATIVE)){
			if(a.equals(Action.RIGHT_CLICK_BLOCK)){
				Material ma = p.getItemInHand().getType();
				Material b = e.getClickedBlock().getType();
				if(!p.hasPermission("gmnp.bypass")){
					if(!p.hasPermission("gmnp.deposit")){
						// Dispensers, brewing stands, crafting tables and chests are blocked, so
						// creative items cannot be moved into them.
						if(b.equals(Material.DISPENSER)||b.equals(Material.BREWING_STAND)||b.equals(Material.WORKBENCH)||b.equals(Material.CHEST)){
						e.setCancelled(true);
						p.sendMessage("You can't do this while in Creative Mode");
						}
					}
				}
				if(p.getItemInHand()!=null){
					if(!p.hasPermission("gmnp.bypass")){
						if(!p.hasPermission("gmnp.egg")){
							// 383 is the item id of the spawn egg
							if(ma.getId()==383){
							e.setCancelled(true);
							p.sendMessage("You can't do this while in Creative Mode");
							}
						}
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPvP(EntityDamageByEntityEvent e){
		Entity de = e.getDamager();
		Entity df = e.getEntity();
		// Only direct player-on-player damage matches, and only the attacker's game mode and
		// permissions count.
		if(de instanceof Player  && df instanceof Player){
			Player damager = (Player) de;
			if(damager.getGameMode().equals(GameMode.CREATIVE)){
				if(!damager.hasPermission("gmnp.bypass")){
					if(!damager.hasPermission("gmnp.pvp")){
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onTarget(EntityTargetEvent e){
		if(e.getTarget() instanceof Player){
			Player p = (Player) e.getTarget();
			// Here either permission grants protection: mobs cannot target a creative player who
			// holds "gmnp.bypass" or "gmnp.target".
			if(p.hasPermission("gmnp.bypass")||p.hasPermission("gmnp.target")){
				if(p.getGameMode().equals(GameMode.CREATIVE)){
					e.setCancelled(true);
				}
			}
		}
	}
}
