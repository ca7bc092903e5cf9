// Stand-in for Minecraft's Component: chat text, rendered by the stand-in as plain text.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, args);
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null);
	}

	static MutableComponent empty() {
		return literal("");
	}
}
