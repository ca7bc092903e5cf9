/*
 * Server-wide saved data kept in the overworld's data storage: per-player profiles keyed by UUID,
 * a global enabled flag, and a set of dimension ids where the feature is switched off. Each
 * profile mutator reads the current profile (or FemboyProfile.EMPTY), derives a new one through
 * the profile's own methods, and stores it through setProfile. setProfile drops empty profiles and
 * marks the data dirty so it gets written out. The codec round-trips all three fields and supplies
 * defaults for any that are missing.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class FemboyPersistentState extends SavedData {
    /**
     * UUIDs are encoded as their string form so they can serve as keys of the unbounded map.
     */
    private static final Codec<UUID> UUID_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    /**
     * The set is stored as a list. Decoding into a HashSet collapses any duplicate entries.
     */
    private static final Codec<Set<String>> STRING_SET_CODEC = Codec.STRING.listOf().xmap(HashSet::new, List::copyOf);

    /**
     * A missing players, enabled or disabled_worlds field decodes as an empty map, true, or an
     * empty set respectively.
     */
    public static final SavedDataType<FemboyPersistentState> TYPE = new SavedDataType<>(
            Femboy_macine.id("data"),
            FemboyPersistentState::new,
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.unboundedMap(UUID_CODEC, FemboyProfile.CODEC).optionalFieldOf("players", Map.of()).forGetter(FemboyPersistentState::getProfiles),
                    Codec.BOOL.optionalFieldOf("enabled", true).forGetter(FemboyPersistentState::isEnabled),
                    STRING_SET_CODEC.optionalFieldOf("disabled_worlds", Set.of()).forGetter(FemboyPersistentState::getDisabledWorlds)
            ).apply(instance, (profiles, enabled, disabledWorlds) -> new FemboyPersistentState(profiles, enabled, disabledWorlds))),
            DataFixTypes.LEVEL
    );

    private final Map<UUID, FemboyProfile> profiles;
    private final Set<String> disabledWorlds;
    private boolean enabled;

    public FemboyPersistentState() {
        this(new HashMap<>(), true, new HashSet<>());
    }

    /**
     * Copies into mutable collections, because decoded values can be immutable (the Map.of() and
     * Set.of() defaults are), and the mutators below modify them in place.
     */
    public FemboyPersistentState(Map<UUID, FemboyProfile> profiles, boolean enabled, Set<String> disabledWorlds) {
        this.profiles = new HashMap<>(profiles);
        this.enabled = enabled;
        this.disabledWorlds = new HashSet<>(disabledWorlds);
    }

    public static FemboyPersistentState get(MinecraftServer server) {
        // Always uses the overworld's storage whichever dimension the caller is in, and constructs
        // empty state on first use.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Returns the live map, so changes made through it bypass setDirty.
     */
    public Map<UUID, FemboyProfile> getProfiles() {
        return profiles;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Set<String> getDisabledWorlds() {
        return disabledWorlds;
    }

    public void setEnabled(boolean enabled) {
        // Only a real change marks the data dirty.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            setDirty();
        }
    }

    public FemboyProfile getProfile(UUID playerUuid) {
        // Unknown players get EMPTY without an entry being created.
        return profiles.getOrDefault(playerUuid, FemboyProfile.EMPTY);
    }

    public Optional<Integer> getLastScannedPercent(UUID playerUuid) {
        return getProfile(playerUuid).lastScannedPercent();
    }

    public int getStyleCharge(UUID playerUuid) {
        return getProfile(playerUuid).styleCharge();
    }

    public void setForcedPercent(UUID playerUuid, int percent) {
        setProfile(playerUuid, getProfile(playerUuid).withForcedPercent(percent));
    }

    public void setPresetPercent(UUID playerUuid, int percent) {
        setProfile(playerUuid, getProfile(playerUuid).withPresetPercent(percent));
    }

    public void touchPlayerName(UUID playerUuid, String playerName) {
        setProfile(playerUuid, getProfile(playerUuid).withKnownName(playerName));
    }

    public void recordScan(UUID playerUuid, String playerName, int percent, boolean consumePreset) {
        setProfile(playerUuid, getProfile(playerUuid).recordScan(playerName, percent, consumePreset));
    }

    public void setLivePercent(UUID playerUuid, String playerName, int percent) {
        setProfile(playerUuid, getProfile(playerUuid).withKnownName(playerName).withLivePercent(percent));
    }

    // 返回值表示电荷是否真的发生了变化。
    public boolean setStyleCharge(UUID playerUuid, int charge) {
        FemboyProfile profile = getProfile(playerUuid);
        // An unchanged charge is neither stored nor marked dirty.
        if (profile.styleCharge() == charge) {
            return false;
        }
        setProfile(playerUuid, profile.withStyleCharge(charge));
        return true;
    }

    public void clearPlayer(UUID playerUuid) {
        // If clearing the override leaves the profile empty, setProfile removes the player's entry
        // entirely.
        setProfile(playerUuid, getProfile(playerUuid).clearOverride());
    }

    public void clearAll() {
        profiles.clear();
        setDirty();
    }

    /**
     * 当前维度的功能开关。默认（未记录）即开启；记录在 disabledWorlds 里才关闭。
     */
    public boolean isWorldEnabled(ServerLevel world) {
        // The key is the dimension id in namespace:path string form; dimensions not in the set
        // count as enabled.
        return !disabledWorlds.contains(world.dimension().identifier().toString());
    }

    /**
     * 切换当前维度的开关并返回切换后的状态（true = 现已开启）。
     */
    public boolean toggleWorld(ServerLevel world) {
        String worldKey = world.dimension().identifier().toString();
        boolean enabled;
        if (disabledWorlds.contains(worldKey)) {
            disabledWorlds.remove(worldKey);
            enabled = true;
        } else {
            disabledWorlds.add(worldKey);
            enabled = false;
        }
        // Marked dirty on every call, since a toggle always changes the set.
        setDirty();
        return enabled;
    }

    private void setProfile(UUID playerUuid, FemboyProfile profile) {
        // Removing empty profiles keeps players with default data out of the saved map.
        if (profile.isEmpty()) {
            profiles.remove(playerUuid);
        } else {
            profiles.put(playerUuid, profile);
        }
        setDirty();
    }
}
