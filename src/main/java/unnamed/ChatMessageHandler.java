/*
 * Turns a chat history payload into timestamp-keyed records, merges locally pending messages into
 * them, and pushes the result to whichever chat activity and fragment are registered, then picks a
 * display mode. processChatPrivate is the entry point: it reads evaluation settings, walks the
 * "chat_private" JSON keys into a timestamp list and a record map, sorts them, merges pending
 * local messages, renders them in processMessages, and ends in dispatchNotification. Fields such
 * as lastSenderFlag, pendingCount, hasUnfetched and listStarted carry results between these steps.
 * getInstance resets those fields on every call, so each processing pass should begin with a fresh
 * getInstance call. Records whose gmName is "-1" are the user's own messages; all others come from
 * an agent.
 */
package unnamed;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.ChatRecord;
import com.miraro.chatbot.model.EvaluationInfo;
import com.miraro.chatbot.utils.ChatMsgHelper;
import com.miraro.chatbot.utils.ImageHelper;
import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.utils.SdkConstants;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHandler {
    /**
     * Text of the newest sorted server message and of the newest pending local message, compared
     * in mergeLocalMessages to drop a duplicate.
     */
    private String lastServerMsg;
    private String lastLocalMsg;
    /**
     * Created once, lazily, in getInstance and then shared by every caller.
     */
    private static ChatMessageHandler instance;
    private long lastTimeStamp = 0L; // 接口返回的聊天消息列表中最新消息的时间戳
    private int lastSenderFlag = -1; // 接口返回的聊天消息列表中最新消息的发送方标识
    private int pendingCount = 0; // 本地记录的时间戳之后，客服发来的消息数量
    private boolean flagSet = false; // 接口返回 flag 或 evaluation_flag 时为 true
    private boolean storeReviewed = false; //是否已经评分
    private boolean hasUnfetched = false; //接口返回的最新消息时间戳晚于本地记录的时间戳时为 true
    private boolean listStarted = false; //获取到接口返回聊天列表时，值为true
    /**
     * Alternation of SdkConstants.imageExtensions joined by "|", built in the static block and
     * embedded in the image-URL regex.
     */
    private static String imageExtPattern;


    /**
     * Acts only when the payload has "vip_wlcm_msg". Both views are cleared first, so this must
     * run before history is added, as processMessages does. The empty GMName and nickname make it
     * render as an agent message stamped with the current time.
     */
    private void sendWelcomeMessage(JsonMessage params, ChatMainActivity chatPage, ConversationFragment chatFragment) {
        if(params.has("vip_wlcm_msg")) {
            String welcomeMessage = params.getString("vip_wlcm_msg");
            if(welcomeMessage != null) {
                Map<String,String> messageMap = new HashMap<String, String>();
                messageMap.put("msg", welcomeMessage);
                messageMap.put("timeStamp",Long.toString(System.currentTimeMillis()));
                messageMap.put("GMName", "");
                messageMap.put("nickname", "");
                if(chatPage != null) {
                    chatPage.clearChatList();
                    chatPage.addMessage(messageMap);
                }
                if(chatFragment != null) {

                    chatFragment.clearMessages();
                    chatFragment.addAgentMessage(messageMap);
                }
            }
        }
    }

    /**
     * key中带有分割标识符的单条聊天消息处理
     * @param chatPrivate 接口返回的聊天消息列表
     * @param key
     * @param msgDetail key分割后的数组
     * @param chatPrivateList 客服聊天消息列表的List
     * @param chatMsgList 客服聊天消息具体内容的Map集合
     * @param assigneeMap 客服信息的Map集合
     */
    private void addMessageWithSender(JSONObject chatPrivate, String key, String[] msgDetail, List<Long> chatPrivateList,
                                      Map<Long, ChatRecord> chatMsgList, Map<String, String> assigneeMap) {
        // msgDetail[0] is the timestamp and msgDetail[1] the agent username, which is looked up in
        // assigneeMap for a nickname; an unknown username gets "". Any failure is printed and that
        // message is skipped.
        ChatRecord chatRecord = null;
        try {
            String message = chatPrivate.getString(key);
            chatRecord = new ChatRecord();
            // A non-numeric timestamp throws here, before anything is stored, so the message is
            // neither put in the map nor listed.
            chatRecord.setTimeStamp(Long.parseLong(msgDetail[0]));
            chatRecord.setMsg(message);
            chatRecord.setGmName(msgDetail[1]);
            String nickname = assigneeMap.get(msgDetail[1]);
            chatRecord.setNickname(StringUtils.isEmpty(nickname) ? "" : nickname);
            // The map keeps one record per timestamp, and a later put replaces it; the list still
            // receives every timestamp added.
            chatMsgList.put(Long.parseLong(msgDetail[0]), chatRecord);
            chatPrivateList.add(Long.parseLong(msgDetail[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并本地缓存的消息到消息列表
     * @param chatPrivateList 客服聊天消息列表的List
     * @param chatMsgList 客服聊天消息具体内容的Map集合
     */
    private void mergeLocalMessages(List<Long> chatPrivateList, Map<Long, ChatRecord> chatMsgList) {
        // Runs after the server timestamps are sorted, so the last list entry is the newest server
        // message.
        try {
            ArrayList<ChatMessage> messageList = ChatMsgHelper.getPendingMessages();
            if (messageList != null && messageList.size() > 0) {
                /*
                  本地缓存的最后一条消息和服务器返回并且按时间戳排序后的最后一条消息一致时，不显示本地缓存的那一条.
                 */
                if (chatPrivateList != null && chatPrivateList.size() > 0 && chatMsgList != null
                        && chatMsgList.containsKey(chatPrivateList.get(chatPrivateList.size() - 1))) {
                    ChatRecord chatRecord = chatMsgList.get(chatPrivateList.get(chatPrivateList.size() - 1));
                    if (chatRecord != null) {
                        lastServerMsg = chatRecord.getMsg();
                        ChatMessage message = messageList.get(messageList.size() - 1);
                        if (message != null) {
                            lastLocalMsg = message.getMessage();
                            if (!StringUtils.isEmpty(lastServerMsg)
                                    && !StringUtils.isEmpty(lastLocalMsg)
                                    && lastServerMsg.equals(lastLocalMsg)) {
                                // Only the newest local message is compared and dropped; earlier
                                // local messages are kept even if they match server text.
                                messageList.remove(messageList.size() - 1);
                            }
                        }
                    }
                }
                // Set whenever any pending messages existed, even if the removal above left none.
                ChatSdk.getInstance().messagesLoaded = true;
                int count = messageList.size();
                if (count > 0) {
                    for (int msgIdx = 0; msgIdx < count; msgIdx++) {
                        ChatRecord msgToSend = new ChatRecord();
                        ChatMessage msg = messageList.get(msgIdx);
                        if(msg != null){
                            // The local message id doubles as its timestamp; a non-numeric id
                            // throws, and the catch abandons the remaining pending messages while
                            // keeping those already added.
                            msgToSend.setTimeStamp(Long.parseLong(msg.getId()));
                            msgToSend.setMsg(msg.getMessage());
                            msgToSend.setSender(msg.getSender());
                            // Status 2 and gmName "-1" mark a user-sent local message;
                            // buildMessageMaps later copies this status into "msgStatus".
                            msgToSend.setStatus(2);
                            msgToSend.setLocalFilePath(msg.getLocalFilePath());
                            msgToSend.setGmName("-1");
                            msgToSend.setNickname("");
                            chatMsgList.put(Long.parseLong(msg.getId()), msgToSend);
                            // Appended after the sorted server entries without re-sorting;
                            // processMessages sorts the combined list again.
                            chatPrivateList.add(Long.parseLong(msg.getId()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *加载客服列表信息
     * @param chatPrivate 接口返回的聊天消息列表
     * @param assigneeMap 客服数据集合
     */
    private void collectAssigneeNames(JSONObject chatPrivate, Map<String, String> assigneeMap) {
        // "assigneeinfo" is a JSON array string of objects carrying username and nickname, mapped
        // username to nickname; a repeated username keeps the last nickname. Malformed JSON or a
        // non-object element ends the loop through the catch, leaving the map partly filled.
        try {
            String assigneeInfo = chatPrivate.optString("assigneeinfo");
            if (!StringUtils.isEmpty(assigneeInfo)) {
                JSONArray assigneeArray = new JSONArray(assigneeInfo);
                for (int index = 0; index < assigneeArray.length(); index++) {
                    JSONObject assignee = (JSONObject)assigneeArray.get(index);
                    assigneeMap.put(assignee.optString("username"),
                                    assignee.optString("nickname"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没回消息界面和需要人工回复消息状态的展示
     * @param storeReviewed 是否已评价
     * @param vipFlag 客服会话权限
     * @param pendingCount 最新消息的发送方标识
     * @param chatFragment
     */
    private void notifyPendingReply(boolean storeReviewed, boolean vipFlag, int pendingCount, ChatMainActivity chatPage, ConversationFragment chatFragment) {
        // dispatchNotification passes evaluated as storeReviewed and lastSenderFlag as
        // pendingCount, so pendingCount==1 means the newest message came from an agent. Mode 1 is
        // chosen only when storeReviewed is true and the user is VIP or that flag is 1; every
        // other case gives mode 0.
        LogBuffer.getInstance().printLog("接收消息 4 没回消息  ");
        if (storeReviewed) {
            if (vipFlag || pendingCount==1) {
                notifyStatus(chatPage, chatFragment, 1);
            } else {
                notifyStatus(chatPage, chatFragment, 0);            }
        } else {
            notifyStatus(chatPage, chatFragment, 0);
        }
    }
    /**
     * Walks backward from the newest timestamp, counting while entries are newer than
     * chatTimeStamp and not user-sent; it stops at the first user message or the first older
     * entry. Example: list [100,200,300,400] with 300 user-sent, 400 from an agent and
     * chatTimeStamp 150 counts 400, stops at 300 and returns 1. Every listed timestamp must have a
     * record in the map.
     */
    private int countUnansweredAfter(List<Long> chatPrivateList, long chatTimeStamp, Map<Long, ChatRecord> chatMsgList) {
        int count = 0;
        int idx = chatPrivateList.size() - 1;
        while (true) {
            // idx > -1 is tested first, so get(-1) is never reached once the whole list has been
            // counted.
            if (idx > -1 && chatPrivateList.get(idx) > chatTimeStamp && !chatMsgList.get(chatPrivateList.get(idx)).getGmName().equals("-1")) {
                LogBuffer.getInstance().printLog("while...." + chatTimeStamp + ":" + chatPrivateList.get(idx) + ":" + idx);
                idx--;
                count++;
            }else {
                break;
            }
        }
        return count;
    }

    /**
     * Stores the count in ChatSdk and switches both views to mode 4, the same mode notifyAnswered
     * sets.
     */
    private void notifyUnreadCount(int pendingCount, ChatMainActivity chatPage, ConversationFragment chatFragment){

        LogBuffer.getInstance().printLog("接收消息 4 回消息了  ");
        LogBuffer.getInstance().printLog("未读消息数目：unreadmsgamount = " + pendingCount);
        ChatSdk.getInstance().setUnreadCount(pendingCount);
        if(chatPage != null) {
            chatPage.setShowMode(4);
        }
        if(chatFragment != null) {
            chatFragment.setShowMode(4);
        }
    }

    /**
     * 评价对象初始化
     * @param params 接口消息体
     */
    private void parseEvaluation(JsonMessage params) {
        // Keys are passed to the EvaluationInfo constructor in the order "tip", "dislike", "like",
        // "new_cov", then detailStar, and each "detail" item adds an id and text pair.
        if(params.has("evaluation")){
            JsonMessage evaluationInfo = params.getObject("evaluation");
            int detailStar = evaluationInfo.getInt("detailStar");
            String greet = evaluationInfo.getString("tip");
            String tip = evaluationInfo.getString("dislike");
            String submit = evaluationInfo.getString("like");
            String approve = evaluationInfo.getString("new_cov");

            EvaluationInfo evaluation = new EvaluationInfo(greet,tip,submit,approve,detailStar);

            List<JsonMessage> detail = evaluationInfo.getArray("detail");
            for (JsonMessage item : detail){
                int id = item.getInt("id");
                String msg = item.getString("msg");
                evaluation.addDetail(id,msg);
            }
            ChatSdk.getInstance().setEvaluation(evaluation);
            // Set whenever an evaluation block is present, independent of the evaluated argument
            // given to processChatPrivate.
            AppConfig.hasEvaluated = true;
        }else{
            LogBuffer.logError("Elva", "not params.containsKey(\"evaluation\")!");
        }
    }

    static {
        // Joins the extensions with "|"; for instance a list of png and jpg would give "png|jpg".
        StringBuffer patternBuffer = new StringBuffer();
        for (String str : SdkConstants.imageExtensions) {
            if (patternBuffer.length() > 0) {
                patternBuffer.append("|");
            }
            patternBuffer.append(str);
        }
        imageExtPattern = patternBuffer.toString();
    }


    public static List<Map<String,String>> buildMessageParts(String message,long timeStamp){
        // 拆分消息中的图片url，分多条走
        List<Map<String,String>> messageList = new ArrayList<>();
        Map<String,String> messageMap = new HashMap<String,String>();
        messageList.add(messageMap);
        messageMap.put("timeStamp",Long.toString(timeStamp));
        if(ImageHelper.isImageFile(message) && ImageHelper.isHttpUrl(message)){
            messageMap.put("imgFlag","1");
        }else{
            // Matches http: or https: plus "//", then lazily any run of non-quote characters, then
            // any one character followed by one of the extensions.
            Pattern pattern = Pattern.compile("(http:|https:){1}(//){1}((?!\").)*?.(" + ChatMessageHandler.imageExtPattern + ")");
            Matcher matcher = pattern.matcher(message);
            int idx = 1;
            while (matcher.find()) {
                String imgUrl = matcher.group();
                Map<String,String> imgMap = new HashMap<String,String>();
                imgMap.put("msg",imgUrl);
                imgMap.put("timeStamp", String.valueOf(idx + timeStamp));
                imgMap.put("imgFlag","1");
                idx += 1;
                // The matcher keeps scanning the original string; only the text copy is rewritten,
                // and every occurrence of that URL is replaced at once.
                message = message.replace(imgUrl, "[image]");
                messageList.add(imgMap);
            }
        }
        messageMap.put("msg",message);
        return messageList;
    }

    /**
     * The hasUnfetched parameter is used here, while listStarted is read from the field, which is
     * true whenever processMessages saw a non-empty list. The pending-reply path is therefore
     * taken only when no messages were listed.
     */
    private void dispatchNotification(boolean showFlag, boolean storeReviewed, ChatMainActivity chatPage, ConversationFragment chatFragment, boolean hasUnfetched, int pendingCount, boolean evaluated, int lastSenderFlag) {
        if(showFlag){
            notifyFlagUpdate(storeReviewed, chatPage, chatFragment);
        }
        boolean vipFlag = false; //获取用户是否有会话权限
        // Only a vip flag equal to "1" counts as VIP; null or any other value does not.
        if(ChatSdk.getInstance().getUserInfo().getVipFlag() != null && ChatSdk.getInstance().getUserInfo().getVipFlag().equals("1")){
            LogBuffer.getInstance().printLog("接收消息 3  是会员");
            vipFlag = true;

        }else {
            LogBuffer.getInstance().printLog("接收消息 3  不是会员");
            vipFlag = false;
        }

        if (hasUnfetched || listStarted) {
            if (hasUnfetched) {
                notifyUnreadCount(pendingCount, chatPage, chatFragment);
            } else {
                notifyAnswered(chatPage, chatFragment);
            }
        }else{
            notifyPendingReply(evaluated, vipFlag, lastSenderFlag, chatPage, chatFragment);
        }
    }

    /**
     * 回传聊天消息列表
     * @param chatMessage 单条聊天消息
     * @param chatPage 聊天框界面
     * @param chatFragment 聊天框界面Fragment
     */
    private void deliverMessage(ChatRecord chatMessage, ChatMainActivity chatPage, ConversationFragment chatFragment) {
        // User-sent records are split by buildMessageMaps, and each part is inserted at position 0
        // of both views. Agent records go out as a single map through the append methods.
        // chatMessage must not be null; processMessages only passes timestamps that have a record
        // in the map.
        if (chatMessage.getGmName().equals("-1")) {
            List<Map<String, String>> parts = buildMessageMaps(chatMessage);
            for (Map<String, String> part : parts) {
                if (chatPage != null) {
                    chatPage.addMessageAt(0, part);
                }
                if (chatFragment != null) {
                    chatFragment.addUserInfoMessage(0, part);
                }
            }
        } else {
            Map<String, String> messageMap = new HashMap<String, String>();
            messageMap.put("msg", chatMessage.getMsg());
            messageMap.put("timeStamp", Long.toString(chatMessage.getTimeStamp()));
            messageMap.put("GMName", chatMessage.getGmName());
            messageMap.put("nickname", chatMessage.getNickname());
            messageMap.put("imgFlag", "0");
            // Agent messages are never split: imgFlag is "1" only when the whole text is an http
            // image URL.
            if (ImageHelper.isImageFile(chatMessage.getMsg()) && ImageHelper.isHttpUrl(chatMessage.getMsg())) {
                messageMap.put("imgFlag", "1");
            }
            if (chatPage != null) {
                chatPage.addMessage(messageMap);
            }
            if (chatFragment != null) {
                chatFragment.addAgentMessage(messageMap);
            }
        }
    }

    /**
     * 按评分状态设置 showFlag 并刷新界面
     * @param storeReviewed 是否已评分
     * @param chatPage 聊天界面
     * @param chatFragment 聊天框界面Fragment
     */
    private void notifyFlagUpdate(boolean storeReviewed, ChatMainActivity chatPage, ConversationFragment chatFragment) {
        // showFlag mirrors storeReviewed. The page is then refreshed and the fragment gets its
        // welcome message.
        if (storeReviewed) {
            ChatSdk.getInstance().setShowFlag(true);
        } else {
            ChatSdk.getInstance().setShowFlag(false);
        }
        if(chatPage != null){
            chatPage.refreshAfterReply();
        }

        if(chatFragment != null){
            chatFragment.addWelcomeMessage();
        }

    }

    /**
     * 玩家自己发送的单条聊天消息处理
     * @param chatPrivate 接口返回的聊天消息列表
     * @param dateTime 接口返回的聊天数据的一个key
     * @param chatPrivateList 客服聊天消息列表的List
     * @param chatMsgList 客服聊天消息具体内容的Map集合
     */
    private void addPlainMessage(JSONObject chatPrivate, String dateTime, List<Long> chatPrivateList, Map<Long, ChatRecord> chatMsgList) {
        // A plain numeric key is a message the user sent. messagesLoaded is set before parsing, so
        // it stays true even when the key fails to parse.
        try {
            ChatSdk.getInstance().messagesLoaded = true;
            String message = chatPrivate.getString(dateTime);
            ChatRecord chatRecord = new ChatRecord();
            chatRecord.setTimeStamp(Long.parseLong(dateTime));
            chatRecord.setMsg(message);
            chatRecord.setGmName("-1");
            chatRecord.setNickname("");
            chatMsgList.put(Long.parseLong(dateTime), chatRecord);
            chatPrivateList.add(Long.parseLong(dateTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆分消息中的的图片链接，分多条展示
     * @param chatMessage 聊天消息数据
     * @return 拆分后消息的集合
     */
    private List<Map<String,String>> buildMessageMaps(ChatRecord chatMessage) {
        List<Map<String,String>> messageList = new ArrayList<>();
        if(chatMessage == null || StringUtils.isEmpty(chatMessage.getMsg())){
            return messageList;
        }
        String message = chatMessage.getMsg();
        Map<String,String> messageMap = new HashMap<String,String>();

        if(ImageHelper.isImageFile(chatMessage.getMsg()) && (ImageHelper.isHttpUrl(chatMessage.getMsg()) || chatMessage.getMsg().startsWith("file://") )){
            messageMap.put("imgFlag","1");
        }else if(ImageHelper.isDocumentFile(chatMessage.getMsg()) && (ImageHelper.isHttpUrl(chatMessage.getMsg()) || chatMessage.getMsg().startsWith("file://") ) ){
            messageMap.put("imgFlag","2");
        }else {
            // 拆分消息中的图片url，分多条走
            Pattern pattern = Pattern.compile("(http:|https:){1}(//){1}((?!\").)*?.(" + ChatMessageHandler.imageExtPattern + ")");

            Matcher matcher = pattern.matcher(chatMessage.getMsg());
            int idx = 1;
            while (matcher.find()) {
                String imgUrl = matcher.group();
                Map<String, String> imgMap = new HashMap<String, String>();
                imgMap.put("msg", imgUrl);
                imgMap.put("timeStamp", String.valueOf(idx + chatMessage.getTimeStamp()));
                imgMap.put("imgFlag", "1");
                idx += 1;
                message = message.replace(imgUrl, "[media]");
                messageList.add(imgMap);
            }
        }

        messageMap.put("msg",message);
        messageMap.put("timeStamp",Long.toString(chatMessage.getTimeStamp()));
        // Only the text part carries localFilePath and msgStatus; the split image parts have
        // neither.
        messageMap.put("localFilePath",chatMessage.getLocalFilePath());
        messageMap.put("msgStatus",String.valueOf(chatMessage.getStatus()));
        messageList.add(messageMap);
        return messageList;
    }

    /**
     * reset runs on every call, not just on creation, so any state left from an earlier
     * processChatPrivate call is cleared.
     */
    public static ChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new ChatMessageHandler();
        }
        instance.reset();
        return instance;
    }

    /**
     * Restores the initial values. lastTimeStamp returns to 0, which processChatPrivate returns
     * unless processMessages updates it.
     */
    private void reset(){
        lastTimeStamp = 0L;
        lastSenderFlag = -1;
        pendingCount = 0;
        flagSet = false;
        storeReviewed = false;
        hasUnfetched = false;
        listStarted = false;
        lastLocalMsg = "";
        lastServerMsg = "";
    }

    /**
     * Applies the same mode to each view that is registered.
     */
    private void notifyStatus(ChatMainActivity chatPage, ConversationFragment chatFragment, int status){
        if(chatPage != null) {
            chatPage.setShowMode(status);
        }
        if(chatFragment != null) {
            chatFragment.setShowMode(status);
        }
    }

    /**
     * 未回复消息的处理
     * @param chatFragment 聊天框界面Fragment
     */
    private void processMessages(List<Long> chatPrivateList,Map<Long, ChatRecord> chatMsgList, JsonMessage params, ChatMainActivity chatPage, ConversationFragment chatFragment) {
        LogBuffer.getInstance().printLog("接收消息 2");
        // Sorted again because mergeLocalMessages appended local messages after the sorted server
        // entries.
        Collections.sort(chatPrivateList);

        long chatTimeStamp = ChatSettings.getInstance().getChatTimeStamp();
        ChatRecord latestChatRecord = null;

        // lastSenderFlag becomes 0 for a user-sent newest message and 1 for an agent one; it stays
        // -1 when the list is empty.
        if (chatPrivateList.size() > 0 && (latestChatRecord = chatMsgList.get(chatPrivateList.get(chatPrivateList.size() - 1))) != null) {
            if (latestChatRecord.getGmName().equals("-1")) { //GMName为-1代表是自己发送给客服的消息
                lastSenderFlag = 0;
                LogBuffer.getInstance().printLog("最新消息是自己发的！");
            } else {
                lastSenderFlag = 1;
            }
        }

        // Runs only when the newest message is not user-sent. lastTimeStamp is then the newest
        // timestamp, compared with the one stored in ChatSettings. Example: stored 300 and newest
        // agent message 400 set hasUnfetched and count agent messages after 300.
        if (chatPrivateList.size() > 0 && lastSenderFlag != 0) {
            lastTimeStamp = chatPrivateList.get(chatPrivateList.size() - 1);
            if (chatTimeStamp >= lastTimeStamp) { //最新消息不晚于本地记录的时间戳
                hasUnfetched = false;
            } else { //有晚于本地记录的消息，统计其中客服发来的消息数量
                hasUnfetched = true;
                pendingCount = countUnansweredAfter(chatPrivateList,chatTimeStamp,chatMsgList);
            }
        }else {
            hasUnfetched = false;
        }
        //获取到接口返回聊天消息的一些处理
        if (chatPrivateList.size() == 0) {
            sendWelcomeMessage(params, chatPage, chatFragment);
        } else {
            // Sent in both branches and before the history, because it clears both views.
            sendWelcomeMessage(params, chatPage, chatFragment);

            listStarted = true;
            // Delivered oldest first, following the sorted list.
            for (int i = 0; i < chatPrivateList.size(); i++) {
                ChatRecord chat = chatMsgList.get(chatPrivateList.get(i));
                deliverMessage(chat, chatPage, chatFragment);

            }
        }
    }

    /**
     * Sets mode 4 like notifyUnreadCount but leaves the unread count untouched.
     */
    private void notifyAnswered(ChatMainActivity chatPage, ConversationFragment chatFragment){
        if(chatPage != null) {
            chatPage.setShowMode(4);
        }
        if(chatFragment != null) {
            chatFragment.setShowMode(4);
        }
    }

   /**
     *@param params 接口消息体
     *@param evaluated 是否已评价
     */
    public long processChatPrivate(JsonMessage params, boolean evaluated) {
        // Evaluation settings are read even when no view is registered; in that case lastTimeStamp
        // is returned unchanged.
        parseEvaluation(params);
        ChatMainActivity chatPage = ChatViewManager.getActivity();
        ConversationFragment chatFragment = ChatViewManager.getFragment();

        if (chatPage == null && chatFragment == null) {
            return lastTimeStamp;
        }
        if (params.has("chat_private")) {
            // An empty "chat_private" string skips everything below, including
            // dispatchNotification.
            if (!params.getString("chat_private").equals("")) {
                String chat_private = params.getString("chat_private");//获取到接口返回的聊天消息
                try {
                    JSONObject chatPrivate = new JSONObject(chat_private);
                    ArrayList<Long> chatPrivateList = new ArrayList<Long>();
                    HashMap<String, String> assigneeMap = new HashMap<String, String>();
                    HashMap<Long, ChatRecord> chatMsgList = new HashMap<Long, ChatRecord>();

                    collectAssigneeNames(chatPrivate, assigneeMap);

                    //接口返回的聊天消息列表的处理
                    Iterator<String> keys = chatPrivate.keys();
                    while (keys.hasNext()) {
                        String p = keys.next();
                        // "ticketid" is ignored. "flag" and "evaluation_flag" both set flagSet,
                        // and "storeReview" equal to "yes" sets storeReviewed.
                        if (p.equals("ticketid")) { //跳过对象属性为ticketid的数据
                            continue;
                        }
                        if (p.equals("flag")) {
                            flagSet = true;
                            continue;
                        }
                        if (p.equals("storeReview")) {//是否已经评价
                            if (chatPrivate.getString(p).equals("yes")) {
                                storeReviewed = true;
                                continue;
                            }else{
                                storeReviewed = false;
                                continue;
                            }
                        }

                        if (p.equals("evaluation_flag")) {//评价flag
                            flagSet = true;
                            continue;
                        }
                        //聊天消息的key为时间戳，或为"时间戳|客服名称"
                        if (!ImageHelper.isNumeric(p) && !ImageHelper.isNumeric(p.split("\\|")[0])) { //跳过时间戳为非数字类型或者key的时间戳为非数字类型的数据
                            continue;
                        }
                        String[] msgDetail = p.split("\\|");
                        if (msgDetail.length == 1) {
                            addPlainMessage(chatPrivate, p, chatPrivateList, chatMsgList);
                        } else if (msgDetail.length == 2) {//msgDetail[0]：key的时间戳；msgDetail[1]：客服名称
                            addMessageWithSender(chatPrivate, p, msgDetail, chatPrivateList, chatMsgList, assigneeMap);
                        }
                    }

                    // Sorting before the merge makes the last entry the newest server message,
                    // which mergeLocalMessages compares against.
                    Collections.sort(chatPrivateList); //按时间戳大小排序

                    mergeLocalMessages(chatPrivateList, chatMsgList);

                    processMessages(chatPrivateList, chatMsgList,params, chatPage, chatFragment);//未回复消息的处理
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //需要回复，需要回复和已经回复的展示处理
                dispatchNotification(flagSet, storeReviewed, chatPage, chatFragment, hasUnfetched, pendingCount, evaluated, lastSenderFlag);
            }
        }
        // This is the newest timestamp when an agent sent the newest message; otherwise it is
        // whatever lastTimeStamp already held.
        return lastTimeStamp;
    }

}
