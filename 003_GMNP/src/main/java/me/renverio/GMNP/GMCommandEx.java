/*
 * Toggles a player between creative and survival mode through the "gm" command. With no arguments
 * it toggles the sender; with one argument it toggles the named online player, and each form needs
 * its own permission or operator status. Console senders are refused with a message. Any other
 * argument count, a missing permission or an unknown name does nothing but still returns true.
 */
package me.renverio.GMNP;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GMCommandEx implements CommandExecutor {

    private GMNP plugin = GMNP.Instance;

    /**
     * Constructor
     *
     * @param plugin
     */
    public GMCommandEx(GMNP plugin) {
    }

    public boolean onCommand(CommandSender sender,
            Command cmd,
            String commandLabel,
            String[] args) {
        plugin = GMNP.Instance;
        if (commandLabel.equalsIgnoreCase("gm")) {
            if (!(sender instanceof Player)) {//Only players can run this command
                sender.sendMessage("Only players can use this command!");
                return true;
            }
            Player p = (Player) sender;
            // The no-argument form needs gmnp.toggle or op; the one-argument branch below needs
            // gmnp.toggle.other instead.
            if (args.length == 0 && (p.hasPermission("gmnp.toggle") || p.isOp())) {
                final GameMode gm1 = p.getGameMode();//Get the GameMode

                // Only creative goes to survival; any other mode, such as adventure, goes to
                // creative.
                if (gm1.equals(GameMode.CREATIVE)) {//Check if player is in CM
                    p.setGameMode(GameMode.SURVIVAL);
                    p.sendMessage("Gamemode changed!");
                } else {
                    p.setGameMode(GameMode.CREATIVE);
                    p.sendMessage("Gamemode changed!");
                }
            } else if (args.length == 1 && (p.hasPermission("gmnp.toggle.other") || p.isOp())) {
                final Player d = Bukkit.getServer().getPlayer(args[0]);//Get the player from the command
                // An unknown or offline name ends silently, with no message to the sender.
                if (d == null) {//No online player with that name
                    return true;
                }
                final GameMode gm = d.getGameMode();//GetGameMode

                if (gm.equals(GameMode.CREATIVE)) {//Check if player is in CM
                    d.setGameMode(GameMode.SURVIVAL);
                    // Only the target is told, with the sender's name in the message.
                    d.sendMessage("Gamemode changed by " + p.getName() + "!");
                } else {
                    d.setGameMode(GameMode.CREATIVE);
                    d.sendMessage("Gamemode changed by " + p.getName() + "!");
                }
            }
            // True keeps Bukkit from printing usage, even when nothing changed.
            return true;
        }
        // False makes Bukkit show the command's usage text.
        return false;
    }
}
