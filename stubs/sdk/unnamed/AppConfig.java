// Stand-in for the support-chat SDK's service settings (not in the tree): where the support service
// is (host, FAQ and upload addresses) and the chat's switches. The service is not here, so its
// addresses are empty: nothing in the chat calls it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    /** Whether the user may reach an agent from the chat (set by SupportChat.showConversation). */
    public static boolean chatEnabled;
    public static boolean hasEvaluated;
    public static boolean initPingSent;
    public static boolean initTraceSent;
    public static String networkTag = "";
    public static String networkSubType = "";
    public static int pendingType;
    /** The SDK kind reported with a network check. */
    public static int sdkType;

    private static List<String> traceRouteHosts = new ArrayList<>();
    private static List<String> pingHosts = new ArrayList<>();

    public static String getHost() {
        return "";
    }

    public static String getFaqsUrl() {
        return "";
    }

    public static String getFaqsFallbackUrl() {
        return "";
    }

    public static String getUploadUrl() {
        return "";
    }

    /** The user's network tags, matched against the hosts to check. */
    public static List<String> getNetworkTags() {
        return new ArrayList<>();
    }

    public static List<String> getTraceRouteHosts() {
        return traceRouteHosts;
    }

    public static void setTraceRouteHosts(List<String> hosts) {
        traceRouteHosts = hosts;
    }

    public static List<String> getPingHosts() {
        return pingHosts;
    }

    public static void setPingHosts(List<String> hosts) {
        pingHosts = hosts;
    }
}
