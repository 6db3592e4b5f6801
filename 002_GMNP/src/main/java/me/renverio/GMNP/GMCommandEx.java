/*
 * Handles the gm command for players: with no argument or "toggle" it swaps the sender between
 * creative and survival, "c" and "s" set creative or survival, and a second argument applies the
 * same action to a named online player under the ".o" permissions. Non-player senders are refused.
 * In the one- and two-argument forms, an unknown word or a missing permission gets a "No
 * Permission!" reply.
 */
package me.renverio.GMNP;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GMCommandEx implements CommandExecutor{
	
	private GMNP plugin = GMNP.Instance;
	
	public GMCommandEx(GMNP plugin){
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Re-reads the shared instance on every call, so the server lookups below use
		// GMNP.Instance as it is when the command runs, not when this executor was built.
		plugin = GMNP.Instance;
		
		if(cmd.getName().equalsIgnoreCase("gm")){
			
			// Only players can run this command; any other sender is told so.
			if(!(sender instanceof Player)){
				sender.sendMessage("Only players can use this command!");
				return true;
			}
			Player p = (Player) sender;
			
			// Without the toggle permission this form does nothing at all, and a player in any
			// mode other than creative or survival gets the no-permission reply even though they
			// hold the permission.
			if(args.length == 0 && p.hasPermission("gamemodenp.toggle")){
				
				GameMode gm1 = p.getGameMode();
				
				if(gm1.equals(GameMode.CREATIVE)){
					p.setGameMode(GameMode.SURVIVAL);
				}
				else if(gm1.equals(GameMode.SURVIVAL)){
					p.setGameMode(GameMode.CREATIVE);
				}
				else{
					p.sendMessage("No Permission!");
				}
			}
			
			
			else if(args.length == 1){
					
				//Toggle
				if(args[0].equalsIgnoreCase("toggle") && p.hasPermission("gamemodenp.toggle")){
					// Unlike the no-argument form, any mode other than creative becomes creative
					// here.
					GameMode gm = p.getGameMode();
					
					if(gm.equals(GameMode.CREATIVE)){
						p.setGameMode(GameMode.SURVIVAL);
					}
					else{
						p.setGameMode(GameMode.CREATIVE);
					}
				}
				
				else if(args[0].equalsIgnoreCase("c") && p.hasPermission("gamemodenp.creative")){
					p.setGameMode(GameMode.CREATIVE);
				}
				
				else if(args[0].equalsIgnoreCase("s") && p.hasPermission("gamemodenp.survival")){
					p.setGameMode(GameMode.SURVIVAL);
				}
				else{
					p.sendMessage("No Permission!");
				}
				
			}
			
			else if(args.length == 2){
			
				//Toggle
				if(args[0].equalsIgnoreCase("toggle") && p.hasPermission("gamemodenp.toggle.o")){
					// A null result means no online player matched args[1], and the command then
					// ends with no message to the sender.
					Player a = plugin.getServer().getPlayer(args[1]);
					if(a != null){
						if(a.getGameMode().equals(GameMode.CREATIVE)){
							a.setGameMode(GameMode.SURVIVAL);
						}
						else{
							a.setGameMode(GameMode.CREATIVE);
						}
					}
				}
				
				else if(args[0].equalsIgnoreCase("c") && p.hasPermission("gamemodenp.creative.o")){
					Player a = plugin.getServer().getPlayer(args[1]);
					if(a != null){
						a.setGameMode(GameMode.CREATIVE);
					}
				}
				
				else if(args[0].equalsIgnoreCase("s") && p.hasPermission("gamemodenp.survival.o")){
					Player a = plugin.getServer().getPlayer(args[1]);
					if(a != null){
						a.setGameMode(GameMode.SURVIVAL);
					}
				}
				else{
					p.sendMessage("No Permission!");
				}
			}
			// Every gm call returns true, including calls with three or more arguments that do
			// nothing, so Bukkit never shows the command's usage text for them.
			return true;
		}
		return false;
	}

}
