// Stand-in for Minecraft's StringTag: an NBT string value.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public StringTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return value;
    }

    @Override
    public String toString() {
        // No escaping here; Minecraft escapes quotes and backslashes.
        return "\"" + value + "\"";
    }
}
