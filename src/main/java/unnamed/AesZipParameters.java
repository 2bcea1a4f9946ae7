/*
 * Carries the AES encryption settings for a zip4j entry: the AES version, the key strength and the
 * compression method. Each of the three is read and written through a getter and setter pair.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class AesZipParameters extends ZipHeaderVisitor {
    private AesVersion aesVersion;
    private CompressionMethod compressionMethod;
    private AesKeyStrength aesKeyStrength;

    /**
     * Passes the AES extra-data record signature to visitHeader, then sets the defaults: AES
     * version TWO, 256-bit keys and DEFLATE compression. A caller only has to set the values that
     * differ.
     */
    public AesZipParameters() {
        visitHeader(HeaderSignature.AES_EXTRA_DATA_RECORD);
        aesVersion = AesVersion.TWO;
        aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
        compressionMethod = CompressionMethod.DEFLATE;
    }

    public AesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }

    public void setAesKeyStrength(AesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }

    public void setFileNameInZip(String fileNameInZip) {

    }

    public AesVersion getAesVersion() {
        return aesVersion;
    }

    public void setBufferSize(int bufferSize) {

    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public CompressionMethod getCompressionMethod() {
        return compressionMethod;
    }

    public void setAesVersion(AesVersion aesVersion) {
        this.aesVersion = aesVersion;
    }
}
