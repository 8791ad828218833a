// Stand-in for Minecraft's FormattedCharSequence: only the members this project calls.
package net.minecraft.util;

public interface FormattedCharSequence {
}
