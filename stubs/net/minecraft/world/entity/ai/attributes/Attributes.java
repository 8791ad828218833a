// Stand-in for Minecraft's Attributes: the vanilla attributes this project and the entity stand-ins use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ARMOR =
            Holder.direct(new RangedAttribute(0.0, 0.0, 30.0));
    public static final Holder<Attribute> ATTACK_DAMAGE =
            Holder.direct(new RangedAttribute(2.0, 0.0, 2048.0));
    public static final Holder<Attribute> MAX_HEALTH =
            Holder.direct(new RangedAttribute(20.0, 1.0, 1024.0));
}
