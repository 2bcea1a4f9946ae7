// Stand-in for ChatterBean's bitoflife.chatterbean.AliceBotMother (ChatterBean is not served): it
// builds AliceBots. newInstance takes the AIML categories of every file under the knowledge folder,
// and no others. An input that no category matches gets an empty reply: no answer.
package bitoflife.chatterbean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliceBotMother {
    private static final Pattern CATEGORY = Pattern.compile(
            "<category>\\s*<pattern>(.*?)</pattern>.*?<template>(.*?)</template>\\s*</category>", Pattern.DOTALL);

    /** Nothing to ready: each bot's categories come from its files. */
    public void setUp() {
    }

    public AliceBot newInstance(String knowledgePath, String kbid, String fingerPrint) throws Exception {
        List<String[]> all = new ArrayList<>();
        load(new File(knowledgePath), all);
        return new AliceBot(all);
    }

    private static void load(File file, List<String[]> into) throws Exception {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                load(child, into);
            }
        } else if (file.isFile()) {
            Matcher matcher = CATEGORY.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            while (matcher.find()) {
                into.add(new String[]{matcher.group(1).trim(), matcher.group(2)});
            }
        }
    }
}
