/*
 * Header reader for ZipCrypto-encrypted zip entries. Building the decryptor consumes the 12-byte
 * encryption header from the raw stream and pairs it with the password and the entry's CRC.
 */
package unnamed;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

class ZipCryptoHeaderReader extends AbstractHeaderReader<ZipCryptoDecryptor> {
    public ZipCryptoHeaderReader(ZipFileModel zipFileModel, FileHeader fileHeader, char[] password) throws IOException, ZipException {
        super(zipFileModel, fileHeader, password);
    }

    private byte[] readEncryptionHeader() throws IOException {
        byte[] rand = new byte[12];
        readRaw(rand);
        return rand;
    }

    @Override
    protected ZipCryptoDecryptor createHeader(FileHeader header, char[] inputPassword) throws ZipException, IOException {
        // The encryption header is read only when the decryptor is created, so this has to run
        // before any of the entry's data is read.
        return new ZipCryptoDecryptor(inputPassword, header.getCrc(), readEncryptionHeader());
    }

}
