// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            @Override
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }
}
