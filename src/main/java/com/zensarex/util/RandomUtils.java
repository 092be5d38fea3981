/*
 * Static random helpers that share one generator seeded from the current time.
 */
package com.zensarex.util;

import java.util.Random;

public final class RandomUtils {
    private static Random random = new Random(System.currentTimeMillis());

    public static double nextDouble() {
        return random.nextDouble();
    }

    public static int nextInt(int upperLimitExclusive) {
    	// A limit of 0 returns 0 instead of reaching Random.nextInt, which rejects it.
    	if (upperLimitExclusive == 0)
    		return 0;
        return random.nextInt(upperLimitExclusive);
    }
}
