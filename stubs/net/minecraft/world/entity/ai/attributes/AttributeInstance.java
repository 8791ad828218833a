// Stand-in for Minecraft's AttributeInstance: only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
