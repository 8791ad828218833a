// Stand-in for Minecraft's EntityDataSerializers: the serializers the code names.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>("");

    private EntityDataSerializers() {
    }
}
