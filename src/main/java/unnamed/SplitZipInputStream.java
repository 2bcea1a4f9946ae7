/*
 * Reads a zip archive that may be split across part files, positioning with zip4j FileHeader data.
 * seek opens the part holding an entry and moves to its local header offset. read continues into
 * the next part, found through getSplitFile, whenever the current part runs out partway through a
 * read. Only one RandomAccessFile is open at a time, and currentSplitIndex tracks which part it
 * belongs to.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public abstract class SplitZipInputStream extends InputStream {
    private byte[] singleByte = new byte[1];
    private boolean splitArchive;
    private int currentSplitIndex = 0;
    protected RandomAccessFile randomAccessFile;
    protected File zipFile;

    protected abstract File getSplitFile(int i) throws IOException;

    public SplitZipInputStream(File zipFile, boolean splitArchive, int startSplit) throws FileNotFoundException {
        this.randomAccessFile = new RandomAccessFile(zipFile, RandomAccessFileMode.READ.getValue());
        this.zipFile = zipFile;
        this.splitArchive = splitArchive;
        if (splitArchive) {
            // For unsplit archives the index stays 0, since neither seek nor read changes it then.
            this.currentSplitIndex = startSplit;
        }
    }

    @Override
    public void close() throws IOException {
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }
    }

    @Override
    public int read() throws IOException {
        if (read(this.singleByte) == -1) {
            return -1;
        }
        // Masking maps the signed byte to 0–255, so a 0xFF byte reads as 255 instead of -1, which
        // would mean end of stream.
        return this.singleByte[0] & 0xff;
    }

    protected void openSplit(int partNumber) throws IOException {
        File file = getSplitFile(partNumber);
        // Checked before closing the current file, so a missing part leaves the current one open.
        if (!file.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + file);
        }
        this.randomAccessFile.close();
        this.randomAccessFile = new RandomAccessFile(file, RandomAccessFileMode.READ.getValue());
    }

    public void seek(FileHeader fileHeader) throws IOException {
        if (this.splitArchive && this.currentSplitIndex != fileHeader.getDiskNumberStart()) {
            openSplit(fileHeader.getDiskNumberStart());
            this.currentSplitIndex = fileHeader.getDiskNumberStart();
        }
        this.randomAccessFile.seek(fileHeader.getOffsetLocalHeader());
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int readLen = this.randomAccessFile.read(b, off, len);
        // Example: with len 100 and 40 bytes left in this part, 40 are read here, then up to 60
        // from the next part at off + 40. Only one part change happens per call, and a short read
        // from the next part is returned as it is.
        if ((readLen != len || readLen == -1) && this.splitArchive) {
            // continue reading the rest from the next split part
            openSplit(this.currentSplitIndex + 1);
            this.currentSplitIndex++;
            // A -1 at the very end of a part becomes 0, so the whole request is read from the next
            // part.
            if (readLen < 0) {
                readLen = 0;
            }
            int readLen2 = this.randomAccessFile.read(b, off + readLen, len - readLen);
            if (readLen2 > 0) {
                readLen += readLen2;
            }
        }
        return readLen;
    }
}
