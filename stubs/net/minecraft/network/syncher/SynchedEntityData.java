// Stand-in for Minecraft's SynchedEntityData: an entity's synced values, keyed by accessors defined per class.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        // One global counter here; Minecraft numbers ids per entity class after its superclass's.
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        Object value = values.get(accessor);
        return value != null ? (T) value : accessor.serializer().defaultValue();
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor, value);
    }
}
