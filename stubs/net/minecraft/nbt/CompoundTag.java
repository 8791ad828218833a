// Stand-in for Minecraft's CompoundTag: a map of named, typed NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> values = new LinkedHashMap<>();

    /** A number or int array stored under a key, with its NBT type id. */
    private record Value(byte id, Object value) implements Tag {
        @Override
        public byte getId() {
            return id;
        }

        @Override
        public Value copy() {
            return value instanceof int[] array ? new Value(id, array.clone()) : this;
        }

        @Override
        public String getAsString() {
            return value instanceof int[] array ? java.util.Arrays.toString(array) : String.valueOf(value);
        }
    }

    public Tag put(String key, Tag tag) {
        return values.put(key, tag);
    }

    public void putString(String key, String value) {
        values.put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        values.put(key, new Value((byte) TAG_INT, value));
    }

    public void putLong(String key, long value) {
        values.put(key, new Value((byte) TAG_LONG, value));
    }

    public void putDouble(String key, double value) {
        values.put(key, new Value((byte) TAG_DOUBLE, value));
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, new Value((byte) TAG_BYTE, (byte) (value ? 1 : 0)));
    }

    public void putIntArray(String key, int[] value) {
        values.put(key, new Value((byte) TAG_INT_ARRAY, value.clone()));
    }

    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public Tag get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean contains(String key, int type) {
        Tag tag = values.get(key);
        if (tag == null) {
            return false;
        }
        return type == TAG_ANY_NUMERIC ? tag.getId() >= TAG_BYTE && tag.getId() <= TAG_DOUBLE : tag.getId() == type;
    }

    private Number number(String key) {
        return values.get(key) instanceof Value value && value.value() instanceof Number number ? number : 0;
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean getBoolean(String key) {
        return number(key).byteValue() != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    public int[] getIntArray(String key) {
        return values.get(key) instanceof Value value && value.value() instanceof int[] array ? array : new int[0];
    }

    public boolean hasUUID(String key) {
        return getIntArray(key).length == 4;
    }

    public UUID getUUID(String key) {
        int[] parts = getIntArray(key);
        if (parts.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + parts.length);
        }
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, tag) -> copy.values.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        // Prints Java's map form, with record text for numbers, not the SNBT text such as {a:1}
        // that Minecraft gives.
        return values.toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
