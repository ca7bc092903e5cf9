// Stand-in for Minecraft's DimensionDataStorage: saved data kept as JSON files under world/data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
	private final Path folder;
	private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

	public DimensionDataStorage(Path folder) {
		this.folder = folder;
	}

	private Path file(SavedDataType<?> type) {
		return folder.resolve(type.id().namespace() + "_" + type.id().getPath() + ".json");
	}

	/**
	 * Loads the data from its file the first time it is asked for, or makes it new.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		return (T) cache.computeIfAbsent(type, key -> {
			try {
				// The type's dataFixType is not used here, unlike Minecraft, which upgrades older
				// saved data through it before decoding.
				return Files.exists(file(type)) ? type.codec().decode(JsonParser.parseString(Files.readString(file(type)))) : type.constructor().get();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public void save() throws IOException {
		Files.createDirectories(folder);
		for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
			if (entry.getValue().isDirty()) {
				Files.writeString(file(entry.getKey()), encode(entry.getKey(), entry.getValue()));
				entry.getValue().setClean();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends SavedData> String encode(SavedDataType<T> type, SavedData data) {
		return type.codec().encode((T) data).toString();
	}
}
