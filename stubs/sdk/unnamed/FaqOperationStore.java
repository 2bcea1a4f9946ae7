// Stand-in for the support-chat SDK's store of its operation-mode FAQ sections (not in the tree):
// the list that FaqManager loads from the FAQ operation file.
package unnamed;

import org.json.JSONArray;

public class FaqOperationStore {
    private static JSONArray sections = new JSONArray();

    public void saveFaqOpList(JSONArray list) {
        sections = list;
    }
}
