/*
 * Random helpers over one shared Random that is seeded from the clock when the class loads.
 */
package com.poly.live.util;

import java.util.Random;

public class RandomUtils {
    private static Random random = new Random(System.currentTimeMillis());

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

    /**
     * Returns a value in [min, max) with max excluded, so (3, 8) gives 3 to 7; a negative min, or
     * a max not above min, yields 0.
     */
    public static int randomInt(int min, int max) {
        if (min < 0) {
            return 0;
        }
        int range = max - min;
        return range <= 0 ? 0 : random.nextInt(range) + min;
    }
}
