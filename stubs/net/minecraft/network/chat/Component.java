// Stand-in for Minecraft's Component: a chat text, literal or translated, with appended siblings.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The plain text: own text (translated, args filled in) followed by the siblings' text. */
    String getString();
}
