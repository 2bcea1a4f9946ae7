// Stand-in for the support-chat SDK's list of FAQ suggestions (not in the tree): one row per FAQ
// question that matches what the user types.
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FaqListAdapter extends BaseAdapter {
    /** The text that the suggestions match. */
    public static String lastKeyword = "";

    private final Activity activity;
    private List<SessionState> items = new ArrayList<>();

    public FaqListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<SessionState> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SessionState getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setText(getItem(position).getTitle());
        return row;
    }
}
