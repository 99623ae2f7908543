/*
 * Shows one news category as a vertical feed: pages are fetched as JSON, turned into PriceItem
 * rows, and views delivered by adLoader are then inserted between them. setup must be called
 * before the view is created, since initViews reads activity, type and the stored page index and
 * starts the first load at once. Work returns to the main thread through handler codes: 1
 * dismisses the loading dialog, 2 fully refreshes the list, and 3 refreshes the new batch and then
 * sends 4, which starts insertion. batchStart marks where the current batch or insertion search
 * begins, and newBatch holds the measured row width needed before insertion.
 */
package cj.mobile.content.news;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.banner.NativeExpressAd2;

import ad.callback.ViewListener;

import ad.model2.PriceItem;
import ad.model2.PriceListener;

import ad.dialog.LoadingDialog;

import ad.core.ApiEndpoints;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

/**
 * 页面
 */

public class NewsTypeFragment extends Fragment {
    public RecyclerView recyclerView;
    public ImageView refreshButton;
    public Activity activity;
    public String type;
    public PriceListener listener;
    public NewsRecycerAdapter adapter;
    public int page = 0;
    public List<PriceItem> newsItems = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public int batchStart;
    public int newBatch;
    /**
     * Number of news rows between consecutive inserted views; showAdSlot applies it.
     */
    public int adInterval = 3;
    public String adSlotId;
    public NativeExpressAd2 adLoader = new NativeExpressAd2();
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    break;
                case 2:
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyItemRangeChanged(batchStart, newsItems.size() - batchStart);
                    handler.sendEmptyMessage(4);
                    break;
                case 4:
                    showAdSlot();
                    break;

            }
        }
    };

    /**
     * 设置部分参数
     */
    public NewsTypeFragment setup(Activity activity, String type, String adSlotId, PriceListener listener) {
        this.activity = activity;
        this.type = type;
        this.adSlotId = adSlotId;
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ly_fragment_news, null);
        initViews(v);
        return v;
    }

    /**
     * Nothing is requested until newBatch holds the row width reported by the adapter's first news
     * layout. Each delivered view is placed adInterval rows after batchStart; batchStart then
     * moves past it, and another view is requested while more than adInterval rows follow. Example
     * with batchStart 0 and 10 rows: insert at 3 (size 11, 7 < 11, next start 4), at 7 (size 12,
     * 11 < 12, next start 8), at 11 (size 13, 15 is not below 13, stop).
     */
    public final void showAdSlot() {
        if (newBatch == 0) {
            return;
        }
        adLoader.loadAd(activity, newBatch, 0, adSlotId, new ViewListener() {
            @Override
            public void onViewAttached(View view) {


            }

            @Override
            public void onViewDetached(View view) {
                // When fewer than adInterval rows remain after batchStart, the view is appended at
                // the end and the chain of requests stops.
                if (batchStart + adInterval > newsItems.size()) {
                    newsItems.add(new PriceItem(view));
                    adapter.notifyItemInserted(newsItems.size() - 1);
                } else {
                    int pos = batchStart + adInterval;
                    newsItems.add(pos, new PriceItem(view));
                    adapter.notifyItemInserted(pos);
                    if (pos + adInterval + 1 < newsItems.size()) {
                        batchStart = pos + 1;
                        showAdSlot();
                    }
                }
            }

            @Override
            public void onClose(View view) {
                // Finds the row holding the closed view by identity and removes it.
                for (int i = 0; i < newsItems.size(); i++) {
                    if (newsItems.get(i).getView() == view) {
                        newsItems.remove(i);
                        adapter.notifyItemRemoved(i);
                    }
                }
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onError(String module, String msg) {

            }
        });


    }

    /**
     * 加载数据
     */
    public void loadPage(int page) {
        // The request carries the page and category. page is then replaced by the response's
        // newBatch value and saved under the category key, so the next scroll-triggered load or a
        // later view continues from there.
        loadingDialog.show();
        RewardApi.getJson(ApiEndpoints.NEWS_API + "?page=" + page + "&type=" + type, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(final String e) {
                // newsItems backs the RecyclerView, so it changes only on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // When called off the main thread, the same callback body is re-run on the
                    // main looper and this call returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(e);
                        }
                    });
                    return;
                }
                handler.sendEmptyMessage(1);
                try {

                    JSONObject obj = new JSONObject(e);
                    JSONArray data = obj.optJSONArray("data");
                    parseNewsArray(data);
                    // If parsing throws before this line, page and the stored index keep their
                    // previous values.
                    NewsTypeFragment.this.page = obj.optInt("newBatch");
                    PrefsStore.putIndex(activity, type, NewsTypeFragment.this.page);
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * 初始化界面
     */
    public void initViews(View v) {
        recyclerView = v.findViewById(R.id.rv_news);
        refreshButton = v.findViewById(R.id.iv_refresh);
        // Restores the last saved page for this category, so a new view continues where the
        // previous one stopped instead of at page 0.
        page = PrefsStore.getIndex(activity, type);
        loadingDialog = new LoadingDialog(activity);
        setupLayoutManager(recyclerView);
        adapter = new NewsRecycerAdapter(activity, newsItems, new PriceListener() {
            @Override
            public void onItemLoaded(PriceItem item) {
                listener.onItemLoaded(item);
            }

            @Override
            public void onDataChanged() {

            }

            @Override
            public void onSelected(int itemWidth) {
                if (newBatch == 0) {
                    newBatch = itemWidth;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Another page loads only when scrolling stops with the last row visible. The
                // child check matters on an empty list, where both sides equal -1. onDataChanged
                // is sent for every scroll state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && visibleItemCount > 0) {
                    //加载更多功能的代码
                    loadPage(page);
                }
                listener.onDataChanged();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the rows, redraws the empty list, then loads page 0; the stored page is
                // replaced once the response arrives.
                newsItems.clear();
                handler.sendEmptyMessage(2);
                loadPage(0);
            }
        });
        loadPage(page);
    }

    /**
     * 列表布局样式
     */
    public final void setupLayoutManager(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Records the current size as batchStart before appending, so message 3 refreshes only the new
     * rows; e.g. 10 existing and 10 parsed rows give the range 10 to 19. A null or empty array
     * adds nothing and sends no message, so no insertion follows.
     */
    public final void parseNewsArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        batchStart = newsItems.size();
        List<PriceItem> pis = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            PriceItem priceItem = new PriceItem();
            priceItem.setPrice98(obj.optString("author_name"));
            priceItem.setDate(obj.optString("date"));
            priceItem.setCityName(obj.optString("uniquekey"));
            List<String> images = new ArrayList<>();
            String thumbnail_pic_s = obj.optString("thumbnail_pic_s");
            String thumbnail_pic_s02 = obj.optString("thumbnail_pic_s02");
            String thumbnail_pic_s03 = obj.optString("thumbnail_pic_s03");
            // Only non-empty thumbnail URLs are kept, in order, so the list size (0 to 3) decides
            // the row layout the adapter chooses.
            if (isNonEmpty(thumbnail_pic_s)) {

                images.add(thumbnail_pic_s);
            }
            if (isNonEmpty(thumbnail_pic_s02)) {
                images.add(thumbnail_pic_s02);
            }
            if (isNonEmpty(thumbnail_pic_s03)) {
                images.add(thumbnail_pic_s03);
            }
            priceItem.setPriceList(images);
            priceItem.setPrice92(obj.optString("title"));
            priceItem.setPrice0(obj.optString("url"));
            priceItem.setTitle(obj.optString("html_data"));
            pis.add(priceItem);
        }

        newsItems.addAll(pis);
        handler.sendEmptyMessage(3);

    }

    public final boolean isNonEmpty(String str) {
        if (str == null || str.equals("")) {
            return false;
        }
        return true;
    }

}
