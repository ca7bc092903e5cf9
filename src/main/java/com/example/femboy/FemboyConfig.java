/*
 * Holds the mod's settings as one lazily created instance that Gson fills from a pretty-printed
 * JSON file under config, named after the mod id. get creates it on first use, and reload rebuilds
 * it at any time. Callers read the public fields straight from the object get returns, so a reload
 * affects later reads but not values a caller has already copied. Gson builds the object through
 * the implicit no-arg constructor, so every field initializer runs before the JSON values are
 * applied.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Settings read from config/femboy_macine.json in the game folder. A missing file is written with
 * the defaults; a missing field keeps its default.
 */
public final class FemboyConfig {
	private static final Path PATH = Path.of("config", Femboy_macine.MOD_ID + ".json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Stays null until the first get or reload.
	 */
	private static FemboyConfig instance;

	public boolean enableRedstoneOutput = true;
	public double handheldScannerRange = 8.0D;
	public int handheldScannerCooldownTicks = 40;
	public boolean enableHandheldMobScanning = true;
	public int mobLabelTicks = 200;
	public int scanCooldownTicks = 200;
	public List<String> customScanMessages = List.of();
	public List<String> customReadyMessages = List.of();
	public List<String> customRareTemplates = List.of();
	public List<String> customResultTemplates = List.of();
	public boolean enableTabPrefix = true;
	public boolean enableFloatingLabel = true;
	public int leaderboardSize = 10;
	public boolean enableRainbowParticles = true;
	public boolean enableRareEvents = true;
	/**
	 * Probability of a rare event on a scan; the tests set it to 1.0 to force one and to 0 to rule
	 * one out.
	 */
	public double rareEventChance = 0.02D;
	public boolean enableInventoryJammer = true;
	public String chatBadgeLabel = "Femboy";

	/**
	 * Loads only on the first call and then keeps returning the same object until reload replaces
	 * it.
	 */
	public static FemboyConfig get() {
		if (instance == null) {
			reload();
		}
		return instance;
	}

	/**
	 * A file that can't be read or parsed leaves the defaults in force.
	 */
	public static void reload() {
		// Set before anything is read, so a failed read or parse leaves a fresh default instance
		// in place rather than the previous one or null.
		instance = new FemboyConfig();
		try {
			if (Files.exists(PATH)) {
				FemboyConfig loaded = GSON.fromJson(Files.readString(PATH), FemboyConfig.class);
				// Gson returns null for an empty file, which keeps the defaults.
				if (loaded != null) {
					instance = loaded;
				}
			} else {
				// The folder must exist before the write; writing the defaults gives the user a
				// full file to edit, and a write failure is logged below while the defaults stay
				// in force.
				Files.createDirectories(PATH.getParent());
				Files.writeString(PATH, GSON.toJson(instance));
			}
		} catch (IOException | JsonParseException e) {
			Femboy_macine.LOGGER.warn("Could not read {}, using the defaults: {}", PATH, e.getMessage());
		}
	}

	public static Path path() {
		return PATH;
	}
}
