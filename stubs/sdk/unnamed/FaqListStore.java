// Stand-in for the support-chat SDK's FAQ store (not in the tree): the FAQs that FaqManager loads
// from the FAQ file, searched by their question as the user types. Each FAQ of the file's
// "faqlist" is {"faqId": ..., "title": the question, "content": the answer}.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqListStore {
    private static final List<SessionState> faqs = new ArrayList<>();

    public void saveFaqList(JSONArray list) {
        synchronized (faqs) {
            faqs.clear();
            String language = ChatSettings.getInstance().getLanguage();
            for (int i = 0; i < list.length(); i++) {
                JSONObject faq = list.optJSONObject(i);
                if (faq != null && !faq.optString("title").isEmpty()) {
                    faqs.add(new SessionState(faq.optString("title"), language, "", faq.optString("faqId"),
                            faq.optString("content"), 0, 0));
                }
            }
        }
    }

    /** The FAQs whose question holds the keyword, in any case. */
    public List<SessionState> search(String keyword) {
        List<SessionState> found = new ArrayList<>();
        String key = keyword.toLowerCase(Locale.ROOT);
        synchronized (faqs) {
            for (SessionState faq : faqs) {
                if (faq.getTitle().toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(faq);
                }
            }
        }
        return found;
    }
}
