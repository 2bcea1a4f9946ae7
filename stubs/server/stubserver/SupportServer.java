package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the support-chat service's file server, from which the app's ChatbotFileDownloader
 * fetches the bot's AIML knowledge (/AIML/{appId}/bot.aiml), the FAQ (/FAQ/{appId}/faq.json) and
 * the FAQ sections of the operation mode (/OPerMode/{appId}/faqop.json), for any app id. The files
 * are made from in-memory state: AIML categories and FAQ entries, each FAQ also answering its own
 * question in the AIML. The support SDK's stand-in (unnamed.SupportChat) finds it at the system
 * property support.api.url.
 *
 * Start it alone: java -cp target/test-classes:fastjson-1.2.73.jar stubserver.SupportServer 8090
 */
public class SupportServer {
    private static final Pattern FILE = Pattern.compile("/(AIML|FAQ|OPerMode)/[^/]*/([^/]+)");

    /** AIML categories: pattern, then template in the markup that AliceBotManager reads. */
    public final Map<String, String> categories = new LinkedHashMap<>();
    /** FAQ entries: faqId, title (the question) and content (the answer). */
    public final List<JSONObject> faqs = new ArrayList<>();
    private HttpServer server;

    public SupportServer() {
        categories.put("DEFAULTWELCOMETEXT",
                "<msg>Hi! What can I help you with?</msg><alicekm><type>welcome</type><id>welcome</id></alicekm>");
        categories.put("HELLO", "<msg>Hello! What can I help you with?</msg>");
        categories.put("HI", "<msg>Hi! What can I help you with?</msg>");
        faq("1", "How do I buy coins?", "Open Me, tap the coin store and pick a pack.");
        faq("2", "How do I become VIP?", "Open Me, tap VIP and choose a plan.");
        faq("3", "Why did my call end?", "A call ends when either side hangs up or the coins run out.");
    }

    private void faq(String id, String title, String content) {
        JSONObject faq = new JSONObject(true);
        faq.put("faqId", id);
        faq.put("title", title);
        faq.put("content", content);
        faqs.add(faq);
    }

    /** Binds to this machine only; port 0 picks a free port. */
    public SupportServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address support.api.url should hold, without a trailing "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        SupportServer s = new SupportServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub support files at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        Matcher m = FILE.matcher(ex.getRequestURI().getPath());
        String file = m.matches() ? m.group(1) + "/" + m.group(2) : "";
        String body = null;
        if (file.equals("AIML/bot.aiml")) {
            body = aiml();
        } else if (file.equals("FAQ/faq.json")) {
            body = new JSONObject(Map.of("faqkey", "faq-" + faqs.hashCode(), "faqlist", faqs)).toJSONString();
        } else if (file.equals("OPerMode/faqop.json")) {
            JSONObject section = new JSONObject(Map.of("sectionId", "all", "title", "Help topics", "faqs", faqs));
            body = new JSONObject(Map.of("faqlist", List.of(section))).toJSONString();
        }
        byte[] out = (body == null ? "no such file: " + ex.getRequestURI().getPath() : body).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The categories, then one per FAQ whose pattern is its question. */
    private String aiml() {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<aiml version=\"1.0\">\n");
        Map<String, String> all = new LinkedHashMap<>(categories);
        for (JSONObject faq : faqs) {
            String pattern = faq.getString("title").toUpperCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
            all.put(pattern, "<msg>" + faq.getString("content") + "</msg><alicekm><type>faq</type><id>"
                    + faq.getString("faqId") + "</id></alicekm>");
        }
        all.forEach((pattern, template) -> s.append("<category><pattern>").append(pattern)
                .append("</pattern><template>").append(template).append("</template></category>\n"));
        return s.append("</aiml>\n").toString();
    }
}
