// Stand-in for ChatterBean's bitoflife.chatterbean.AliceBot (ChatterBean is not served): an AIML
// bot. It answers with the template of the category whose pattern matches the input (the most
// specific one: fewest wildcards, then longest), as XML: <msgs>template</msgs>, a plain-text
// template becoming <msg>text</msg>. A wildcard's matched words replace <star/> in the template.
package bitoflife.chatterbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AliceBot {
    private final List<String[]> categories;

    AliceBot(List<String[]> categories) {
        this.categories = new ArrayList<>(categories);
    }

    public String respondXml(String input) {
        String sentence = normalize(input);
        String best = null;
        String star = "";
        int bestWildcards = Integer.MAX_VALUE;
        int bestLength = -1;
        for (String[] category : categories) {
            String pattern = normalize(category[0].replace("*", " \u0000 ").replace("_", " \u0000 "));
            int wildcards = pattern.length() - pattern.replace("\u0000", "").length();
            Matcher matcher = Pattern.compile(toRegex(pattern)).matcher(sentence);
            if (matcher.matches() && (wildcards < bestWildcards
                    || (wildcards == bestWildcards && pattern.length() > bestLength))) {
                best = category[1];
                bestWildcards = wildcards;
                bestLength = pattern.length();
                star = wildcards > 0 ? matcher.group(1).trim() : "";
            }
        }
        String template = best == null ? "" : best.trim().replaceAll("<star\\s*/>", star);
        if (!template.startsWith("<")) {
            template = "<msg>" + escape(template) + "</msg>";
        }
        return "<msgs>" + template + "</msgs>";
    }

    private static String toRegex(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String word : pattern.split(" ")) {
            if (word.isEmpty()) {
                continue;
            }
            if (regex.length() > 0) {
                regex.append(' ');
            }
            regex.append(word.equals("\u0000") ? "(.+?)" : Pattern.quote(word));
        }
        return regex.toString();
    }

    /** Upper case, without punctuation, single spaces; the wildcard mark is kept. */
    static String normalize(String text) {
        return text == null ? "" : text.toUpperCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}\u0000]+", " ").trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
