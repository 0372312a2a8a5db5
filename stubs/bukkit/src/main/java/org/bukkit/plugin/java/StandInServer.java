// Stands in for a Bukkit server. It loads one plug-in from its jar (or classes folder) and the
// plugin.yml in it, enables it, and plays one player who types commands, one line each on standard
// input. Usage: StandInServer <plug-in jar or folder> [permission node of the player ...]
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class StandInServer implements Server {

    /**
     * The server whose plug-in is being created; JavaPlugin takes its server and description here.
     */
    static StandInServer loading;

    final PluginDescriptionFile description;
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final JavaPlugin plugin;
    /**
     * The one player, who holds the given permission nodes and starts in Survival mode.
     */
    public final Player player;

    public StandInServer(Path pluginPath, Collection<String> permissions, PrintStream out) throws Exception {
        this.out = out;
        console = new ConsoleCommandSender() {
            public void sendMessage(String message) {
                out.println(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        };
        player = new Player() {
            private GameMode mode = GameMode.SURVIVAL;

            public void sendMessage(String message) {
                out.println(message);
            }

            public boolean hasPermission(String name) {
                // Only the given nodes count. Bukkit would also apply op status and the permission
                // defaults in plugin.yml.
                return permissions.contains(name);
            }

            public GameMode getGameMode() {
                return mode;
            }

            public void setGameMode(GameMode mode) {
                this.mode = mode;
            }
        };
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginPath.toUri().toURL()}, getClass().getClassLoader());
        try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(yml);
        }
        loading = this;
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Runs one line that the player types, such as "/veryeasygamemode list", through the plug-in
     * when plugin.yml holds its command, then shows the player's game mode.
     */
    public void type(String line) {
        type(player, line);
    }

    /**
     * Runs one line as typed by this sender, the player or the console.
     */
    public void type(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        if (description.getCommands().contains(words[0])) {
            // The result is ignored, whereas Bukkit sends the command's usage text when onCommand
            // returns false.
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            out.println("Unknown command: /" + words[0]);
        }
        out.println("Game mode: " + player.getGameMode());
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(Path.of(args[0]), List.of(args).subList(1, args.length), System.out);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::type);
    }
}
