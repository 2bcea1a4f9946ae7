// Stand-in for the support-chat SDK's question to its service (not in the tree): a question that
// the local bot could not answer, or sent while it is not ready. No bot of the service is here, so
// the question waits in the conversation that ChatSdk keeps, for an agent; nothing answers it.
package unnamed;

public class TextSendTask extends BaseRequest {
    private final String text;

    public TextSendTask(String text, String flag, boolean unanswered) {
        this.text = text;
        apiName = "chat.question";
        params.put("msg", text);
        params.put("imgFlag", flag);
        params.put("unanswered", unanswered);
    }

    @Override
    void execute() {
        ChatSdk.getInstance().recordUserMessage(System.currentTimeMillis(), text);
        super.execute();
    }

    @Override
    public void handleResult(JsonMessage message) {
    }
}
