// Stand-in for Minecraft's ListTag: an ordered NBT list whose elements share one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> elements = new ArrayList<>();

    @Override
    public Tag get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return elements.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        // Adds a tag of any type in this stub; Minecraft's list throws when the element's type
        // differs from the list's.
        elements.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return elements.remove(index);
    }

    public int getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getId();
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) instanceof CompoundTag compound
                ? compound : new CompoundTag();
    }

    public String getString(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) instanceof StringTag string
                ? string.getAsString() : "";
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag element : elements) {
            copy.add(element.copy());
        }
        return copy;
    }

    @Override
    public String getAsString() {
        return elements.toString();
    }
}
