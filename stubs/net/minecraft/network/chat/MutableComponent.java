// Stand-in for Minecraft's MutableComponent: a literal or translated text with appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	/**
	 * With null args the text is a literal; otherwise it is a translation key.
	 */
	MutableComponent(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting formatting) {
		return this;
	}

	public MutableComponent setStyle(Style style) {
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	/**
	 * A key found in no language file renders as the key; a missing argument renders as nothing.
	 */
	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (args == null) {
			out.append(text);
		} else {
			String format = Language.get(text);
			Matcher matcher = ARGUMENT.matcher(format);
			int next = 0;
			while (matcher.find()) {
				int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
				Object arg = index < args.length ? args[index] : "";
				matcher.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component component ? component.getString() : String.valueOf(arg)));
			}
			matcher.appendTail(out);
		}
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}
}
