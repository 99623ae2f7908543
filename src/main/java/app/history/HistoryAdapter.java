/*
 * Shows a list of HistoryItem groups, one row per group, with the group's date as the heading and
 * its records as a numbered, indented block of text. Each record is itself a HistoryItem, and only
 * its title is read.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cj.ad.ly.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    public Context context;
    public List<HistoryItem> items;

    public HistoryAdapter(Context context,List<HistoryItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because size is called on it directly.
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.ly_item_history, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_date);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_history);

        tvTitle.setText(items.get(i).getDate());

        // Each record becomes four spaces, its 1-based number, a dot and its title, with newlines
        // between records but not before the first. For example, titles A and B give "    1.A\n
        // 2.B". An empty records list leaves the text empty.
        String content = "";

        for (int j = 0;j < items.get(i).getRecords().size(); j++) {
            if (j == 0) {
                content += "    " + (j+1) + "." + items.get(i).getRecords().get(j).getTitle();
            } else {
                content += "\n" + "    " + (j+1) + "." + items.get(i).getRecords().get(j).getTitle();
            }
        }

        tvContent.setText(content);
        return view;
    }
}
