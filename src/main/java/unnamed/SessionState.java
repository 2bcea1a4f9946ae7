/*
 * Holds one chat session's title, language, path, status, URL and tag, with setters only for
 * sessionId and status. time and previousSessionId are fields of BaseState set by these
 * constructors. The long-first constructors delegate to the forms without the long. sessionId
 * stays 0 until setSessionId is called.
 */
package unnamed;

public class SessionState extends BaseState {
    private String language;
    private String path;
    private int sessionId;
    private int status;
    private String tag;
    private String title;
    private String url;

    public void setSessionId(int str) {
        this.sessionId = str;
    }

    public SessionState() {
    }

    public String getPath() {
        return this.path;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public int getStatus() {
        return this.status;
    }

    public SessionState(long j, String str, String str2, String str3, String str4, String str5, int i, int i2) {
        // Delegates to the seven-argument form with the remaining arguments unchanged.
        this(str, str2, str3, str4, str5, i, i2);
    }

    public String getUrl() {
        return this.url;
    }

    public SessionState(String str, String str2, String str3, String str4, String str5, int i, int i2) {
        this.title = str;
        this.language = str2;
        // time and previousSessionId are inherited from BaseState.
        this.time = str3;
        this.previousSessionId = str4;
        this.path = str5;
        // status takes the second int; url and tag stay null in this form.
        this.status = i2;
    }

    public SessionState(String str, String str2, String str3, String str4, String str5, int i, int i2, String str6, String str7, String str8) {
        this.title = str;
        this.language = str2;
        this.time = str3;
        this.previousSessionId = str4;
        this.path = str5;
        this.status = i2;
        // url takes the first string after the ints, and tag takes the third.
        this.url = str6;
        this.tag = str8;
    }

    public void setStatus(int str) {
        this.status = str;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTag() {
        return this.tag;
    }

    public SessionState(long j, String str, String str2, String str3, String str4, String str5, int i, int i2, String str6, String str7, String str8) {
        // Delegates to the ten-argument form with the remaining arguments unchanged.
        this(str, str2, str3, str4, str5, i, i2, str6, str7, str8);
    }
}
