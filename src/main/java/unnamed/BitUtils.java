/*
 * Tests one bit of a byte after it is sign-extended to long, so positions 8 to 63 read as set for
 * any negative byte.
 */
package unnamed;

public class BitUtils {
    public static boolean isBitSet(byte data, int pos) {
        return ((1L << pos) & ((long) data)) != 0;
    }
}
