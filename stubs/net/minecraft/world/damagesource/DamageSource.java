// Stand-in for Minecraft's DamageSource: only the members this project calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}
