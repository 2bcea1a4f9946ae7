/*
 * Holds the three 32-bit ZipCrypto keys and advances them one byte at a time. initKeys resets the
 * keys and feeds in each password char. updateKeys mixes in one byte. nextKeyByte derives a
 * keystream byte from keys[2] without changing any state. The CRC table is static and shared by
 * all instances, and it is built once.
 */
package unnamed;

public class ZipCryptoEngine {
    private static final int[] crcTable = new int[256];
    
    /**
     * Per-instance state that starts as three zeros until initKeys sets the fixed starting values.
     */
    private final int[] keys = new int[3];

    static {
        // Builds the reflected CRC-32 table with polynomial 0xEDB88320; entry 0, for example,
        // stays 0 through all eight shifts.
        for (int i = 0; i < 256; i++) {
            int r = i;
            for (int j = 0; j < 8; j++) {
                if ((r & 1) == 1) {
                    r = (r >>> 1) ^ 0xEDB88320;
                } else {
                    r = r >>> 1;
                }
            }
            crcTable[i] = r;
        }
    }

    private int updateCrc(final int crc, final byte b) {
        // Only the low 8 bits of crc xor b select the table entry, so a negative byte still
        // indexes 0 to 255.
        return crcTable[(crc ^ b) & 0xff] ^ (crc >>> 8);
    }

    public byte nextKeyByte() {
        final int t = (keys[2] | 2);
        // The unsigned shift takes bits 8 and up of the product, and the cast keeps only the low 8
        // of those.
        return (byte) ((t * (t ^ 1)) >>> 8);
    }

    public void initKeys(final char[] password) {
        // ZipCrypto initial key values
        keys[0] = 0x12345678;
        keys[1] = 0x23456789;
        keys[2] = 0x34567890;
        for (int i = 0; i < password.length; i++) {
            // Only the low 8 bits of each char are used, so a char above 255 loses its high byte.
            // An empty password leaves the starting values unchanged.
            updateKeys((byte) (password[i] & 0xff));
        }
    }

    public void updateKeys(final byte b) {
        keys[0] = updateCrc(keys[0], b);
        keys[1] += keys[0] & 0xff;
        // int arithmetic wraps modulo 2^32 here.
        keys[1] = keys[1] * 134775813 + 1;
        // Only the top byte of keys[1], shifted right by 24 and then cast, feeds the CRC step that
        // updates keys[2].
        keys[2] = updateCrc(keys[2], (byte)(keys[1] >> 24));
    }
}
