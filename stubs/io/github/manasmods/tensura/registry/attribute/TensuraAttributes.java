// Stand-in for Tensura's TensuraAttributes: the attributes for maximum magicules, aura and spiritual health.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class TensuraAttributes {
    public static final Holder<Attribute> MAX_MAGICULE = attribute("max_magicule");
    public static final Holder<Attribute> MAX_AURA = attribute("max_aura");
    public static final Holder<Attribute> MAX_SPIRITUAL_HEALTH = attribute("max_spiritual_health");

    private static Holder<Attribute> attribute(String name) {
        return Holder.direct(new RangedAttribute("attribute.tensura." + name, 0.0D, 0.0D, Double.MAX_VALUE));
    }
}
