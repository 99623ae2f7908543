/*
 * Turns a list of OilPrice rows into list-view rows built in code, with no layout file. getView
 * makes one horizontal LinearLayout per position, holding five equal-width TextViews. Counts,
 * items and ids come straight from the held list.
 */
package ad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The oil-price list: one row per city, its prices in the order price0, price92, price95, price98. */
public class PriceAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list reference. Changes to that list show only after the
     * adapter is told its data changed.
     */
    public List<OilPrice> prices;

    public PriceAdapter(List<OilPrice> prices) {
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused. The row's default
        // horizontal orientation lays the cells side by side.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setPadding(24, 16, 24, 16);
        OilPrice price = prices.get(position);
        for (String text : new String[]{price.getCity(), price.getPrice0(), price.getPrice92(),
                price.getPrice95(), price.getPrice98()}) {
            TextView cell = new TextView(parent.getContext());
            cell.setText(text);
            // Width 0 with weight 1 splits the row's width evenly, for example five cells each get
            // one fifth.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
