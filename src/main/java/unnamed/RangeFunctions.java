/*
 * Static facade whose methods each pass their arguments unchanged to the same-named method in
 * RangesKtBase and return its result, with no checks of their own. It also extends RangesKtBase.
 */
package unnamed;

import kotlin.random.Random;

@kotlin.Metadata
public final class RangeFunctions extends RangesKtBase {
    public static float randomFloat(float from, float until) {
        return RangesKtBase.randomFloat(from, until);
    }

    /**
     * The randomness source comes from the caller, unlike randomFloat and randomLong, which take
     * none here.
     */
    public static int randomInt(IntInterval range, Random random) {
        return RangesKtBase.randomInt(range, random);
    }

    /**
     * Returns an IntInterval, while rangeTo returns an IntStepInterval; only the latter type can
     * be passed to stepProgression.
     */
    public static IntInterval until(int start, int end) {
        return RangesKtBase.until(start, end);
    }

    public static IntStepInterval rangeTo(int start, int end) {
        return RangesKtBase.rangeTo(start, end);
    }

    /**
     * One-bound and two-bound overloads share a name; which one runs depends only on the argument
     * count.
     */
    public static int coerceInt(int value, int minimumValue) {
        return RangesKtBase.coerceInt(value, minimumValue);
    }

    public static int coerceInt(int value, int minimumValue, int maximumValue) {
        return RangesKtBase.coerceInt(value, minimumValue, maximumValue);
    }

    public static float coerceFloat(float value, float minimumValue) {
        return RangesKtBase.coerceFloat(value, minimumValue);
    }

    public static long maxLong(long a, long b) {
        return RangesKtBase.maxLong(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangesKtBase.maxInt(a, b);
    }

    public static long randomLong(long from, long until) {
        return RangesKtBase.randomLong(from, until);
    }

    /**
     * Takes and returns IntStepInterval, so a rangeTo result can be passed straight in.
     */
    public static IntStepInterval stepProgression(IntStepInterval progression, int step) {
        return RangesKtBase.stepProgression(progression, step);
    }
}
