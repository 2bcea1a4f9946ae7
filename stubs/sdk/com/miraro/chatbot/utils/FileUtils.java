// Stand-in for the support-chat SDK's file helper (not in the tree): reads the SDK's downloaded
// text files (FAQ JSON); a missing file reads as "".
package com.miraro.chatbot.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FileUtils {
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The first file of the folder, by name. */
    public static String readFirstFileInDir(String dir) {
        File[] files = new File(dir).listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return "";
        }
        Arrays.sort(files);
        return readFile(files[0].getPath());
    }
}
