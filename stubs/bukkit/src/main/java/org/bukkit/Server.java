// Stands in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public interface Server {
    ConsoleCommandSender getConsoleSender();
}
