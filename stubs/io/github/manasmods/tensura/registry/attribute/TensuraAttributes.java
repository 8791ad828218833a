// Stand-in for Tensura's TensuraAttributes: the attributes for maximum magicules, aura and spiritual health.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class TensuraAttributes {
    public static final Holder<Attribute> MAX_MAGICULE = attribute();
    public static final Holder<Attribute> MAX_AURA = attribute();
    public static final Holder<Attribute> MAX_SPIRITUAL_HEALTH = attribute();

    private static Holder<Attribute> attribute() {
        return Holder.direct(new RangedAttribute(0.0D, 0.0D, Double.MAX_VALUE));
    }
}
