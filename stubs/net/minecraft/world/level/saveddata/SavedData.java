// Stand-in for Minecraft's SavedData: world data that is written when marked dirty.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
	private boolean dirty;

	public void setDirty() {
		dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setClean() {
		dirty = false;
	}
}
