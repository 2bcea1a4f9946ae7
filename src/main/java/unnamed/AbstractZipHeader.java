/*
 * Holds the values read from or written to one zip entry header: sizes, name as text and bytes,
 * raw and parsed extra fields, flags, offset, time, and compression and encryption methods. Every
 * setter just stores its argument, and every getter returns the stored value with no checks or
 * conversion. Related fields are never kept in step by the class: fileName and rawFileName,
 * rawExtraField and extraDataRecords, and encrypted and encryptionMethod are set separately.
 * Equality depends only on the file name.
 */
package unnamed;

import java.util.List;

import net.lingala.zip4j.model.AESExtraDataRecord;
import net.lingala.zip4j.model.ExtraDataRecord;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class AbstractZipHeader extends ZipHeaderVisitor {
    /**
     * Starts at 0 like the other numeric fields; only uncompressedSize, lastModified and
     * localHeaderOffset also set this default explicitly.
     */
    private long compressedSize;
    private long uncompressedSize = 0L;
    private int extraFieldLength;
    private String fileName;
    /**
     * Kept apart from extraDataRecords and extraFieldLength; setting one does not change the
     * others, so callers must keep them consistent.
     */
    private byte[] rawExtraField;
    private boolean directory;
    private long lastModified = 0L;
    private long localHeaderOffset = 0L;
    private boolean utf8FileName;
    private CompressionMethod compressionMethod;
    /**
     * Defaults to NONE, so a header whose method is never set reports no encryption even if the
     * encrypted flag is set to true.
     */
    private EncryptionMethod encryptionMethod = EncryptionMethod.NONE;
    private byte[] rawFileName;
    private boolean encrypted;
    private boolean dataDescriptorPresent;
    /**
     * Only stored and returned here; dataDescriptorPresent is a separate flag and is not derived
     * from whether this is null.
     */
    private AesZipParameters dataDescriptor;
    private AESExtraDataRecord aesExtraDataRecord;
    private List<ExtraDataRecord> extraDataRecords;

    /**
     * Two headers are equal when their file names match, whatever their other fields. The
     * instanceof test accepts any subclass, so different subclasses with the same name compare
     * equal.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof AbstractZipHeader)) {
            return false;
        } else {
            return this.getFileName().equals(((AbstractZipHeader)o).getFileName());
        }
    }

    public AbstractZipHeader() {
    }

    /**
     * Only records the flag; fileName and rawFileName are not re-decoded when it changes.
     */
    public void setUtf8FileName(boolean utf8FileName) {
        this.utf8FileName = utf8FileName;
    }

    public AesZipParameters getDataDescriptor() {
        return this.dataDescriptor;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isDataDescriptorPresent() {
        return this.dataDescriptorPresent;
    }

    public AESExtraDataRecord getAesExtraDataRecord() {
        return this.aesExtraDataRecord;
    }

    public void setCompressionMethod(CompressionMethod compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public boolean isUtf8FileName() {
        return this.utf8FileName;
    }

    public void setVersionNeeded(int versionNeeded) {
    }

    public long getLocalHeaderOffset() {
        return this.localHeaderOffset;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setExtraFieldLength(int extraFieldLength) {
        this.extraFieldLength = extraFieldLength;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this header.
     */
    public byte[] getRawFileName() {
        return this.rawFileName;
    }

    /**
     * Keeps the caller's array by reference, with no copy made; fileName is not updated from it.
     */
    public void setRawFileName(byte[] rawFileName) {
        this.rawFileName = rawFileName;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public int getExtraFieldLength() {
        return this.extraFieldLength;
    }

    public void setAesExtraDataRecord(AESExtraDataRecord aesExtraDataRecord) {
        this.aesExtraDataRecord = aesExtraDataRecord;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it are visible through
     * getExtraDataRecords.
     */
    public void setExtraDataRecords(List<ExtraDataRecord> extraDataRecords) {
        this.extraDataRecords = extraDataRecords;
    }

    public long getUncompressedSize() {
        return this.uncompressedSize;
    }

    public void setDataDescriptor(AesZipParameters dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
    }

    public boolean isDirectory() {
        return this.directory;
    }

    /**
     * Independent of fileName; nothing here checks the name, for example for a trailing slash.
     */
    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getRawExtraField() {
        return this.rawExtraField;
    }

    public void setRawExtraField(byte[] rawExtraField) {
        this.rawExtraField = rawExtraField;
    }

    public void setDataDescriptorPresent(boolean dataDescriptorPresent) {
        this.dataDescriptorPresent = dataDescriptorPresent;
    }

    public List<ExtraDataRecord> getExtraDataRecords() {
        return this.extraDataRecords;
    }

    public EncryptionMethod getEncryptionMethod() {
        return this.encryptionMethod;
    }

    public void setDiskNumber(int diskNumber) {
    }

    public long getCompressedSize() {
        return this.compressedSize;
    }

    /**
     * Stored as a long, so offsets past the 32-bit range can be held.
     */
    public void setLocalHeaderOffset(long localHeaderOffset) {
        this.localHeaderOffset = localHeaderOffset;
    }

    public void setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public CompressionMethod getCompressionMethod() {
        return this.compressionMethod;
    }
}
