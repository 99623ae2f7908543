package ad.model2;

import android.view.View;

import java.util.List;

/**
 * One row of a content list: a text entry (its texts and picture URLs) or, when made with a
 * view, an ad row showing that view. The date is read back as price95 and the unique key as the id.
 */
public class PriceItem {
    public String id, title, price0, price92, price95, price98;
    public List<String> priceList;
    public View view;

    public PriceItem() {
    }

    public PriceItem(View view) {
        this.view = view;
    }

    /** An ad row: it carries a view. */
    public boolean isValid() {
        return view != null;
    }

    public View getView() { return view; }
    public String getId() { return id; }
    public void setCityName(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice0() { return price0; }
    public void setPrice0(String price0) { this.price0 = price0; }
    public String getPrice92() { return price92; }
    public void setPrice92(String price92) { this.price92 = price92; }
    public String getPrice95() { return price95; }
    public void setDate(String date) { this.price95 = date; }
    public String getPrice98() { return price98; }
    public void setPrice98(String price98) { this.price98 = price98; }
    public List<String> getPriceList() { return priceList; }
    public void setPriceList(List<String> priceList) { this.priceList = priceList; }
}
