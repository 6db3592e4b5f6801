/*
 * Plugin entry point that sets the static Instance before building the command executor and
 * listener, then binds "gm"; disabling only logs.
 */
package me.renverio.GMNP;

import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class GMNP extends JavaPlugin {

    public static GMNP Instance;
    public final Logger logger = Logger.getLogger("Minecraft");

    @Override
    public void onDisable() {

        //Disable our plugin with a message
        logger.info("GMNP coded by ExampleDev disabled!");

    }

    @Override
    public void onEnable() {
        Instance = this;//Internal instance!

        PluginDescriptionFile pdf = this.getDescription();

        logger.info(pdf.getName() + " Version " + pdf.getVersion() + " is enabled!");

        CommandExecutor cmde = new GMCommandEx(this);

        // Bukkit returns null here unless plugin.yml declares "gm".
        this.getCommand("gm").setExecutor(cmde);

        new GMListener(this);
    }
}
