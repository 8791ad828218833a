// Stand-in for Minecraft's MutableComponent: a literal text or a translation key with args, plus appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

public class MutableComponent implements Component {
    /** Host side: the loaded language, translation key to format string. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    private String translate() {
        String format = TRANSLATIONS.getOrDefault(key, key);
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            // Any java.util.Formatter pattern works in this stub; Minecraft's translations accept
            // only %s, %1$s-style and %% placeholders.
            return String.format(format, plain);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
