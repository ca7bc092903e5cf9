/*
 * Runs the femboy commands as text lines on the test server and checks what they print. It covers
 * registration, the self, check, set, preset, reset, random and top commands, operator gating, and
 * the 0 to 100 bounds. It also follows the floating label and the tab-prefix team across
 * dimensions and toggles, tests the per-dimension world toggle, and checks leaderboard order
 * together with a size reloaded from disk. Each test starts from the world and config that Host
 * resets, with rare events off, so the expected strings can use fixed percents.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.ServerScoreboard;
import org.junit.jupiter.api.Test;

class CommandsTest extends Host {
	@Test
	void loadRegistersTheBlocksItemsTabAndCommands() throws IOException {
		// The expected creative tab order is the three meter tiers, the scanner and the jammer,
		// then the nine netherite pieces for each color, then the socks.
		List<String> ids = new ArrayList<>(List.of("basic_femboy_meter", "femboy_meter", "ultimate_femboy_meter", "handheld_scanner", "scan_jammer"));
		for (String color : List.of("pink", "light_blue")) {
			for (String piece : "helmet chestplate leggings boots sword pickaxe axe shovel hoe".split(" ")) {
				ids.add(color + "_netherite_" + piece);
			}
		}
		ids.add("femboy_socks");
		assertEquals("tab Femboy Macine: femboy_macine:" + String.join(", femboy_macine:", ids), run("creative"));
		// The prefixes "basic_", "" and "ultimate_" cover every meter id, and each setblock
		// replaces the one before it at the same spot.
		for (String tier : List.of("basic_", "", "ultimate_")) {
			run("setblock 0 64 9 femboy_macine:" + tier + "femboy_meter");
			assertInstanceOf(FemboyMeterBlockEntity.class, s.server().overworld().getBlockEntity(new BlockPos(0, 64, 9)), tier);
		}
		assertEquals("[console] No one has been scanned yet.", run("femboy top"));
	}

	@Test
	void commandsShowAndChangeResults() throws IOException {
		// The console is refused by self; a player with no scan gets a preview of the automatic
		// percent, 57 for hal.
		run("join hal", "join ivy");
		has(run("femboy self", "as hal femboy self", "femboy top"), "[console] Only players can use this command.",
				"[hal] hal is %57 femboy (Certified Femboy, preview).", "[console] No one has been scanned yet.");
		// Check shows ivy's automatic 44 tagged as preset, not the 30, because the preset only
		// takes effect at the next scan; finishScan then uses it up and records 30.
		has(run("femboy set hal 80", "femboy preset ivy 30", "femboy check ivy"), "[console] Set hal to %80.",
				"[console] The next scan of ivy will give %30.", "ivy is %44 femboy (Casual Femboy, preset).");
		FemboyManager.finishScan(p("ivy"));
		// Hal's forced 80 ranks above ivy's 30; the name on the first row is left unchecked.
		has(run("femboy top"), "[console] Top femboys:\n[console] 1. ", ": %80 (Almost Full Femboy)\n[console] 2. ivy: %30 (Casual Femboy)");
		has(run("femboy reset hal", "femboy check hal"), "Reset the result of hal.", "hal is %57 femboy (Certified Femboy, preview).");
		// The test bounds the random value only by 100, then expects check to report that same
		// value as forced.
		Matcher m = Pattern.compile("Randomly set ivy to %(\\d+)\\.").matcher(run("femboy random ivy"));
		assertTrue(m.find() && Integer.parseInt(m.group(1)) <= 100);
		has(run("femboy check ivy"), "ivy is %" + m.group(1) + " femboy", "forced).");
		// resetall empties the ranking, and show then lists neither a label nor a prefix team.
		String o = run("femboy resetall", "femboy top", "show");
		has(o, "Reset all results.", "No one has been scanned yet.");
		lacks(o, "label", "team");
		has(run("femboy toggle", "femboy toggle"), "Femboy scans are off.", "Femboy scans are on.");
	}

	@Test
	void adminCommandsNeedAnOperatorAndPercentsStayWithinZeroToHundred() throws IOException {
		run("join jo");
		for (String c : List.of("set jo 5", "preset jo 5", "reset jo", "random jo", "resetall", "toggle", "worldtoggle", "reloadconfig")) {
			assertEquals("[jo] Unknown or incomplete command: femboy " + c, run("as jo femboy " + c));
		}
		has(run("as jo femboy top", "as jo femboy check jo"), "[jo] No one has been scanned yet.", "[jo] jo is %68 femboy");
		has(run("op jo", "as jo femboy set jo 5"), "[jo] Set jo to %5.");
		has(run("femboy set jo 101", "femboy preset jo -1", "femboy set jo 100", "femboy preset jo 0"),
				"from 0 to 100, found 101", "from 0 to 100, found -1", "Set jo to %100.", "will give %0.");
		has(run("femboy check jo"), "jo is %100 femboy (Full Femboy, forced).");
	}

	@Test
	void labelAndPrefixShowThePercentFollowThePlayerAndClear() throws IOException {
		// The label sits 1.92 above the feet, so kim at y 64 gets y 65.92 and at y 70 gets 71.92.
		// It moves with her across dimensions, and no copy is left behind in the nether.
		run("join kim", "tick", "femboy set kim 40");
		has(at(2), "label \"%40 Femboy\" at 0.50 65.92 0.50 in minecraft:overworld", ": [%40] kim (name tag never)");
		run("tp kim 1 64 1 the_nether");
		has(at(3), "label \"%40 Femboy\" at 1.00 65.92 1.00 in minecraft:the_nether");
		run("tp kim 10 70 -5 overworld");
		String o = at(4);
		has(o, "label \"%40 Femboy\" at 10.00 71.92 -5.00 in minecraft:overworld");
		lacks(o, "the_nether");
		has(run("femboy set kim 100", "show"), "label \"%100 Femboy\"", "[%100] kim");
		// Reset, the global toggle and the world toggle each remove the label and the team, a tick
		// does not bring them back, and they return only once the switch is on again and a tick
		// passes.
		lacks(run("femboy reset kim", "show"), "label", "team");
		run("femboy set kim 60");
		has(at(5), "label \"%60 Femboy\"");
		lacks(run("femboy toggle", "show"), "label", "team");
		lacks(run("tick", "show"), "label", "team");
		has(run("femboy toggle", "tick", "show"), "label \"%60 Femboy\"", "[%60] kim");
		lacks(run("femboy worldtoggle", "show"), "label", "team");
		lacks(run("tick", "show"), "label", "team");
		has(run("femboy worldtoggle", "tick", "show"), "label \"%60 Femboy\"");
		// A player who leaves loses their label.
		lacks(run("leave kim", "tick", "show"), "label");
		// With the label disabled, the prefix team still shows and the name tag becomes visible
		// ("always" rather than "never").
		config("{\"enableFloatingLabel\":false}");
		has(run("join ko", "femboy set ko 70", "tick", "show"), "[%70] ko (name tag always)");
		lacks(run("show"), "label");
		// A player already in another team stays in it.
		ServerScoreboard board = s.server().getScoreboard();
		board.addPlayerToTeam("max", board.addPlayerTeam("red"));
		has(run("join max", "tick", "show"), "team red: max (");
	}

	@Test
	void worldToggleOnlyTurnsOffTheDimensionItRunsIn() throws IOException {
		run("join lux", "join wes", "op wes", "tick", "tp wes 0.5 64 0.5 the_nether", "femboy set lux 50", "femboy set wes 50",
				"setblock 0 64 3 femboy_macine:ultimate_femboy_meter");
		String o = run("femboy worldtoggle", "tick 41", "show");
		has(o, "Femboy scans are off in minecraft:overworld.", "label \"%50 Femboy\" at 0.50 65.92 0.50 in minecraft:the_nether", "] wes (");
		lacks(o, "65.92 0.50 in minecraft:overworld", "] lux (", "Analysis");
		assertEquals("lit=false power=0", blk(o, "0 64 3"));
		o = run("as wes femboy worldtoggle", "tick", "show");
		has(o, "[wes] Femboy scans are off in minecraft:the_nether.");
		lacks(o, "label", "team");
	}

	@Test
	void topRanksByPercentThenNameAndTheReloadedSizeLimit() throws IOException {
		run("join Zed", "join bob", "join xan", "femboy set Zed 50", "femboy set bob 50", "femboy set xan 70");
		for (String name : List.of("Zed", "bob", "xan")) {
			FemboyManager.finishScan(p(name));
		}
		state().getProfiles().put(UUID.fromString("12345678-9abc-4def-8000-000000000000"), new FemboyProfile("", Optional.of(60), Optional.empty(), Optional.empty(), 0, 1));
		state().getProfiles().put(UUID.randomUUID(), FemboyProfile.EMPTY.withKnownName("ghost").withStyleCharge(3));
		String two = "[console] Top femboys:\n[console] 1. xan: %70 (Certified Femboy)\n[console] 2. 12345678: %60 (Certified Femboy)";
		String all = two + "\n[console] 3. bob: %50 (Casual Femboy)\n[console] 4. Zed: %50 (Casual Femboy)";
		assertEquals(all, run("femboy top"));
		// write only changes the file; nothing changes until reloadconfig, which then cuts the
		// list to two rows.
		write("{\"leaderboardSize\":2}");
		assertEquals("[console] Reloaded the config from config/femboy_macine.json.", run("femboy reloadconfig"));
		assertEquals(two, run("femboy top"));
		// Broken JSON falls back to the defaults, so all four rows return.
		write("{broken");
		run("femboy reloadconfig");
		assertEquals(all, run("femboy top"));
		// With the file deleted, reload writes the defaults back out, pretty-printed.
		Files.delete(FemboyConfig.path());
		run("femboy reloadconfig");
		has(Files.readString(FemboyConfig.path()), "\"leaderboardSize\": 10");
	}

	@Test
	void chatPassesThroughUnchanged() throws IOException {
		assertEquals("<max> hi <3 %s [x]", run("join max", "femboy set max 100", "say max hi <3 %s [x]").split("\n")[2]);
	}
}
