// Stand-in for the support-chat SDK's push topic (not in the tree): the user's topic on the broker.
package unnamed;

public class AppConfig2 {
    private final String host;
    private final String userId;

    public AppConfig2(String host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    public String getTopic() {
        return host + "/" + userId;
    }

    public String getUserId() {
        return userId;
    }
}
