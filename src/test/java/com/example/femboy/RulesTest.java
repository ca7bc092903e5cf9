/*
 * Checks the automatic percent and what changes it: the name, hand items, armour, effects and
 * charge, together with clamping to 0 to 100. It also checks the redstone, title and description
 * bands, the message templates and frames, and the order preset, then forced, then automatic,
 * including rare events. Finally it checks how profiles are kept, dropped and encoded.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class RulesTest extends Host {
	@Test
	void automaticPercentCountsTheNameAndIsClamped() throws IOException {
		// |uuid hash| % 48 + 24, 2 a vowel (y too) up to 12, name bonuses, 7 for empty hands
		for (String c : List.of("krt 32", "yuki 39", "aeiouyae 84", "PinkStar 63", "DarkVoid 44")) {
			// Socks lift "aeiouyae" to the top limit of 100, and netherite in every slot plus
			// Strength pushes krt down to the bottom limit of 0.
			String[] w = c.split(" ");
			run("join " + w[0]);
			assertEquals(Integer.parseInt(w[1]), pct(w[0]), c);
		}
		run("item aeiouyae feet femboy_macine:femboy_socks");
		assertEquals(100, pct("aeiouyae"));
		run("item krt mainhand minecraft:netherite_sword", "item krt offhand minecraft:netherite_sword", "item krt head minecraft:netherite_helmet",
				"item krt chest minecraft:netherite_chestplate", "item krt legs minecraft:netherite_leggings", "item krt feet minecraft:netherite_boots");
		assertEquals(1, pct("krt"));
		p("krt").addEffect(new MobEffectInstance(MobEffects.STRENGTH, 100, 0, false, false, false));
		assertEquals(0, pct("krt"));
	}

	@Test
	void automaticPercentFollowsHandsArmourEffectsAndCharge() throws IOException {
		run("join abe");
		assertEquals(45, pct("abe"));
		// The steps keep the earlier items, so each figure adds to the last one. For example, a
		// netherite sword in the main hand takes 45 down to 31, an empty hand restores 45, and
		// socks raise 63 to 81.
		for (String c : List.of("mainhand femboy_macine:pink_netherite_sword 53", "mainhand femboy_macine:light_blue_netherite_sword 51",
				"mainhand minecraft:pink_dye 49", "mainhand minecraft:spyglass 45", "mainhand minecraft:netherite_sword 31", "mainhand minecraft:shield 35",
				"mainhand minecraft:netherite_pickaxe 39", "mainhand empty 45", "offhand minecraft:netherite_sword 40", "offhand femboy_macine:pink_netherite_sword 51",
				"offhand empty 45", "head femboy_macine:pink_netherite_helmet 53", "chest femboy_macine:light_blue_netherite_chestplate 60",
				"legs minecraft:leather_leggings 63", "feet femboy_macine:femboy_socks 81", "chest minecraft:elytra 80", "head minecraft:netherite_helmet 69",
				"legs minecraft:chainmail_leggings 67")) {
			String[] w = c.split(" ");
			run("item abe " + w[0] + " " + w[1]);
			assertEquals(Integer.parseInt(w[2]), pct("abe"), c);
		}
		ServerPlayer abe = p("abe");
		int expected = 67;
		// Speed adds 4, Jump Boost 4, Regeneration 5 and Invisibility 3, while Strength takes away
		// 4; each point of charge adds 1.
		for (Object[] e : new Object[][] {{MobEffects.SPEED, 4}, {MobEffects.JUMP_BOOST, 4}, {MobEffects.REGENERATION, 5}, {MobEffects.INVISIBILITY, 3}, {MobEffects.STRENGTH, -4}}) {
			abe.addEffect(new MobEffectInstance((MobEffect) e[0], 100, 0, false, false, false));
			expected += (int) e[1];
			assertEquals(expected, pct("abe"), e[0].toString());
		}
		state().setStyleCharge(abe.getUUID(), 5);
		assertEquals(expected + 5, pct("abe"));
	}

	@Test
	void bandsTemplatesAndFrames() throws IOException {
		// Power is 4 for 0 to 25, 8 for 26 to 50, 12 for 51 to 75 and 15 for 76 to 100.
		int[][] power = {{0, 4}, {25, 4}, {26, 8}, {50, 8}, {51, 12}, {75, 12}, {76, 15}, {100, 15}};
		for (int[] c : power) {
			assertEquals(c[1], FemboyManager.redstonePower(c[0]), "power at " + c[0]);
		}
		config("{\"customResultTemplates\":[\"%percent% %title%: %description%\"]}");
		String[] titles = {"Barely Femboy", "Casual Femboy", "Certified Femboy", "Almost Full Femboy", "Full Femboy"};
		String[] descriptions = {"No femboy", "A faint", "A fair", "Strong", "Nearly", "Completely"};
		// Each row gives the percent, then the index of the title and the index of the
		// description. The titles change at 26, 51, 76 and 100, and the descriptions at 21, 41,
		// 61, 81 and 100.
		int[][] bands = {{20, 0, 0}, {21, 0, 1}, {25, 0, 1}, {26, 1, 1}, {40, 1, 1}, {41, 1, 2}, {50, 1, 2}, {51, 2, 2}, {60, 2, 2}, {61, 2, 3},
				{75, 2, 3}, {76, 3, 3}, {80, 3, 3}, {81, 3, 4}, {99, 3, 4}, {100, 4, 5}};
		for (int[] c : bands) {
			String text = FemboyManager.resultText(c[0], null, 0).getString();
			assertTrue(text.startsWith("%" + c[0] + " " + titles[c[1]] + ": " + descriptions[c[2]]), text);
		}
		config("{\"customScanMessages\":[\"A\",\"B\",\"C\"],\"customResultTemplates\":[\"x\",\"y\",\"%percent% %title%\"],\"customRareTemplates\":[\"R %percent%\"]}");
		// The frame index wraps into the three messages, so 7 picks B and -1 picks C.
		assertEquals("B", FemboyManager.scanningText(7).getString());
		assertEquals("C", FemboyManager.scanningText(-1).getString());
		assertEquals("%74 Certified Femboy", FemboyManager.resultText(74, null, 0).getString());
		// A percent below 0 is printed as it is and takes the lowest title.
		assertEquals("%-1 Barely Femboy", FemboyManager.resultText(-1, null, 0).getString());
		assertEquals("R %101", FemboyManager.resultText(101, "text.femboy_macine.rare.anomaly", 0).getString());
		// An empty config brings back the built-in texts.
		config("{}");
		assertEquals("Anomaly! %101", FemboyManager.resultText(101, "text.femboy_macine.rare.anomaly", 0).getString());
		assertEquals("Scanning...", FemboyManager.scanningText(5).getString());
	}

	@Test
	void presetIsUsedOnceThenForcedThenAutomaticWithItsRareEvents() throws IOException {
		// Even with the rare chance at 1, the preset gives 90 once and then the forced 40 applies
		// with no rare event. After a reset, the automatic scans produce all three rare events at
		// 100, 101 and 102; with rare events disabled the plain automatic value is 97.
		run("join pinkstar", "item pinkstar mainhand minecraft:pink_dye", "femboy set pinkstar 40", "femboy preset pinkstar 90");
		has(run("femboy check pinkstar"), "pinkstar is %40 femboy (Casual Femboy, forced).");
		ServerPlayer u = p("pinkstar");
		config("{\"rareEventChance\":1}");
		assertEquals(90, FemboyManager.finishScan(u).percent());
		FemboyManager.ScanOutcome forced = FemboyManager.finishScan(u);
		assertEquals(40, forced.percent());
		assertFalse(forced.rare());
		run("femboy reset pinkstar");
		// Seeding the player's random makes the same rare events come up on every run.
		u.getRandom().setSeed(5);
		Map<String, Integer> seen = new HashMap<>();
		for (int i = 0; i < 30; i++) {
			if (i == 2) {
				lacks(String.join("\n", out), "[Serial Scanner]");
			}
			FemboyManager.ScanOutcome o = FemboyManager.finishScan(u);
			seen.put(o.specialMessageKey(), o.percent());
		}
		assertEquals(Map.of("text.femboy_macine.rare.overload", 100, "text.femboy_macine.rare.anomaly", 101, "text.femboy_macine.rare.legendary", 102), seen);
		has(String.join("\n", out), "pinkstar has made the advancement [Serial Scanner]");
		config("{\"rareEventChance\":1,\"enableRareEvents\":false}");
		assertEquals(97, FemboyManager.finishScan(u).percent());
	}

	@Test
	void profileKeepsCountsAndChargeAndIsDroppedWhenEmpty() throws IOException {
		// A reset keeps the name, the scan count and the charge. An unnamed profile whose charge
		// drops to 0 is empty and is removed. The codec round-trips a full profile, and an empty
		// JSON object decodes to EMPTY.
		run("join nya", "femboy set nya 30");
		UUID id = p("nya").getUUID();
		assertTrue(state().getProfiles().containsKey(id));
		run("femboy reset nya");
		assertEquals(new FemboyProfile("nya", Optional.empty(), Optional.empty(), Optional.empty(), 0, 0), state().getProfile(id));
		has(run("femboy top"), "No one has been scanned yet.");
		UUID unnamed = UUID.randomUUID();
		state().setStyleCharge(unnamed, 2);
		state().setStyleCharge(unnamed, 0);
		assertFalse(state().getProfiles().containsKey(unnamed));
		FemboyManager.finishScan(p("nya"));
		run("femboy reset nya");
		assertEquals(new FemboyProfile("nya", Optional.empty(), Optional.empty(), Optional.empty(), 0, 1), state().getProfile(id));
		state().setStyleCharge(id, 3);
		run("femboy set nya 20", "femboy reset nya");
		assertEquals(new FemboyProfile("nya", Optional.empty(), Optional.empty(), Optional.empty(), 3, 1), state().getProfile(id));
		has(run("femboy top"), "No one has been scanned yet.");
		FemboyProfile full = new FemboyProfile("nya", Optional.of(70), Optional.of(60), Optional.of(50), 7, 3);
		assertEquals(full, FemboyProfile.CODEC.decode(FemboyProfile.CODEC.encode(full)));
		assertEquals(FemboyProfile.EMPTY, FemboyProfile.CODEC.decode(new JsonObject()));
	}
}
