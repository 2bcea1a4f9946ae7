/*
 * Keeps one MQTT callback connection for the current ChatSdk user. connectWithConfig works out the
 * host and topic, opens the connection and subscribes, while MqttListener tracks the connection
 * state and passes incoming messages to handleMessage. The public entry points and the library
 * callbacks share the instance fields connected, callbackConnection and connectCount. Each
 * connect, subscribe and disconnect outcome writes its own code into mqttTypeStatus.
 * connectIfActive and disconnectIfActive act only when an activity is current and the network is
 * up, and reconnect closes any existing connection before building a new one.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import com.miraro.chatbot.utils.ChatPushHelper;
import com.miraro.chatbot.utils.LogBuffer;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

public class MqttClientManager {
	/**
	 * Holds the topic and user id that subscribeTopic uses; connectWithConfig rebuilds it on every
	 * real connect, before subscribeTopic runs.
	 */
	private AppConfig2 mqttTopic;

	private CallbackConnection callbackConnection;
	private static String clientId;
	private static boolean debugMode = false;
	private static int pushType;
	/**
	 * Set only by onConnected; connectWithConfig reads it together with callbackConnection to skip
	 * a connect that is already live.
	 */
	private boolean connected = false;
	/**
	 * Only setReconnectEnabled assigns this; connect calls it with true when invoked from
	 * reconnect.
	 */
	private static boolean reconnectEnabled = false;

	private MqttClientManager() {
	}

	public static void setReconnectEnabled(boolean enabled) {
		reconnectEnabled = enabled;
	}

	private void disconnect() {
		if(callbackConnection!=null){
			// Clears the flag before the asynchronous disconnect, so state checks see the
			// connection as down right away.
			connected = false;

			callbackConnection.disconnect(new Callback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					mqttTypeStatus = 8;
					LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT mqtt disconnect onSuccess mqttTypeStatus:" + mqttTypeStatus);
				}

				@Override
				public void onFailure(Throwable throwable) {
					mqttTypeStatus = 7;
					LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT mqtt disconnect onFailure mqttTypeStatus:" + mqttTypeStatus);
				}
			});
			// Nulled without waiting for the callbacks, so a following connectWithConfig creates a
			// fresh connection; the old callbacks then only update mqttTypeStatus.
			callbackConnection = null;
		}
	}

	/**
	 * 连接服务
	 * */
	private void connect(MQTT mqtt,boolean isActiveThread) {
		callbackConnection = mqtt.callbackConnection();
		// Attaching the listener before connect lets this connection's onConnected and onPublish
		// events reach it.
		callbackConnection.listener(new MqttListener());
		callbackConnection.connect(new Callback<Void>() {

			@Override
			public void onFailure(Throwable e) {
				mqttTypeStatus = 0;
				LogBuffer.logError("Elva", "ABFaqNetMQTT connect onFailure! mqttTypeStatus:" + mqttTypeStatus);
				e.printStackTrace();
				// Cleanup after a failed connect happens only when an activity is current and the
				// network is up.
				disconnectIfActive();
			}

			@Override
			public void onSuccess(Void aVoid) {
				mqttTypeStatus = 1;
				LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT connect onSuccess! mqttTypeStatus:" + mqttTypeStatus);
			}

		});
		if(isActiveThread)
			setReconnectEnabled(true);
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setClientId(String clientId) {
		MqttClientManager.clientId = clientId;
	}

	public static String getClientId() {
		return clientId;
	}

	public static int getPushType() {
		return pushType;
	}

	public static void setPushType(int pushType) {
		MqttClientManager.pushType = pushType;
	}

	private static class SingletonHolder {
		/**
		 * The holder class is loaded, and the instance created, only on the first getInstance
		 * call.
		 */
		private static final MqttClientManager INSTANCE = new MqttClientManager();
	}

	private static int mqttTypeStatus;

	public static synchronized MqttClientManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 订阅主题
	 * */
	private void subscribeTopic() {
		// Uses QoS at most once, and is issued right after connect has been started on the same
		// callbackConnection.
		Topic[] topics = {new Topic(mqttTopic.getTopic(), QoS.AT_MOST_ONCE)};
		callbackConnection.subscribe(topics, new Callback<byte[]>() {

			@Override
			public void onSuccess(byte[] bytes) {
				mqttTypeStatus = 3;
				LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题成功..."
						+ mqttTopic.getUserId() + " mqttTypeStatus:" + mqttTypeStatus);
			}

			@Override
			public void onFailure(Throwable e) {
				mqttTypeStatus = 2;
				LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题失败!"
						+ e.getMessage() + "mqttTypeStatus:" + mqttTypeStatus);
				e.printStackTrace();
			}
		});
	}

	/**
	 * 是否需要重连
	 * */
	private static boolean isReconnectEnabled() {
		if (reconnectEnabled)
			return true;
		else
			return false;
	}


	class MqttListener implements Listener {
		@Override
		public void onConnected() {
			mqttTypeStatus = 1;
			LogBuffer.logError("Elva", "ABFaqNetMQTT MsgListener onConnected mqttTypeStatus:" + mqttTypeStatus);
			connected = true;
			// connectCount only grows; after the sixth onConnected it exceeds 5, so every later
			// onDisconnected calls disconnectIfActive.
			connectCount++;
		}

		@Override
		public void onDisconnected() {
			mqttTypeStatus = 0;
			connected = false;
			LogBuffer.logError("Elva", "ABFaqNetMQTT MsgListener onDisconnected mqttTypeStatus:" + mqttTypeStatus);
			if (connectCount > 5)
				disconnectIfActive();
		}

		@Override
		public void onPublish(UTF8Buffer utf8Buffer, Buffer buffer, Runnable runnable) {
			LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT Mqtt onPublish Listener 接收成功! " + "topic : " + utf8Buffer.toString() + " ------ " + "message : " + new String(buffer.toByteArray()));
			try {
				// The supplied runnable runs before parsing, so it still runs if parsing or
				// handling throws.
				runnable.run();
				Map<String, Object> resultMap = ChatPushHelper.parseMqttMessage(utf8Buffer,buffer);
				if (resultMap != null) {
					// A null result from the parser means the message is dropped without further
					// handling.
					handleMessage(resultMap);
				}
			} catch (Exception e) {
				LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT Mqtt onPublish response error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable throwable) {
			LogBuffer.getInstance().printLog("Elva ABFaqNetMQTT Mqtt onPublish Listener onFailure" + throwable.getMessage());
		}
	}

	private void handleMessage(Map<String, Object> resultMap) {
		if (resultMap != null) {
			JsonMessage params = (JsonMessage) resultMap.get("params");
			String cmd = (String) resultMap.get("cmd");

			// Only cmd "pushSdkMessage" with params type 1 acts, finishing the help activities;
			// for example, type 2 or a missing type does nothing.
			if (!StringUtils.isEmpty(cmd) && cmd.equals("pushSdkMessage")) {
				if (params != null && params.has("type")) {
					int type = params.getInteger("type");
					if (type == 1) {
						ChatPushHelper.finishHelpActivities();
					}
				}
			}
		}
	}

	public static void setDebugMode(boolean debugMode) {
		MqttClientManager.debugMode = debugMode;
	}

	private int connectCount = 0;

	/***
	 * 连接服务
	 */
	private void connectWithConfig(boolean isActiveThread) {

		// Returns early only when both a connection object exists and onConnected has fired; a
		// connection still in progress gets replaced.
		if (connected && callbackConnection != null) {
			return;
		}
		if (callbackConnection != null) {
			disconnect();
		}
		String userId = ChatSdk.getInstance().getUser().getId();
		String host = ChatSdk.getInstance().getSettings().getMqttHost();
		// An empty or null configured MQTT host falls back to the app config host, which the
		// client then uses.
		if (host == null || host.equals("")) {
			host = ChatSdk.getInstance().getAppConfig().getHost();
		}
		// With a custom server the topic is built from the app config host even when a separate
		// MQTT host was set.
		if (ChatSdk.getInstance().useCustomServer) {
			mqttTopic = new AppConfig2(ChatSdk.getInstance().getAppConfig().getHost(), userId);
		} else {
			mqttTopic = new AppConfig2(host, userId);
		}

		try {
			MQTT mqtt = ChatPushHelper.createFaqMqttClient(userId, host);
			if (mqtt != null) {
				connect(mqtt, isActiveThread);
				subscribeTopic();
			}
		} catch (Exception e) {
			// Exceptions from building the client are only printed, leaving callbackConnection as
			// disconnect set it.
			e.printStackTrace();
		}
	}

	// 返回MQTT连接状态
	public String getConnectionState() {
		String GlobalStatus="";

		// Returns "disconnect" when not connected; otherwise it returns the initial value
		// unchanged.
		if (!connected)
			GlobalStatus = "disconnect";

		return GlobalStatus;
	}

	/**
	 * disconnect when there is a current activity and the network is connected
	 */
	public void disconnectIfActive() {
		Activity activity = ChatViewManager.getCurrentActivity();
		// With no current activity, nothing is closed.
		if (activity != null) {
			if(ChatPushHelper.isNetworkConnected(activity)){
				disconnect();
			}
		}
	}

	/**
	 * connect when there is a current activity and the network is connected
	 */
	public void connectIfActive() {
		Activity activity = ChatViewManager.getCurrentActivity();
		if (activity != null) {
			if (ChatPushHelper.isNetworkConnected(activity)) {
				// Passing false leaves reconnectEnabled unchanged.
				connectWithConfig(false);
			}
		}
	}

	public void reconnect() {
		// Clears the flag even when there is no connection for disconnect to close, so
		// connectWithConfig goes on to connect.
		connected = false;
		disconnect();
		// connect() sets reconnectEnabled when called with true; every reconnect opens a new
		// connection.
		connectWithConfig(true);
	}
}
