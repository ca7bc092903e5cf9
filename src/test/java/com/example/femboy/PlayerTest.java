/*
 * Tests the handheld scanner on players and mobs, the jammer item held by the target, style charge
 * built from dyes over time, and the regeneration the socks keep renewing. It checks the replies
 * sent to players, the labels and the stored state.
 */
package com.example.femboy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PlayerTest extends Host {
	@Test
	void handheldScansPlayersWithinRangeAndLabelsMobsForAWhile() throws IOException {
		// The first interact sends the result to both players, and the next one is silent because
		// of the 40-tick cooldown: after 39 ticks it is still silent, and one more tick frees it.
		config("{\"rareEventChance\":0,\"mobLabelTicks\":5}");
		run("join pip", "join quin", "item pip mainhand femboy_macine:handheld_scanner");
		has(run("interact pip quin", "femboy top"), "[to quin] Analysis complete: %41", "[to pip] quin is %41 femboy (Casual Femboy).", "1. quin: %41");
		assertEquals("", run("interact pip quin", "tick 39", "interact pip quin"));
		has(run("tick", "interact pip quin"), "[to pip] quin is %41 femboy");
		// pip stands at x 0.5, so quin at 8.6 is 8.1 away, beyond the range of 8, while 8.5 is
		// exactly 8 and still counts. The refused attempt starts no cooldown, because the next
		// scan works without a tick.
		assertEquals("[to pip] The target is too far away.", run("tick 40", "tp quin 8.6 64 0.5", "interact pip quin"));
		has(run("tp quin 8.5 64 0.5", "interact pip quin"), "[to pip] quin is %41 femboy");
		// The third word of the summon output is the new entity's id.
		String zombie = run("summon minecraft:zombie 2 64 2").split(" ")[2];
		String stand = run("summon minecraft:armor_stand 1 64 1").split(" ")[2];
		// The mob label sits 2.10 above the zombie and, with mobLabelTicks at 5, shows through
		// tick+5 and is gone on tick+6.
		String o = run("tick 40", "interact pip " + zombie, "show");
		Matcher m = Pattern.compile("\\[to pip\\] zombie is %(\\d+) femboy\\.").matcher(o);
		assertTrue(m.find(), o);
		has(o, "label \"%" + m.group(1) + " [Femboy]\" at 2.00 66.10 2.00");
		int tick = s.server().getTickCount();
		has(at(tick + 5), "[Femboy]");
		lacks(at(tick + 6), "[Femboy]");
		// The stand is not a target, yet the silent reply right after shows that this failed
		// attempt did start the cooldown.
		assertEquals("[to pip] There is nothing to scan there.", run("tick 40", "interact pip " + stand));
		assertEquals("", run("interact pip quin"));
		config("{\"rareEventChance\":0,\"enableHandheldMobScanning\":false}");
		assertEquals("[to pip] There is nothing to scan there.", run("tick 40", "interact pip " + zombie));
	}

	@Test
	void jammerInTheTargetsHandBlocksTheHandheld() throws IOException {
		// The jammer is in the target's main hand and blocks the scan, the cooldown still silences
		// the next try, and with the jammer disabled the scan goes through at 46.
		run("join rex", "join sam", "item rex mainhand femboy_macine:handheld_scanner", "item sam mainhand femboy_macine:scan_jammer");
		has(run("interact rex sam", "femboy top"), "[to rex] Scan jammed! (sam)", "No one has been scanned yet.");
		assertEquals("", run("interact rex sam"));
		config("{\"rareEventChance\":0,\"enableInventoryJammer\":false}");
		has(run("tick 40", "interact rex sam"), "[to rex] sam is %46 femboy");
	}

	@Test
	void styleChargeRisesEveryFortyTicksUpToItsCapAndDrains() throws IOException {
		// ned's label moves from his scanned 37 to 42 on the 40-tick update and reads 65 on tick
		// 960. zoe's charge stops at 24, the cap, while her forced 30 is unchanged. After the dye
		// is removed, ned falls to 60 on tick 1040 and reaches 37, with charge 0, on tick 2880: 23
		// points over 1840 ticks, one every 80.
		run("join ned", "join zoe", "tick", "femboy set zoe 30", "item zoe mainhand minecraft:light_blue_dye");
		FemboyManager.finishScan(p("ned"));
		run("item ned offhand minecraft:pink_dye");
		has(at(39), "label \"%37 Femboy\" at 0.50 65.92 0.50");
		has(at(40), "label \"%42 Femboy\" at 0.50 65.92 0.50");
		at(960);
		assertEquals(65, pct("ned"));
		run("tick 40", "item ned offhand empty");
		assertEquals(65, pct("ned"));
		at(1039);
		assertEquals(65, pct("ned"));
		at(1040);
		assertEquals(60, pct("ned"));
		at(1119);
		assertEquals(60, pct("ned"));
		at(2880);
		assertEquals(37, pct("ned"));
		assertEquals(0, state().getStyleCharge(p("ned").getUUID()));
		assertEquals(24, state().getStyleCharge(p("zoe").getUUID()));
		assertEquals(30, pct("zoe"));
	}

	@Test
	void socksKeepRegenerationOn() throws IOException {
		// Regeneration is applied with 120 ticks on the 40-tick schedule, so on tick 43 there are
		// 117 left, and on tick 400 it has just been renewed to 120.
		run("join vic", "item vic feet femboy_macine:femboy_socks");
		has(at(43), "player vic at 0.50 64.00 0.50 in minecraft:overworld, effects: regeneration 117");
		has(at(400), "player vic at 0.50 64.00 0.50 in minecraft:overworld, effects: regeneration 120");
	}
}
