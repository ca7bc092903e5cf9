/*
 * Base class for the tests. Before each test it writes a config with rare events off and reloads
 * it, deletes the world folder, and starts a StandinServer whose printed lines are collected in
 * out. run feeds command lines to the server and returns only what those lines printed, found by
 * remembering the size of out beforehand. The other helpers build on run, on the server's player
 * list and on its saved state.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import standin.StandinServer;

/** A fresh world and config for each test, a stand-in server on it, and the lines it printed. */
abstract class Host {
	static final Path WORLD = Path.of("world");
	final List<String> out = new ArrayList<>();
	StandinServer s;

	@BeforeEach
	void start() throws IOException {
		// The config is reloaded before the server starts; a chance of 0 keeps every scan ordinary
		// unless a test changes it.
		config("{\"rareEventChance\":0}");
		if (Files.exists(WORLD)) {
			try (Stream<Path> files = Files.walk(WORLD)) {
				// In reverse order, children sort after... before their parent directories, so
				// each directory is already empty when it is deleted.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		s = new StandinServer(WORLD, out::add);
	}

	/**
	 * Only writes the file; tests call this when they want the reloadconfig command itself to do
	 * the reload.
	 */
	static void write(String json) throws IOException {
		Files.createDirectories(FemboyConfig.path().getParent());
		Files.writeString(FemboyConfig.path(), json);
	}

	/**
	 * Writes the file and also reloads it at once.
	 */
	static void config(String json) throws IOException {
		write(json);
		FemboyConfig.reload();
	}

	/**
	 * Saves first, then opens the same folder again, so only saved state carries over.
	 */
	void restart() throws IOException {
		run("save");
		s = new StandinServer(WORLD, out::add);
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) throws IOException {
		int from = out.size();
		for (String line : lines) {
			s.run(line);
		}
		return String.join("\n", out.subList(from, out.size()));
	}

	/** Ticks up to the given server tick, then shows. */
	String at(int tick) throws IOException {
		// Runs the difference from the current tick count; for example, at(61) on tick 1 runs
		// "tick 60".
		return run("tick " + (tick - s.server().getTickCount()), "show");
	}

	/** The lit and power values of the overworld block at "x y z" in a show. */
	static String blk(String show, String pos) {
		for (String line : show.split("\n")) {
			if (line.startsWith("block ") && line.contains(" at " + pos + " in minecraft:overworld")) {
				// Returns everything from "lit=" on, for example "lit=true power=12".
				return line.substring(line.indexOf("lit="));
			}
		}
		// fail always throws, so this return only satisfies the compiler.
		return fail("no block at " + pos + " in:\n" + show);
	}

	int pct(String name) throws IOException {
		String check = run("femboy check " + name);
		// Reads the first percent that check prints for the player.
		Matcher m = Pattern.compile(" is %(\\d+) femboy").matcher(check);
		assertTrue(m.find(), check);
		return Integer.parseInt(m.group(1));
	}

	ServerPlayer p(String name) {
		return s.server().getPlayerList().getPlayerByName(name);
	}

	FemboyPersistentState state() {
		return FemboyPersistentState.get(s.server());
	}

	static void has(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text.contains(part), () -> "missing [" + part + "] in:\n" + text);
		}
	}

	static void lacks(String text, String... parts) {
		for (String part : parts) {
			assertFalse(text.contains(part), () -> "unexpected [" + part + "] in:\n" + text);
		}
	}
}
