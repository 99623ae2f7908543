/*
 * Feeds a list of ConstellationItem entries to a list or grid view, showing each entry's image and
 * name in a freshly inflated row. The row count comes from the held list. getItem always returns
 * null and getItemId always returns 0, so callers must read entries from items directly rather
 * than through the adapter.
 */
package app.constellation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {
    public Activity activity;
    public List<ConstellationItem> items;

    public ConstellationAdapter(Activity activity, List<ConstellationItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the view shows nothing instead of throwing.
        if (null == this.items) {
            return 0;
        }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so no row view is reused between
        // positions.
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_item_constellatory, null);

        ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);

        ivImg.setImageResource(items.get(position).getImageResId());
        tvName.setText(items.get(position).getName());

        return view;
    }
}
