package unnamed;

import java.util.Collections;
import java.util.List;

public class ItemGroup {
    public final String name;
    public final long id;
    public final List<Item> items;
    public final List<ExtraData> extras;

    public ItemGroup(String str, long j, List<Item> list, List<ExtraData> list2) {
        name = str;
        id = j;
        // The lists are wrapped, not copied, so later changes to the caller's lists still show
        // through.
        items = Collections.unmodifiableList(list);
        extras = Collections.unmodifiableList(list2);
    }

    /**
     * Linear scan. Returns the first matching position, or -1 when no item matches.
     */
    public int indexOfItemId(int paramInt) {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if (items.get(i).id == paramInt) {
                return i;
            }
        }
        return -1;
    }
}
