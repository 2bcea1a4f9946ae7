// Stand-in for the support-chat SDK's read mark (not in the tree): the time of the last message that
// the user saw. The service answers it with no data.
package unnamed;

public class TimeStampMessage extends BaseRequest {
    public TimeStampMessage(String timeStamp) {
        apiName = "chat.read";
        params.put("timeStamp", timeStamp);
    }

    @Override
    public void handleResult(JsonMessage message) {
    }
}
