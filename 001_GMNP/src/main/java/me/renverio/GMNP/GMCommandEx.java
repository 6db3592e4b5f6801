package me.renverio.GMNP;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** 
 * Toggles between creative and survival mode for the sender or a named player.
 */
public class GMCommandEx implements CommandExecutor {
	private GMNP plugin = GMNP.Instance;
	
	public GMCommandEx(GMNP plugin) {
		
	}
	
	@Override 
	public boolean onCommand(CommandSender sender, Command cmd, 
							 String commandLabel, String[] args) {
		plugin = GMNP.Instance;
		if(cmd.getName().equalsIgnoreCase("gm")) { //just incase we use this class for another command
			// Only players can run this command; any other sender is told so.
			if(!(sender instanceof Player)) {
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			if(args.length == 0 && p.hasPermission("gmnp.toggle")) { //no arguments, toggle the sender
				GameMode gameMode = p.getGameMode(); //get the players gamemode
				if(gameMode.equals(GameMode.CREATIVE)) { //are we in creative mode?
					p.setGameMode(GameMode.SURVIVAL); //survival time
				} else { //not in creative mode
					p.setGameMode(GameMode.CREATIVE); //creative mode time
				}
			} else if(args.length == 1 && p.hasPermission("gmnp.toggle.other")) { //got 1 argument, toggle the named player
			    // Only online players are matched, and getPlayer returns null when no one matches.
			    Player target = Bukkit.getServer().getPlayer(args[0]); //select an online player with the arg passed in the command
			    // An unknown or offline name changes nothing and sends no reply.
			    if(target != null) {
					GameMode targetGameMode = target.getGameMode(); //get the targets gamemode
					if(targetGameMode.equals(GameMode.CREATIVE)) {
						target.setGameMode(GameMode.SURVIVAL); //target is now in survival mode
					} else {
						target.setGameMode(GameMode.CREATIVE); //target is now in creative mode
					}
			    }
			}
			
			// Returning true, even when permission is missing or no target is found, stops Bukkit
			// from printing the usage text.
			return true;
		}
		// Returning false lets Bukkit show the usage text for any other command routed here.
		return false; 
	}
}
