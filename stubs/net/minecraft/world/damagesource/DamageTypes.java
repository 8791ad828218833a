// Stand-in for Minecraft's DamageTypes: only the members this project calls.
package net.minecraft.world.damagesource;

public class DamageTypes {
}
