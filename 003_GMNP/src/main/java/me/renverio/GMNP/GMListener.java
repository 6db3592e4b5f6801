package me.renverio.GMNP;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class GMListener implements Listener {

    public GMNP plugin;

    /**
     * Registration happens here, so merely constructing the listener activates every handler
     * below.
     */
    public GMListener(GMNP plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    /**
     * MONITOR runs after all other priorities, so the mode reset sees the final join state.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent e) {
        final Player p = e.getPlayer();

        if (p.getGameMode().equals(GameMode.CREATIVE)) {//Check if player is in CM
            if (!p.hasPermission("gmnp.reset") && !p.hasPermission("gmnp.bypass")) {
                p.setGameMode(GameMode.SURVIVAL);
            }
        }
    }

    /**
     * HIGHEST runs after lower priorities, so this cancellation is applied after most other
     * plugins have handled the event.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlace(BlockPlaceEvent e) {
        final Player p = e.getPlayer();

        if (p.getGameMode().equals(GameMode.CREATIVE)) {//Check if player is in CM
            if (!p.hasPermission("gmnp.place") && !p.hasPermission("gmnp.bypass")) {
                e.setCancelled(true);//Stops player from placing blocks
                p.sendMessage("You cannot place a block while in CreativeMode!");
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDrop(PlayerDropItemEvent e) {
        final Player p = e.getPlayer();

        if (p.getGameMode().equals(GameMode.CREATIVE)) {//Check if player is in CM
            if (!p.hasPermission("gmnp.drop") && !p.hasPermission("gmnp.bypass")) {
                e.setCancelled(true);//Stops from dropping items
                p.sendMessage("You cannot drop items while in CreativeMode!");
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onGMChange(PlayerGameModeChangeEvent e) {
        final Player p = e.getPlayer();
        // Snapshot is taken before clearing so the same contents can be put back when the restore
        // permission is present.
        final ItemStack[] prein = p.getInventory().getContents();
        // The event fires before the mode actually changes, so getGameMode here still returns the
        // mode being left.
        if (p.getGameMode().equals(GameMode.SURVIVAL) && !p.hasPermission("gmnp.bypass") && !p.hasPermission("gmnp.nowipe")) {//Check if player is in SM
            p.getInventory().clear();//Clear players inv when changing
            p.sendMessage("Inventory cleared");
            if (p.hasPermission("gmnp.restore")) {
                // Restores the snapshot taken above; the clear message was already sent.
                p.getInventory().setContents(prein);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAccess(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        final Material ma = p.getItemInHand().getType();
        final Action a = e.getAction();
        // Clicks into the air carry no block, and reading its type would throw a
        // NullPointerException.
        if (e.getClickedBlock() == null) {//Clicks into the air have no block
            return;
        }
        final Material b = e.getClickedBlock().getType();

        if (p.getGameMode().equals(GameMode.CREATIVE)) {//Check if player is in CM

            if (a.equals(Action.RIGHT_CLICK_BLOCK)) {//Check if player right clicks a block

                //Check if player right clicks a chest, dispenser, brewing stand or workbench
                if (!p.hasPermission("gmnp.deposit") && (b.equals(Material.CHEST) || b.equals(Material.DISPENSER)
                        || b.equals(Material.BREWING_STAND) || b.equals(Material.WORKBENCH) || b.equals(Material.CHEST))) {
                    e.setCancelled(true);//Cancels player accessing the block
                    p.sendMessage("You can't do this while in Creative Mode");
                }


                // ma was read before this check, from the same held item.
                if (p.getItemInHand() != null) { //Check if player holds an item
                    if (!p.hasPermission("gmnp.egg")) {//Check if player hasn't got perms
                        if (!p.hasPermission("gmnp.bypass")) { //Check if player hasn't got bypass
                            if (ma.getId() == 383) { //Check if player uses an egg
                                e.setCancelled(true);//Cancels using the egg
                                p.sendMessage("You can't do this while in Creative Mode");
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPvP(EntityDamageByEntityEvent e) {
        final Entity de = e.getDamager();//Get the damager
        final Entity df = e.getEntity();//Get the victim

        // Only direct player-on-player hits match; a projectile or other non-player damager is not
        // checked here.
        if (de instanceof Player && df instanceof Player) {
            Player damager = (Player) de;//cast damager as player
            if (damager.getGameMode().equals(GameMode.CREATIVE)) {//Check if damager is in CM
                //Check if damager lacks both the CM PvP permission and the bypass
                if (!damager.hasPermission("gmnp.pvp") && !damager.hasPermission("gmnp.bypass")) {
                    e.setCancelled(true);//Cancels PvP
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onTarget(EntityTargetEvent e) {
        //Stops mobs from targeting players in CM that have the target permission
        if (e.getTarget() instanceof Player) {
            Player p = (Player) e.getTarget();
            // Cancelling the target event keeps the mob from selecting this player, but only while
            // both the permission and creative mode hold.
            if (p.hasPermission("gmnp.target")) {
                if (p.getGameMode().equals(GameMode.CREATIVE)) {
                    e.setCancelled(true);
                }
            }
        }
    }

}
