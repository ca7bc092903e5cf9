package com.example.femboy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

/**
 * What is kept for one player. Immutable: every change returns a new profile for the caller to
 * store. lastScannedPercent is the shown percent.
 */
public record FemboyProfile(String lastKnownName, Optional<Integer> lastScannedPercent, Optional<Integer> forcedPercent,
		Optional<Integer> presetPercent, int styleCharge, int totalScans) {
	public static final FemboyProfile EMPTY = new FemboyProfile("", Optional.empty(), Optional.empty(), Optional.empty(), 0, 0);
	public static final Codec<FemboyProfile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.STRING.optionalFieldOf("name", "").forGetter(FemboyProfile::lastKnownName),
			Codec.INT.optionalFieldOf("last_scanned").forGetter(FemboyProfile::lastScannedPercent),
			Codec.INT.optionalFieldOf("forced").forGetter(FemboyProfile::forcedPercent),
			Codec.INT.optionalFieldOf("preset").forGetter(FemboyProfile::presetPercent),
			Codec.INT.optionalFieldOf("style_charge", 0).forGetter(FemboyProfile::styleCharge),
			Codec.INT.optionalFieldOf("total_scans", 0).forGetter(FemboyProfile::totalScans)
	).apply(instance, FemboyProfile::new));

	/**
	 * True when nothing is left, the name included.
	 */
	public boolean isEmpty() {
		return lastKnownName.isBlank() && lastScannedPercent.isEmpty() && forcedPercent.isEmpty() && presetPercent.isEmpty() && styleCharge == 0 && totalScans == 0;
	}

	public FemboyProfile withKnownName(String name) {
		return new FemboyProfile(name, lastScannedPercent, forcedPercent, presetPercent, styleCharge, totalScans);
	}

	/**
	 * The forced value is also shown at once.
	 */
	public FemboyProfile withForcedPercent(int percent) {
		return new FemboyProfile(lastKnownName, Optional.of(percent), Optional.of(percent), presetPercent, styleCharge, totalScans);
	}

	public FemboyProfile withPresetPercent(int percent) {
		return new FemboyProfile(lastKnownName, lastScannedPercent, forcedPercent, Optional.of(percent), styleCharge, totalScans);
	}

	public FemboyProfile withLivePercent(int percent) {
		return new FemboyProfile(lastKnownName, Optional.of(percent), forcedPercent, presetPercent, styleCharge, totalScans);
	}

	public FemboyProfile withStyleCharge(int charge) {
		return new FemboyProfile(lastKnownName, lastScannedPercent, forcedPercent, presetPercent, charge, totalScans);
	}

	/**
	 * Counts the scan and shows its percent. A preset that supplied the result is used up.
	 */
	public FemboyProfile recordScan(String playerName, int percent, boolean consumePreset) {
		return new FemboyProfile(playerName, Optional.of(percent), forcedPercent, consumePreset ? Optional.empty() : presetPercent, styleCharge, totalScans + 1);
	}

	/**
	 * Drops the forced value, the preset and the shown percent, so the player is automatic again.
	 */
	public FemboyProfile clearOverride() {
		return new FemboyProfile(lastKnownName, Optional.empty(), Optional.empty(), Optional.empty(), styleCharge, totalScans);
	}
}
