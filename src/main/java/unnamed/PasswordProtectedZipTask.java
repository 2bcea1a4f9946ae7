/*
 * Reads a zip entry through AbstractHeaderReader, but plugs in a decrypter that leaves the data
 * bytes unchanged whatever header and password createDecrypter is given.
 */
package unnamed;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

class PasswordProtectedZipTask extends AbstractHeaderReader {

    public PasswordProtectedZipTask(ZipFileModel zipFileModel, FileHeader header, char[] pass) throws IOException, ZipException {
        super(zipFileModel, header, pass);
    }

    @Override
    protected DataDecrypter createDecrypter(FileHeader fileHeader, char[] password) {
        return new PassThroughDecrypter();
    }

    static class PassThroughDecrypter implements DataDecrypter {

        @Override
        public int decrypt(byte[] buff, int start, int len) {
            // Reports all len bytes as processed without reading or changing buff.
            return len;
        }
    }

}
