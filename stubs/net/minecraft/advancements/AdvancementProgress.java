// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
	private final Set<String> criteria;
	private final Set<String> granted = new HashSet<>();

	public AdvancementProgress(Set<String> criteria) {
		this.criteria = criteria;
	}

	/**
	 * A copy, so a criterion may be granted while the remaining ones are walked.
	 */
	public Iterable<String> getRemainingCriteria() {
		List<String> remaining = new ArrayList<>(criteria);
		remaining.removeAll(granted);
		return remaining;
	}

	/**
	 * True when this grant completed the advancement.
	 */
	public boolean grant(String criterion) {
		return criteria.contains(criterion) && granted.add(criterion) && granted.containsAll(criteria);
	}
}
