/*
 * Runnable that fetches a title and description for an FAQ entry from a URL held in its parameter
 * map, then hands that map to the chat view's listeners. The constructor pulls the URL, FAQ id and
 * type out of the map. run sends a signed request built from the current user and app config. When
 * both title and description are non-empty, it stores "title\ndescription" as msg in the same map.
 * Whether or not that succeeds, it calls the prepare listener and then the complete listener with
 * the map.
 */
package unnamed;

import android.text.TextUtils;

import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SsiInfoTask implements Runnable
{
  private Map<String, String> params;
  private String faqId;
  private String type;
  private String content;

  public SsiInfoTask(Map<String, String> paramMap)
  {
    // The caller's map is kept by reference and written to by run, so the caller's map itself
    // gains a msg entry.
    this.params = paramMap;
    this.faqId = paramMap.get("url2Id");
    this.type = paramMap.get("url2Type");
    this.content = paramMap.get("url2Content");
  }

  private Map<String, String> buildRequestParams()
  {
    HashMap params = new HashMap();
    ChatSdk chatSdk = ChatSdk.getInstance();

    String uid = chatSdk.getUser().getUid();
    String serverId = chatSdk.getUser().getServerId();
    String appId = chatSdk.getConfig().getAppId();
    Long timestamp = Long.valueOf(System.currentTimeMillis());
    String timeStampStr = String.valueOf(timestamp);


    params.put("uid", uid);
    params.put("faqId", faqId);
    // The signature covers the timestamp, uid, a constant, serverId and appId concatenated in that
    // order. The same timestamp value is also sent as the timestamp parameter, so the two agree.
    String sig = StringUtils.sign(timeStampStr + uid + "YOUR_SIGN_SECRET" + serverId + appId);
    params.put("sig", sig);
    params.put("serverId", serverId);
    params.put("appId", appId);
    params.put("timestamp", Long.toString(timestamp.longValue()));
    params.put("preview", "1");
    params.put("type", this.type);
    return params;
  }

  public void run()
  {
    try
    {
      HttpRequest request = new HttpRequest(this.content);
      request.setParams(buildRequestParams());
      String jsonValue = request.execute();
      // A null or empty response ends run early, but the finally block still notifies the
      // listeners with the unchanged map.
      if (TextUtils.isEmpty(jsonValue)) {
        return;
      }
      LogBuffer.getInstance().printLog("Elva GetSSIInfoTask result:" + jsonValue);


      JSONObject json = new JSONObject(jsonValue);
      // getString throws JSONException when a key is missing. The catch below swallows it, so msg
      // stays unset.
      String title = json.getString("title");
      String desc = json.getString("description");
      if ((title != null) && (!title.equals("")) && (desc != null) && (!desc.equals(""))) {
        params.put("msg", title + "\n" + desc);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally {
      // Runs after success, early return or exception alike, so listeners always receive params;
      // they see msg only when both fields were non-empty.
      if (ChatViewManager.getPrepareListener() != null)
        ChatViewManager.getPrepareListener().onPrepare(params, null);
      if (ChatViewManager.getCompleteListener() != null)
        ChatViewManager.getCompleteListener().onComplete(params, null);
    }
  }
}
