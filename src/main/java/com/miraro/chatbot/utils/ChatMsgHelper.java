/*
 * Routes outgoing chat messages to whichever chat views are open, the ChatMainActivity and/or
 * ConversationFragment returned by ChatViewManager, and records pending or offline entries in
 * them. sendMessage is the entry point: it first drops the old entry with the given id from each
 * open view, then hands text to sendTextMessage or media to uploadOrSendMedia. With a network,
 * text goes through sendMessageMap, which adds the map to each view together with a TimeoutTask
 * keyed by its timeStamp, and a PendingSend is queued on SendQueue. Offline, the map gets
 * msgStatus "2" and is added directly.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.util.Log;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.ChatSession;
import com.miraro.chatbot.view.ChatViewManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.AihelpState;
import unnamed.ChatSdk;
import unnamed.ConversationFragment;
import unnamed.PendingSend;
import unnamed.SendQueue;
import unnamed.TimeoutTask;

public class ChatMsgHelper {
	
	/**
	 * Builds an offline entry with msgStatus "2" and the type under imgFlag, and adds it to every
	 * open view. Only uploadOrSendMedia's offline branch calls it, passing the file path as the
	 * msg text.
	 */
	private static void saveFailedMessage(String msgType, String message, Activity activity, long timeStamp,
			ChatMainActivity mainActivity, ConversationFragment conversationFragment) {
		ChatSession session = ChatSdk.getInstance().getSession();
		HashMap<String, String> msgMap = new HashMap<String, String>();
		msgMap.put("msg", message);
		msgMap.put("imgFlag", msgType);
		msgMap.put("timeStamp", String.valueOf(timeStamp));
		msgMap.put("msgStatus", String.valueOf(2));
		MiscUtils.hideKeyboard(activity);
		if (mainActivity != null)
			mainActivity.addMessage(session.getUserName(), session.getUserId(),
					msgMap, 0);

		if (conversationFragment != null)
			conversationFragment.addMessage(session.getUserName(), session.getUserId(),
					msgMap, 0);
	}


	/**
	 * Returns true when init is not done and false when it is, so callers treat true as "not
	 * ready". A retry is started first if either flag is set, and initDone is read only after that
	 * call.
	 */
	public static boolean checkInitState() {
		if ((AihelpState.initPending) || (AihelpState.initRetry))
			AihelpState.retryInit();

		if (AihelpState.initDone) {
			Log.d("Elva","Info:Aihelp Init state normal.");
			return false;
		}
		return true;
	}


	/**
	 * When both views are open, the fragment's list overwrites the activity's result, so only the
	 * fragment's messages are returned. When neither is open, the result is an empty list.
	 */
	public static ArrayList<ChatMessage> getPendingMessages() {
		ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
		ChatMainActivity mainActivity = ChatViewManager.getMainActivity();
		ConversationFragment conversationFragment = ChatViewManager.getConversationFragment();
		if (mainActivity != null)
			messageList = filterSendableMessages(mainActivity.getMessageList());
		if (conversationFragment != null)
			messageList = filterSendableMessages(conversationFragment.getMessages());

		return messageList;
	}


	// Keeps only messages whose status is 1 or 2.
	private static ArrayList<ChatMessage> filterSendableMessages(ArrayList<ChatMessage> beforeMessages) {
		// Builds a new list in the original order and leaves the input untouched. A null or empty
		// input and null elements give nothing, so the result is never null.
		ArrayList<ChatMessage> afterMessages = new ArrayList<ChatMessage>();
		if ((beforeMessages != null) && (beforeMessages.size() > 0)) {
			int size = beforeMessages.size();
			for (int i = 0; i < size; i++) {
				ChatMessage message = beforeMessages.get(i);
				if (message != null 
						&& ((message.getStatus() == 1) || message.getStatus() == 2))
					afterMessages.add(message);
			}
		}
		return afterMessages;
	}


	/**
	 * previousMessages "0" takes the text path. Any other value is treated as the media type. The
	 * entry with msgId is removed first, so a resend replaces the old entry instead of duplicating
	 * it. The entry is removed from each view present and the send path runs once.
	 */
	public static void sendMessage(Activity activity,  String previousMessages,
			String message, String msgId, String msgTimestamp) {
		ChatMainActivity mainActivity = ChatViewManager.getMainActivity();
		ConversationFragment conversationFragment = ChatViewManager.getConversationFragment();

		if (mainActivity != null) {
			if ("0".equals(previousMessages)) {
				removeMessageById(mainActivity, msgId);
				// The activity's list is still updated here. The fragment branch below passes
				// mainActivity too, so an offline entry created there also reaches the activity.
				if (conversationFragment == null)
					sendTextMessage(previousMessages, message, activity, mainActivity, conversationFragment);
			} else {
				removeMessageById(mainActivity, msgId);
				if (conversationFragment == null)
					uploadOrSendMedia(previousMessages, message, msgTimestamp, activity, mainActivity, conversationFragment);
			}
		}

		if (conversationFragment != null) {
			if ("0".equals(previousMessages)) {
				removeMessageFromListener(conversationFragment, msgId);
				sendTextMessage(previousMessages, message, activity, mainActivity, conversationFragment);
			} else {
				removeMessageFromListener(conversationFragment, msgId);
				uploadOrSendMedia(previousMessages, message,
						msgTimestamp, activity, mainActivity, conversationFragment);
			}
		}
	}
	
	/**
	 * Removes only the first entry whose non-empty id equals msgId. The break is required because
	 * size is cached before the loop, and continuing after a removal could index past the
	 * shortened list. The list is written back and refreshed even when nothing matched.
	 */
	private static void removeMessageById(ChatMainActivity activity, String msgId){
		ArrayList<ChatMessage> messageList = activity
				.getMessageList();
		if ((messageList != null) && (messageList.size() > 0)) {
			int size = messageList.size();
			for (int i = 0; i < size; i++) {
				ChatMessage message = messageList.get(i);
				if ((message != null)
						&& (!StringUtils.isEmpty(message
								.getMessageId()))
						&& (message.getMessageId().equals(msgId))) {
					messageList.remove(i);
					break;
				}
			}
		}
		activity.setMessageList(messageList);
		activity.refreshMessages();
	}
	
	/**
	 * Same first-match removal as removeMessageById, but applied to the fragment's list and
	 * followed by its own refresh call.
	 */
	private static void removeMessageFromListener(ConversationFragment conversation, String msgId){
		ArrayList<ChatMessage> messageList = conversation
				.getMessages();
		if ((messageList != null) && (messageList.size() > 0)) {
			int size = messageList.size();
			for (int i = 0; i < size; i++) {
				ChatMessage message = messageList.get(i);
				if ((message != null)
						&& (!StringUtils.isEmpty(message
								.getMessageId()))
						&& (message.getMessageId().equals(msgId))) {
					messageList.remove(i);
					break;
				}
			}
		}
		conversation.setMessages(messageList);
		conversation.refreshDisplayList();
	}
	
	
	/**
	 * sendMessage only ever passes "0" here, so imgFlag stays unset on that path. One currentTime
	 * is used for both the map's timeStamp and the PendingSend. For example, 1700 becomes "1700"
	 * in the map, in the TimeoutTask key, and in the queue entry, which ties all three together.
	 */
	private static void sendTextMessage(String msgType, String message, Activity activity, ChatMainActivity mainActivity, ConversationFragment conversationFragment) {
		HashMap<String, String> msgMap = new HashMap<String, String>();
		long currentTime = System.currentTimeMillis();
		if (!"0".equals(msgType)) 
			msgMap.put("imgFlag", msgType);
		
		msgMap.put("timeStamp", String.valueOf(currentTime));
		msgMap.put("msg", message);
		MiscUtils.hideKeyboard(activity);
		if (ChatPushHelper.isNetworkConnected(activity)){
			if ("0".equals(msgType))
				sendMessageMap(msgMap, activity);
			// This is queued for any msgType. Only type "0" is also added to the views through
			// sendMessageMap before it.
			PendingSend pendingSend = new PendingSend(message, msgType, currentTime);
			SendQueue.getInstance().add(pendingSend);
		} else {
			msgMap.put("msgStatus", String.valueOf(2));
			ChatSession session = ChatSdk.getInstance().getSession();
			if (mainActivity != null)
				mainActivity.addMessage(session.getUserName(), session.getUserId(),
						msgMap, 0);

			if (conversationFragment != null)
				conversationFragment.addMessage(session.getUserName(), session.getUserId(),
						msgMap, 0);
		}
	}


	/**
	 * filePath is msgTimestemp when that is non-empty, otherwise message. For example,
	 * msgTimestemp "" with message "/a.jpg" gives "/a.jpg". An http message uploads the file and
	 * queues a PendingSend. Otherwise type "1" uploads with the image tag and "2" with the video
	 * tag, and any other type does nothing. Offline, filePath is saved as a failed entry.
	 */
	private static void uploadOrSendMedia(String msgType, String message, String msgTimestemp, Activity activity,  ChatMainActivity mainActivity, ConversationFragment conversationFragment) {
		long currentTime = System.currentTimeMillis();
		String filePath = StringUtils.isEmpty(msgTimestemp) ? message : msgTimestemp ;
		if (ChatPushHelper.isNetworkConnected(activity)) {
			if ((!StringUtils.isEmpty(message)) && (ImageHelper.isHttpUrl(message)) && (!StringUtils.isEmpty(filePath))){
			 	ImageUploader.uploadFile(activity, new File(ImageHelper.stripFilePrefix(filePath)), msgType, String.valueOf(currentTime));
				MiscUtils.hideKeyboard(activity);
				PendingSend pendingSend = new PendingSend(message, msgType, currentTime);
				SendQueue.getInstance().add(pendingSend);
			} else if (!StringUtils.isEmpty(filePath)) {
				if ("1".equals(msgType)) {
					ImageUploader.uploadFileWithTag(activity, new File(ImageHelper.stripFilePrefix(filePath)), msgType, String.valueOf(currentTime), "Upload-Image");
				} else if ("2".equals(msgType))
					ImageUploader.uploadFileWithTag(activity, new File(ImageHelper.stripFilePrefix(filePath)), msgType, String.valueOf(currentTime), "Upload-Vedio");
			}
		} else {
			saveFailedMessage(msgType,filePath,activity,currentTime,mainActivity,conversationFragment);
		}
	}
	

	/**
	 * The same map instance goes to both views. An offline branch that writes msgStatus into it
	 * therefore also changes what the second view receives.
	 */
	public static void sendMessageMap(Map<String, String> msgMap, Activity activity) {
		ChatMainActivity mainActivity = ChatViewManager.getMainActivity();
		ConversationFragment conversationFragment = ChatViewManager.getConversationFragment();
		if (mainActivity != null)
			sendMapToActivity(mainActivity, msgMap, activity);
		if (conversationFragment != null)
			resendPendingMessage(conversationFragment, msgMap, activity);
	}

	
	private static void resendPendingMessage(ConversationFragment conversationFragment, Map<String, String> msgMap,
			Activity activity) {
		ChatSession session = ChatSdk.getInstance().getSession();
		if (ChatPushHelper.isNetworkConnected(activity)) {
			Timer timer = new Timer();
			// Each view gets its own Timer and TimeoutTask. The key is the map's timeStamp, which
			// is null if the caller left it out.
			TimeoutTask timeoutTask = new TimeoutTask(timer, msgMap.get("timeStamp"));
			conversationFragment.addMessageWithExtra(session.getUserName(), session.getUserId(), msgMap,
					0, 1, timeoutTask);
		} else {
			msgMap.put("msgStatus", String.valueOf(2));
			MiscUtils.hideKeyboard(activity);

			if (conversationFragment != null)
				conversationFragment.addMessage(session.getUserName(), session.getUserId(), msgMap,
						0);
		}
	}
	
	
	private static void sendMapToActivity(ChatMainActivity mainActivity, Map<String, String> msgMap,
			Activity activity) {
		ChatSession session = ChatSdk.getInstance().getSession();
		if (ChatPushHelper.isNetworkConnected(activity)) {
			Timer timer = new Timer();
			TimeoutTask timeoutTask = new TimeoutTask(timer, msgMap.get("timeStamp"));
			mainActivity.addMessageWithExtra(session.getUserName(), session.getUserId(), msgMap,
					0, 1, timeoutTask);
		} else {
			msgMap.put("msgStatus", String.valueOf(2));
			MiscUtils.hideKeyboard(activity);
			if (mainActivity != null)
				mainActivity.addMessage(session.getUserName(), session.getUserId(), msgMap,
						0);
		}
	}
}
