// Stand-in for Minecraft's MutableComponent: only the members this project calls.
package net.minecraft.network.chat;

public class MutableComponent {
}
