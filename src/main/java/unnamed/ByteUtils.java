/*
 * Writes an int into the first four bytes of an array, low byte first, then zeroes bytes 4 through
 * 15, so the array needs at least 16 bytes.
 */
package unnamed;

public class ByteUtils {
    public static void writeIntAndPad(byte[] bytes, int value) {
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >> 8);
        bytes[2] = (byte) (value >> 16);
        bytes[3] = (byte) (value >> 24);
        for (int i = 4; i <= 15; i++) {
            bytes[i] = 0;
        }
    }
}
