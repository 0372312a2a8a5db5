/*
 * A Bukkit plugin that lets a player switch their own game mode with short commands. Each command
 * is tied to one target mode and gated by its own permission or a shared catch-all permission.
 * onCommand receives every command the plugin owns, turns away senders that are not players, then
 * compares the command name against each alias in turn and applies the matching mode. The
 * veryeasygamemode command instead reports the plugin version or lists the aliases. onEnable only
 * prints a startup banner to the console.
 */
package com.dradevik.game.vegmth;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VeryEasyGameMode extends JavaPlugin {

    /**
     * Prepended to every reply; the section signs are Minecraft chat formatting codes, so the tag
     * shows coloured and bold in game.
     */
    String prefix = "§7§l(§b§lGame§d§lMode§7§l)";
    /**
     * Resolved once, when the plugin object is constructed, and reused by onEnable rather than
     * looked up on each call.
     */
    private ConsoleCommandSender console = this.getServer().getConsoleSender();

    @Override
    public void onEnable() {
        // The banner is three console lines, with the name framed between two rule lines.
        console.sendMessage("====================================================");
        console.sendMessage("§dVery EasyGameMode Started");
        console.sendMessage("====================================================");
    }

    /**
     * Always returns true, so Bukkit never falls back to the usage text declared for these
     * commands, even when permission is denied or the name matches no branch.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only a player has a game mode to switch; the console or a command block is told so.
        if (!(sender instanceof Player)) {
            sender.sendMessage(prefix + " §dOnly a player can use this command.");
            return true;
        }
        // The instanceof check above guarantees this cast succeeds, and every branch below changes
        // only this sender's own game mode.
        Player player = (Player) sender;

        // getName gives the registered command name rather than the typed label, so any alias
        // declared for a command reaches the same branch. The checks are separate ifs, but the
        // names differ, so at most one matches.
        if (cmd.getName().equalsIgnoreCase("veryeasygamemode")) {
            // No permission is checked here. With no arguments it prints the version from the
            // plugin description; any argument at all, such as "help" or "x", prints the alias
            // list instead.
            if (args.length == 0) {
                player.sendMessage(prefix + " Very EasyGameMode version: " + this.getDescription().getVersion() + ".");
            } else {
                player.sendMessage(prefix + " /c Creative Mode");
                player.sendMessage(prefix + " /ec Creative Mode");
                player.sendMessage(prefix + " /s Survival Mode");
                player.sendMessage(prefix + " /es Survival Mode");
                player.sendMessage(prefix + " /ad Adventure Mode");
                player.sendMessage(prefix + " /ead Adventure Mode");
                player.sendMessage(prefix + " /sp Spectator Mode");
                player.sendMessage(prefix + " /esp Spectator Mode");
                player.sendMessage(prefix + " /0 Survival Mode");
                player.sendMessage(prefix + " /1 Creative Mode");
                player.sendMessage(prefix + " /2 Adventure Mode");
                player.sendMessage(prefix + " /3 Spectator Mode");
            }
        }

        // Each mode command passes if the sender holds either VeryEasyGM.<name> or the shared
        // VeryEasyGM.cmd. A player with only VeryEasyGM.cmd can therefore use every alias, while
        // one with only VeryEasyGM.s can use /s but not /es.
        if (cmd.getName().equalsIgnoreCase("s")) {
            if (sender.hasPermission("VeryEasyGM.s")|| sender.hasPermission("VeryEasyGM.cmd")) {
                // Arguments are ignored, so "/s anything" still sets survival on the sender.
                player.setGameMode(GameMode.SURVIVAL);
                sender.sendMessage(prefix + " §aSet game mode to Survival Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.");
            }
        }
        if (cmd.getName().equalsIgnoreCase("c")) {
            if (sender.hasPermission("VeryEasyGM.c")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.CREATIVE);
                sender.sendMessage(prefix + " §aSet game mode to Creative Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.");
            }
        }
        if (cmd.getName().equalsIgnoreCase("ad")) {
            if (sender.hasPermission("VeryEasyGM.ad")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.ADVENTURE);
                sender.sendMessage(prefix + " §aSet game mode to Adventure Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        if (cmd.getName().equalsIgnoreCase("sp")) {
            if (sender.hasPermission("VeryEasyGM.sp")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.SPECTATOR);
                sender.sendMessage(prefix + " §aSet game mode to Spectator Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        // The e-prefixed aliases set the same modes as their short forms but check their own
        // permission nodes, so the two can be granted separately.
        if (cmd.getName().equalsIgnoreCase("ec")) {
            if (sender.hasPermission("VeryEasyGM.ec")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.CREATIVE);
                sender.sendMessage(prefix + " §aSet game mode to Creative Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        if (cmd.getName().equalsIgnoreCase("es")) {
            if (sender.hasPermission("VeryEasyGM.es")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.SURVIVAL);
                sender.sendMessage(prefix + " §aSet game mode to Survival Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.");
            }
        }
        if (cmd.getName().equalsIgnoreCase("ead")) {
            if (sender.hasPermission("VeryEasyGM.ead")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.ADVENTURE);
                sender.sendMessage(prefix + " §aSet game mode to Adventure Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        if (cmd.getName().equalsIgnoreCase("esp")) {
            if (sender.hasPermission("VeryEasyGM.esp")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.SPECTATOR);
                sender.sendMessage(prefix + " §aSet game mode to Spectator Mode ✔ ");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        // The numeric aliases have no nodes of their own and reuse the e-prefixed ones. For
        // example, granting VeryEasyGM.ec enables both /ec and /1, and revoking it removes both
        // unless VeryEasyGM.cmd is held.
        if (cmd.getName().equalsIgnoreCase("1")) {
            if (sender.hasPermission("VeryEasyGM.ec")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.CREATIVE);
                sender.sendMessage(prefix + " §aSet game mode to Creative Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        // /0 is gated by VeryEasyGM.es, the same node as /es, not by VeryEasyGM.s.
        if (cmd.getName().equalsIgnoreCase("0")) {
            if (sender.hasPermission("VeryEasyGM.es")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.SURVIVAL);
                sender.sendMessage(prefix + " §aSet game mode to Survival Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.");
            }
        }
        // /2 shares VeryEasyGM.ead with /ead.
        if (cmd.getName().equalsIgnoreCase("2")) {
            if (sender.hasPermission("VeryEasyGM.ead")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.ADVENTURE);
                sender.sendMessage(prefix + " §aSet game mode to Adventure Mode ✔");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        // /3 shares VeryEasyGM.esp with /esp.
        if (cmd.getName().equalsIgnoreCase("3")) {
            if (sender.hasPermission("VeryEasyGM.esp")|| (sender.hasPermission("VeryEasyGM.cmd"))) {
                player.setGameMode(GameMode.SPECTATOR);
                sender.sendMessage(prefix + " §aSet game mode to Spectator Mode ✔ ");
            } else {
                sender.sendMessage(prefix + " §dsorry, but you do not have permission to perform this command. Please contack the server administrators if you believe that this is a mistake.!");
            }
        }
        // Reached after every branch, including a command name that none of the checks above
        // matched.
        return true;
    }
}
