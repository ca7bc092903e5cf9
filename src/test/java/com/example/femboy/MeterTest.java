/*
 * Checks the meter blocks by their lit and power values and their hologram labels as ticks
 * advance. It covers scan timing, results, cooldown, the range and times of each tier, cancelling
 * when the player leaves, the status history, jamming, rare events, survival across a restart, and
 * configured scan frames. The timings follow FemboyMeterTier and the default scanCooldownTicks of
 * 200.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class MeterTest extends Host {
	@Test
	void scanLightsTheMeterShowsTheResultThenGoesDarkUntilTheCooldownEnds() throws IOException {
		// The scan starts on tick 1, lit with power 0. The 60-tick scan ends on tick 61 with 51,
		// which is in the 51 to 75 band and gives power 12. The result shows for 80 ticks, so the
		// meter goes dark on 141, and the 200-tick cooldown from 61 lets it light again on 261.
		run("join luna", "setblock 0 64 3 femboy_macine:femboy_meter");
		String o = at(1);
		assertEquals("lit=true power=0", blk(o, "0 64 3"));
		// The label floats 1.45 above the block, centred on x and z.
		has(o, "label \"Scanning...\" at 0.50 65.45 3.50");
		String result = at(61);
		has(result, "[to luna] Analysis complete: %51 (Certified Femboy) A fair amount of femboy energy.",
				"luna has made the advancement [Femboy Macine]", "luna has made the advancement [First Scan]", "label \"Result: %51");
		lacks(result, "[Full Diagnosis]", "[Serial Scanner]", "[Anomaly]");
		assertEquals("lit=true power=12", blk(result, "0 64 3"));
		assertEquals("lit=true power=12", blk(at(140), "0 64 3"));
		o = at(141);
		assertEquals("lit=false power=0", blk(o, "0 64 3"));
		lacks(o, "65.45");
		assertEquals("lit=false power=0", blk(at(260), "0 64 3"));
		assertEquals("lit=true power=0", blk(at(261), "0 64 3"));
	}

	@Test
	void eachTierScansWithinItsRangeForItsTimes() throws IOException {
		// tier, a place in range, a place just out of range, the tick of the result
		String[][] tiers = {{"ultimate_", "0 64 7", "0 64 -8", "41"}, {"", "5 64 0", "-6 64 0", "61"}, {"basic_", "0 64 3", "0 64 -4", "81"}};
		run("join Alice");
		// Each tier gets one meter inside its range of Alice and one just outside it.
		for (String[] t : tiers) {
			run("setblock " + t[1] + " femboy_macine:" + t[0] + "femboy_meter", "setblock " + t[2] + " femboy_macine:" + t[0] + "femboy_meter");
		}
		for (String[] t : tiers) {
			int end = Integer.parseInt(t[3]);
			// Alice's result falls in the 26 to 50 band, so every tier shows power 8 from its
			// result tick on.
			assertEquals("lit=true power=0", blk(at(end - 1), t[1]), t[0]);
			String o = at(end);
			assertEquals("lit=true power=8", blk(o, t[1]), t[0]);
			assertEquals("lit=false power=0", blk(o, t[2]), t[0]);
		}
		// All three go dark together on tick 141.
		String lit = at(140);
		String dark = at(141);
		for (String[] t : tiers) {
			assertEquals("lit=true power=8", blk(lit, t[1]), t[0]);
			assertEquals("lit=false power=0", blk(dark, t[1]), t[0]);
		}
	}

	@Test
	void leavingTheRangeCancelsAndRecordsNothing() throws IOException {
		// ben leaves on tick 11, which cancels the scan. The meter stays lit for the 30-tick
		// cancel time and goes dark on 41, with nothing recorded. Once he is back, it lights again
		// on 42, so a cancel starts no cooldown.
		run("join ben", "setblock 0 64 3 femboy_macine:femboy_meter", "tick 10", "tp ben 0.5 64 20");
		String o = at(11);
		has(o, "label \"Scan cancelled.\" at 0.50 65.45 3.50");
		assertEquals("lit=true power=0", blk(o, "0 64 3"));
		assertEquals("lit=true power=0", blk(at(40), "0 64 3"));
		o = at(41);
		assertEquals("lit=false power=0", blk(o, "0 64 3"));
		lacks(o, "label");
		has(run("femboy top", "use ben 0 64 3"), "No one has been scanned yet.", "Total scans: 0", "No scans yet.");
		run("tp ben 0.5 64 0.5");
		assertEquals("lit=true power=0", blk(at(42), "0 64 3"));
		lacks(String.join("\n", out), "Analysis");
	}

	@Test
	void statusTellsTheMetersHistory() throws IOException {
		// With the cooldown at 0 the basic meter scans again at once: the first scan ends on 81
		// with 77, and a second one finishes by tick 222 with the forced 30, which becomes the
		// last result while 77 stays the best.
		config("{\"rareEventChance\":0,\"scanCooldownTicks\":0}");
		run("join carl", "setblock 0 64 3 femboy_macine:basic_femboy_meter");
		has(run("use carl 0 64 3"), "[to carl] Basic Femboy Meter status:", "[to carl] Total scans: 0", "[to carl] No scans yet.");
		at(81);
		run("femboy set carl 30");
		at(222);
		String o = run("use carl 0 64 3");
		has(o, "Total scans: 2", "Last player: carl", "Last result: %30 (Casual Femboy)", "Best result: %77");
		lacks(o, "No scans yet", "Last rare event");
	}

	@Test
	void jammedScanRecordsNothingButSetsTheCooldown() throws IOException {
		// The jammer is in dan's offhand, so the scan ends jammed on 41 and records nothing, but
		// the cooldown still runs: the meter is dark on 240 and lit on 241.
		run("join dan", "item dan offhand femboy_macine:scan_jammer", "setblock 0 64 3 femboy_macine:ultimate_femboy_meter");
		String o = at(41);
		has(o, "[to dan] Scan jammed! (dan)", "label \"Scan jammed!");
		lacks(o, "Analysis", "advancement");
		has(run("use dan 0 64 3", "femboy top"), "Total scans: 0", "No scans yet.", "No one has been scanned yet.");
		assertEquals("lit=false power=0", blk(at(240), "0 64 3"));
		assertEquals("lit=true power=0", blk(at(241), "0 64 3"));
	}

	@Test
	void rareEventGivesASpecialResult() throws IOException {
		// The file is changed on disk and loaded through the command; an Anomaly gives 101 and the
		// others give 100, and either gives power 15.
		write("{\"rareEventChance\":1.0}");
		run("femboy reloadconfig", "join eve", "setblock 0 64 3 femboy_macine:femboy_meter");
		String o = at(61);
		Matcher m = Pattern.compile("\\[to eve\\] (Overload|Anomaly|Legendary)! %(\\d+)").matcher(o);
		assertTrue(m.find(), o);
		assertEquals(m.group(1).equals("Anomaly") ? 101 : 100, Integer.parseInt(m.group(2)));
		has(o, "eve has made the advancement [Anomaly]", "eve has made the advancement [Full Diagnosis]", "label \"" + m.group(1) + "! %" + m.group(2) + "\"");
		assertEquals("lit=true power=15", blk(o, "0 64 3"));
		has(run("use eve 0 64 3"), "Last rare event: " + m.group(1) + "!");
	}

	@Test
	void restartKeepsResultsStatusAndTogglesAndALitMeterComesBackDark() throws IOException {
		// Both toggles are switched off before the restart, so each one printing "on" afterwards
		// shows the off state was saved.
		run("join fin", "setblock 0 64 3 femboy_macine:femboy_meter");
		at(61);
		run("femboy toggle", "femboy worldtoggle");
		restart();
		has(run("femboy top", "femboy toggle", "femboy worldtoggle"), "1. fin: %40 (Casual Femboy)", "Femboy scans are on.", "Femboy scans are on in minecraft:overworld.");
		// The stored blockstate comes back lit, and the first tick turns it dark. fin rejoins
		// after tick 1, so a fresh 60-tick scan reports on 62.
		assertEquals("lit=true power=8", blk(run("show"), "0 64 3"));
		assertEquals("lit=false power=0", blk(at(1), "0 64 3"));
		has(run("join fin", "use fin 0 64 3"), "Total scans: 1", "Last player: fin", "Last result: %40", "Best result: %40");
		has(at(62), "[to fin] Analysis complete: %40");
	}

	@Test
	void framesFollowTheConfigAndRemovingAMeterRemovesItsHologram() throws IOException {
		// The custom messages cycle in 12-tick frames counted from the start of the scan on tick
		// 1: A until 12, B from 13, C from 25, and A again from 37. Removing the second meter
		// removes its hologram. With redstone output off, the result 77 leaves power at 0.
		config("{\"rareEventChance\":0,\"customScanMessages\":[\"A\",\"B\",\"C\"],\"enableRedstoneOutput\":false}");
		run("join gus", "setblock 0 64 3 femboy_macine:femboy_meter", "setblock 0 64 -3 femboy_macine:femboy_meter");
		has(at(12), "label \"A\" at 0.50 65.45 3.50", "label \"A\" at 0.50 65.45 -2.50");
		has(at(13), "label \"B\" at 0.50 65.45 3.50");
		has(at(25), "label \"C\" at 0.50 65.45 3.50");
		has(at(37), "label \"A\" at 0.50 65.45 3.50");
		lacks(run("setblock 0 64 -3 minecraft:air", "show"), "-2.50");
		String o = at(61);
		has(o, "label \"Result: %77");
		assertEquals("lit=true power=0", blk(o, "0 64 3"));
	}
}
