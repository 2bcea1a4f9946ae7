// Stand-in for the support-chat SDK's end-of-chat report (not in the tree): type 1 when the chat
// closes from the bot, 2 from an agent, with the network kind, the unsent messages and the ids of
// the bot's answers. The service answers it with no data.
package unnamed;

public class SendJob extends BaseRequest {
    public SendJob(int type, String networkType, String unsentMessages, String answerIds) {
        apiName = "chat.close";
        params.put("type", type);
        params.put("networkType", networkType);
        params.put("messages", unsentMessages);
        params.put("answers", answerIds);
    }

    @Override
    public void handleResult(JsonMessage message) {
    }
}
