// Stand-in for ChatterBean's bitoflife.chatterbean.AliceBot (ChatterBean is not served): an AIML
// bot. It answers with the template of the category whose pattern matches the input (the most
// specific one: fewest wildcards, then most words), as XML: <msgs>template</msgs>, a plain-text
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
        int bestWords = -1;
        for (String[] category : categories) {
            StringBuilder regex = new StringBuilder();
            int wildcards = 0;
            int words = 0;
            for (String word : category[0].trim().split("\\s+")) {
                boolean wildcard = word.equals("*") || word.equals("_");
                String literal = wildcard ? "" : normalize(word);
                if (!wildcard && literal.isEmpty()) {
                    continue;
                }
                regex.append(regex.length() > 0 ? " " : "").append(wildcard ? "(.+?)" : Pattern.quote(literal));
                wildcards += wildcard ? 1 : 0;
                words += wildcard ? 0 : 1;
            }
            Matcher matcher = Pattern.compile(regex.toString()).matcher(sentence);
            if (matcher.matches() && (wildcards < bestWildcards || (wildcards == bestWildcards && words > bestWords))) {
                best = category[1];
                bestWildcards = wildcards;
                bestWords = words;
                star = wildcards > 0 ? matcher.group(1) : "";
            }
        }
        String template = best == null ? "" : best.trim().replaceAll("<star\\s*/>", star);
        if (!template.startsWith("<")) {
            template = "<msg>" + escape(template) + "</msg>";
        }
        return "<msgs>" + template + "</msgs>";
    }

    /** Upper case, without punctuation, words split by single spaces. */
    private static String normalize(String text) {
        return text == null ? "" : text.toUpperCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
