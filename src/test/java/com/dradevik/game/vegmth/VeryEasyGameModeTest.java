/*
 * Tests the plug-in end to end. Each test builds a StandInServer over target/classes with a player
 * holding chosen permission nodes, sends everything printed to one in-memory buffer, and compares
 * the lines it reads back. start must run first in every test, because it creates the server and
 * drains the enable banner; after that, type and lines return only what was printed since the last
 * read. modeCommands is the shared table of command, node and mode: it drives the parameterized
 * tests and also builds the expected command listing.
 */
package com.dradevik.game.vegmth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import org.bukkit.GameMode;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Runs the plug-in through the stand-in server, which loads it from target/classes and its
 * plugin.yml as it does from the jar.
 */
class VeryEasyGameModeTest {

    static final String PREFIX = "§7§l(§b§lGame§d§lMode§7§l)";
    static final String REFUSAL = "§dsorry, but you do not have permission to perform this command.";

    /**
     * Shared by the server's console and its player, so each test reads both from one place in
     * print order.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Each mode command in the order of the command list, the one node the code checks for it,
     * and the mode it sets.
     */
    static Stream<Arguments> modeCommands() {
        return Stream.of(
                arguments("c", "VeryEasyGM.c", GameMode.CREATIVE),
                arguments("ec", "VeryEasyGM.ec", GameMode.CREATIVE),
                arguments("s", "VeryEasyGM.s", GameMode.SURVIVAL),
                arguments("es", "VeryEasyGM.es", GameMode.SURVIVAL),
                arguments("ad", "VeryEasyGM.ad", GameMode.ADVENTURE),
                arguments("ead", "VeryEasyGM.ead", GameMode.ADVENTURE),
                arguments("sp", "VeryEasyGM.sp", GameMode.SPECTATOR),
                arguments("esp", "VeryEasyGM.esp", GameMode.SPECTATOR),
                arguments("0", "VeryEasyGM.es", GameMode.SURVIVAL),
                arguments("1", "VeryEasyGM.ec", GameMode.CREATIVE),
                arguments("2", "VeryEasyGM.ead", GameMode.ADVENTURE),
                arguments("3", "VeryEasyGM.esp", GameMode.SPECTATOR));
    }

    /**
     * Starts the server with a player who holds these nodes, and returns what the console got.
     */
    private List<String> start(List<String> nodes) throws Exception {
        // Creating the server loads the plug-in and calls onEnable, so the banner is already in
        // output when lines() runs. The stream flushes itself on each line.
        server = new StandInServer(Path.of("target/classes"), nodes, new PrintStream(output, true, StandardCharsets.UTF_8));
        return lines();
    }

    private static GameMode otherThan(GameMode mode) {
        // Moves to the next mode by ordinal and wraps over the four modes, so the command under
        // test always has to change something. For example, SPECTATOR has ordinal 3, and (3 + 1) %
        // 4 = 0 gives SURVIVAL.
        return GameMode.values()[(mode.ordinal() + 1) % 4];
    }

    /**
     * The player types this line, and gets these messages.
     */
    private List<String> type(String line) {
        server.type(line);
        // StandInServer.type prints a "Game mode: " line after every command, and this filter
        // removes it so that only the plug-in's own replies remain.
        return lines().stream().filter(message -> !message.startsWith("Game mode: ")).toList();
    }

    private List<String> lines() {
        List<String> lines = output.toString(StandardCharsets.UTF_8).lines().toList();
        // Clearing the buffer here keeps each read to what followed the previous one.
        output.reset();
        return lines;
    }

    private static String modeName(GameMode mode) {
        // Capitalizes the enum name, so ADVENTURE becomes "Adventure".
        return mode.name().charAt(0) + mode.name().substring(1).toLowerCase();
    }

    @Test
    void enableWritesBannerToConsole() throws Exception {
        assertEquals(List.of("====================================================", "§dVery EasyGameMode Started",
                "===================================================="), start(List.of()));
    }

    @Test
    void versionComesFromPluginYml() throws Exception {
        start(List.of());
        String version;
        try (InputStream yml = getClass().getResourceAsStream("/plugin.yml")) {
            version = new PluginDescriptionFile(yml).getVersion();
        }
        // The expected version is read from the plugin.yml on the test classpath, which is the
        // same file the server loads.
        assertEquals(List.of(PREFIX + " Very EasyGameMode version: " + version + "."), type("/veryeasygamemode"));
    }

    @Test
    void anyArgumentListsTheTwelveCommands() throws Exception {
        start(List.of());
        // Builds the expected listing in table order. For example, the row ("ad", ..., ADVENTURE)
        // gives PREFIX + " /ad Adventure Mode".
        List<String> expected = modeCommands().map(Arguments::get)
                .map(row -> PREFIX + " /" + row[0] + " " + modeName((GameMode) row[2]) + " Mode")
                .toList();
        assertEquals(expected, type("/veryeasygamemode anything"));
    }

    @ParameterizedTest
    @MethodSource("modeCommands")
    void modeCommandSetsItsModeWithItsOwnNode(String command, String node, GameMode mode) throws Exception {
        start(List.of(node));
        server.player.setGameMode(otherThan(mode));
        List<String> messages = type("/" + command);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith(PREFIX + " §aSet game mode to " + modeName(mode) + " Mode ✔"));
        assertEquals(mode, server.player.getGameMode());
    }

    /**
     * The player holds every other node, so this also shows that /1 is not allowed by
     * VeryEasyGM.c, nor any digit by its letter's node.
     */
    @ParameterizedTest
    @MethodSource("modeCommands")
    void withoutItsNodeTheCommandIsRefusedAndTheModeKept(String command, String node, GameMode mode) throws Exception {
        // distinct() is needed because each digit shares its node with an e-command, which leaves
        // eight nodes. Dropping this command's own node leaves seven.
        List<String> otherNodes = modeCommands().map(row -> (String) row.get()[1]).distinct()
                .filter(other -> !other.equals(node)).toList();
        start(otherNodes);
        server.player.setGameMode(otherThan(mode));
        List<String> messages = type("/" + command);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith(PREFIX + " " + REFUSAL));
        // After a refusal, the mode set before the command must still be in place.
        assertEquals(otherThan(mode), server.player.getGameMode());
    }

    @Test
    void consoleIsRepliedToAndNoModeChanges() throws Exception {
        start(List.of("VeryEasyGM.cmd"));
        // The console's hasPermission always returns true. This call goes straight to server.type,
        // so the "Game mode: " line is not filtered out.
        server.type(server.getConsoleSender(), "/c");
        List<String> messages = lines();
        // Two lines come back: the plug-in's one reply and the unfiltered "Game mode: SURVIVAL"
        // line.
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).startsWith(PREFIX + " "));
        assertEquals(GameMode.SURVIVAL, server.player.getGameMode());
    }

    @ParameterizedTest
    @MethodSource("modeCommands")
    void cmdNodeAloneAllowsEverySwitch(String command, String node, GameMode mode) throws Exception {
        // Only the mode is checked here, not the message, to show that this single node is enough
        // for every command.
        start(List.of("VeryEasyGM.cmd"));
        server.player.setGameMode(otherThan(mode));
        type("/" + command);
        assertEquals(mode, server.player.getGameMode());
    }
}
