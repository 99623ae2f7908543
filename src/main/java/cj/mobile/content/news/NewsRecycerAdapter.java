/*
 * Renders a feed of PriceItem entries where each row holder has two frames, one for news content
 * and one for a view the item already carries. onBindViewHolder picks the frame by isValid():
 * false builds a news layout through createItemView and fills title, author, time and up to three
 * images, while true attaches the item's own view. After a news row is laid out, its usable width
 * goes once to the PriceListener's onSelected, and taps on the news frame go to onItemLoaded. The
 * items list is held by reference, so the owner changes it and then calls the notify methods.
 */
package cj.mobile.content.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.util.List;

import ad.bean.AdActionHandler;

import ad.model2.PriceItem;
import ad.model2.PriceListener;

/**
 * 适配器
 */

public class NewsRecycerAdapter extends RecyclerView.Adapter<NewsRecycerAdapter.ContentHolder> {
    public Context context;
    public List<PriceItem> items;
    public PriceListener listener;

    public NewsRecycerAdapter(Context context, List<PriceItem> items, PriceListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chooses the row layout from the image count in getPriceList(): null or empty gives the text
     * layout, exactly one gives the single-image layout, and two or more give the multi-image
     * layout. The view is inflated without a parent, so the caller adds it to newsContainer.
     */
    public final View createItemView(final int position) {
        View v;
        if (items.get(position).getPriceList() == null || items.get(position).getPriceList().size() == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_text, null);
        } else if (items.get(position).getPriceList().size() == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_image_one, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_image_more, null);
        }
        return v;

    }

    @Override
    public void onBindViewHolder(@NonNull final ContentHolder holder, final int position) {
        // Holders are recycled, so both frames are hidden and emptied first; otherwise a row could
        // keep views from the position it showed before.
        holder.adContainer.setVisibility(View.GONE);
        holder.adContainer.removeAllViews();
        holder.newsContainer.setVisibility(View.GONE);
        holder.newsContainer.removeAllViews();
        if (!items.get(position).isValid()) {
            holder.newsContainer.setVisibility(View.VISIBLE);
            View itemView = createItemView(position);
            holder.newsContainer.addView(itemView);
            // The width is known only after layout, so a one-shot global layout listener reports
            // the content width and then removes itself so later layout passes don't report again.
            // The content width is the frame width minus left and right padding, e.g. 1080 - 32 -
            // 32 = 1016.
            ViewTreeObserver vto2 = holder.newsContainer.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    listener.onSelected(holder.newsContainer.getWidth() - holder.newsContainer.getPaddingLeft() - holder.newsContainer.getPaddingRight());
                    holder.newsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            TextView title = itemView.findViewById(R.id.tv_title);
            TextView author_name = itemView.findViewById(R.id.tv_author);
            TextView date = itemView.findViewById(R.id.tv_time);
            ImageView iv_one = itemView.findViewById(R.id.iv_one);
            ImageView iv_two = itemView.findViewById(R.id.iv_two);
            ImageView iv_three = itemView.findViewById(R.id.iv_three);
            title.setText(items.get(position).getPrice92());
            author_name.setText(items.get(position).getPrice98());
            date.setText(items.get(position).getPrice95());
            // Each ImageView is shown only if the list has an entry at that index; with two
            // entries, iv_one and iv_two load and iv_three keeps its layout visibility.
            if (items.get(position).getPriceList() != null && items.get(position).getPriceList().size() > 0) {
                iv_one.setVisibility(View.VISIBLE);
                AdActionHandler.loadImage(context, iv_one, items.get(position).getPriceList().get(0));
            }
            if (items.get(position).getPriceList() != null && items.get(position).getPriceList().size() > 1) {
                iv_two.setVisibility(View.VISIBLE);
                AdActionHandler.loadImage(context, iv_two, items.get(position).getPriceList().get(1));
            }
            if (items.get(position).getPriceList() != null && items.get(position).getPriceList().size() > 2) {
                iv_three.setVisibility(View.VISIBLE);
                AdActionHandler.loadImage(context, iv_three, items.get(position).getPriceList().get(2));
            }
        } else {
            // A View can have only one parent and addView throws if it already has one. The item's
            // view is therefore taken out of its previous container, which is emptied completely,
            // before it is attached here.
            if (items.get(position).getView().getParent() != null) {
                ViewGroup parent = (ViewGroup) items.get(position).getView().getParent();
                parent.removeAllViews();
            }
            holder.adContainer.setVisibility(View.VISIBLE);
            holder.adContainer.addView(items.get(position).getView());
        }

        // The position is captured at bind time, so a click reports whatever item sits at that
        // index in the list when tapped.
        holder.newsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemLoaded(items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_news, parent, false);
        ContentHolder persionViewHoder = new ContentHolder(itemView);

        return persionViewHoder;
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        public FrameLayout newsContainer;
        public FrameLayout adContainer;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            newsContainer = itemView.findViewById(R.id.fl_news);
            adContainer = itemView.findViewById(R.id.fl_ad);
        }
    }

}
