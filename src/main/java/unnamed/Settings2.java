/*
 * Holds mutable application state: a user store, a chat session, a video session, a network state,
 * a file, and debug and logged-in flags, each with a getter and setter. The constructor creates
 * new UserStore, ChatSession, VideoSession and NetworkState objects. The file starts null and both
 * flags start false until set. clone copies the object shallowly, so a clone shares those objects
 * with the original.
 */
package unnamed;

import com.miraro.chatbot.model.ChatSession;

import java.io.File;
import java.util.ArrayList;

public class Settings2  implements Cloneable{

    public NetworkState getNetworkState() {
        return networkState;
    }

    private boolean loggedIn;
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
    public ChatSession getChatSession() {
        return chatSession;
    }

    /**
     * Object.clone copies field references, so both copies share the same UserStore, sessions,
     * network state and file. Implementing Cloneable is what keeps super.clone from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public void setChatSession(ChatSession chatSession) {
        this.chatSession = chatSession;
    }
    public void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }
    public boolean isDebugMode() {
        return debugMode;
    }

    private ChatSession chatSession;
    private NetworkState networkState;
    private boolean debugMode;
    public void setFile(File file) {
        this.file = file;
    }
    public void setVideoSession(VideoSession videoSession) {
        this.videoSession = videoSession;
    }
    public File getFile() {
        return file;
    }
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
    public UserStore getUserStore() {
        return userStore;
    }
    public void setUserStore(UserStore userStore) {
        this.userStore = userStore;
    }
    private VideoSession videoSession;
    private File file;

    private UserStore userStore;
    public VideoSession getVideoSession() {
        return videoSession;
    }

    /**
     * Fresh instances here mean the four object getters do not return null unless a setter has
     * stored null.
     */
    public Settings2() {
         new ArrayList<>();
         new ArrayList<>();
         userStore = new UserStore();

         chatSession = new ChatSession();
         videoSession = new VideoSession();
         networkState = new NetworkState();
         debugMode = false;
    }
    public boolean isLoggedIn() {
        return loggedIn;
    }

}
