/*
 * Groups a named, numbered set of DASH adaptation sets and event streams behind read-only list
 * views, and finds an adaptation set's position by its id.
 */
package unnamed;

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.EventStream;

import java.util.Collections;
import java.util.List;

public class ItemGroup {
    public final String name;
    public final long id;
    public final List<AdaptationSet> items;
    public final List<EventStream> extras;

    public ItemGroup(String str, long j, List<AdaptationSet> list, List<EventStream> list2) {
        name = str;
        id = j;
        items = Collections.unmodifiableList(list);
        extras = Collections.unmodifiableList(list2);
    }

    /**
     * Linear scan that returns the first match, or -1 when none matches; for items with ids 5, 7,
     * 7, asking for 7 returns 1.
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
