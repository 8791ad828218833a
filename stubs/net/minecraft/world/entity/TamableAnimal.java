// Stand-in for Minecraft's TamableAnimal: only the members this project calls.
package net.minecraft.world.entity;

public class TamableAnimal {
}
