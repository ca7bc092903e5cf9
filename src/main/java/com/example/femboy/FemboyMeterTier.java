/*
 * Defines the three meter blocks, each with its registry path, which also forms its translation
 * key, and with four figures: the scan length, how long a result stays shown, how long a cancelled
 * scan stays shown, and the range. Going from BASIC to ULTIMATE, the scan shortens from 80 to 60
 * to 40 ticks, the result lasts longer at 60, 80 and 100 ticks, and the range grows from 4 to 6 to
 * 8. Every tier therefore ends its result at the same tick: 81+60, 61+80 and 41+100 all give 141.
 */
package com.example.femboy;

import com.example.Femboy_macine;

/**
 * A higher tier scans faster and from farther. Durations are in server ticks, the range in blocks.
 */
public enum FemboyMeterTier {
	BASIC("basic_femboy_meter", 80, 60, 30, 4.0D),
	ADVANCED("femboy_meter", 60, 80, 30, 6.0D),
	ULTIMATE("ultimate_femboy_meter", 40, 100, 30, 8.0D);

	private final String path;
	private final int scanDurationTicks;
	private final int resultDurationTicks;
	private final int cancelDurationTicks;
	private final double scanRange;

	FemboyMeterTier(String path, int scanDurationTicks, int resultDurationTicks, int cancelDurationTicks, double scanRange) {
		this.path = path;
		this.scanDurationTicks = scanDurationTicks;
		this.resultDurationTicks = resultDurationTicks;
		this.cancelDurationTicks = cancelDurationTicks;
		this.scanRange = scanRange;
	}

	public String path() {
		return path;
	}

	/**
	 * For example, ULTIMATE gives "block.<mod id>.ultimate_femboy_meter".
	 */
	public String translationKey() {
		return "block." + Femboy_macine.MOD_ID + "." + path;
	}

	public int scanDurationTicks() {
		return scanDurationTicks;
	}

	public int resultDurationTicks() {
		return resultDurationTicks;
	}

	public int cancelDurationTicks() {
		return cancelDurationTicks;
	}

	public double scanRange() {
		return scanRange;
	}
}
