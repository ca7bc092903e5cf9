// Stand-in for Fabric API's Event: keeps its listeners, in the order registered, for the host to call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) {
		listeners.add(listener);
	}

	/**
	 * The stand-in has one phase per event, so the phase only names it.
	 */
	public void register(Identifier phase, T listener) {
		listeners.add(listener);
	}

	public List<T> listeners() {
		return listeners;
	}
}
