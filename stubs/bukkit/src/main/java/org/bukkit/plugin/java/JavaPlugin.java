// Stands in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    /**
     * As with Bukkit's plug-in loader, the server and the description are in place before the
     * plug-in's own fields are set, so a field initializer may already call getServer().
     */
    private final Server server = StandInServer.loading;
    private final PluginDescriptionFile description = StandInServer.loading.description;

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
