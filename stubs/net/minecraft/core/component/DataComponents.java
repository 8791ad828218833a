// Stand-in for Minecraft's DataComponents: only the members this project calls.
package net.minecraft.core.component;

public class DataComponents {
}
