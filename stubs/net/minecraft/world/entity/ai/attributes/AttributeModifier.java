// Stand-in for Minecraft's AttributeModifier: only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
}
