// Stand-in for ChatterBean's bitoflife.chatterbean.AliceBotMother (ChatterBean is not served): it
// builds AliceBots. setUp starts from a tiny rule set of its own (a welcome for
// DEFAULTWELCOMETEXT, a greeting, and the catch-all wildcard category, whose empty reply means "no
// answer"); newInstance adds the AIML categories of every file under the knowledge folder.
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

    private final List<String[]> categories = new ArrayList<>();

    public void setUp() {
        categories.clear();
        categories.add(new String[]{"DEFAULTWELCOMETEXT",
                "<msg>Hi! What can I help you with?</msg><alicekm><type>welcome</type><id>welcome</id></alicekm>"});
        categories.add(new String[]{"HELLO", "<msg>Hello! What can I help you with?</msg>"});
        categories.add(new String[]{"HI", "<msg>Hi! What can I help you with?</msg>"});
        categories.add(new String[]{"*", "<msg></msg><alicekm><type>wildcard</type><id>*</id></alicekm>"});
    }

    public AliceBot newInstance(String knowledgePath, String kbid, String fingerPrint) throws Exception {
        List<String[]> all = new ArrayList<>(categories);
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
