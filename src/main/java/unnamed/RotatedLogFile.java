/*
 * Split-archive input that names each part after the main zip file.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.lingala.zip4j.util.FileUtils;

public class RotatedLogFile extends SplitZipInputStream {
    public RotatedLogFile(File zipFile, boolean isRaw, int readBufferSize) throws FileNotFoundException {
        super(zipFile, isRaw, readBufferSize);
    }

    @Override
    protected File getSplitFile(int index) throws IOException {
        // Drops the extension and appends zip4j's numbered split extension for index; a path
        // without a dot makes lastIndexOf return -1 and substring throw.
        String path = this.zipFile.getCanonicalPath();
        int i = path.lastIndexOf(".");
        path = path.substring(0, i);
        return new File(path + FileUtils.getNextNumberedSplitFileCounterAsExtension(index));
    }
}
