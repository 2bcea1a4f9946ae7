// Stand-in for the support-chat SDK's second FAQ download (not in the tree). The FAQ service is not
// here: the FAQs load again from the FAQ file in the SDK's storage folder.
package unnamed;

import com.miraro.chatbot.utils.FaqManager;

public class FaqFallbackFetcher implements Runnable {
    @Override
    public void run() {
        FaqManager.initFaq();
    }
}
