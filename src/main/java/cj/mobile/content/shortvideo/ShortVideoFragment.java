/*
 * Plays a vertical feed of short videos fetched page by page from a remote endpoint, with feed ads
 * spliced into the same list. The shared videos list backs VideoAdapter. Pages are fetched on a
 * network callback and appended through the main-thread handler, while ad items are inserted
 * directly from the ad callbacks. Progress is driven from two places: the layout manager's
 * visibility callback and itemToggleListener, which the adapter and the ad callbacks receive. Both
 * load the next page near the end of the list and request an ad three items ahead once the last
 * ad's position has been reached.
 */
package cj.mobile.content.shortvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.banner.VideoFlow;

import ad.callback.ViewEventListener;

import ad.toggle.ToggleListener;
import ad.toggle.ToggleItem;
import ad.toggle.ItemToggleListener;

import ad.core.ResponseCallback;
import ad.core.ApiEndpoints;
import ad.core.RewardApi;

import app.proxycache.VideoCache;
import app.proxycache.VideoCacheFactory;

public class ShortVideoFragment extends Fragment {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private List<ToggleItem> videos = new ArrayList<>();
    /**
     * This is the page number of the next request and starts at 1. It is raised only when no
     * request is in flight, so a call that loadVideoPage drops doesn't skip a page.
     */
    private int page = 1;
    private boolean pageLoading, adLoading;
    /**
     * nextAdPosition starts at 0, so the first check already requests an ad. After each insertion
     * it holds that ad's index, and no new ad is requested until currentPosition reaches it.
     */
    private int insertStart, nextAdPosition, currentPosition;
    private String adId;
    private VideoCache videoProxy;
    private String errorMessage;
    private ItemToggleListener itemToggleListener = new ItemToggleListener() {
        @Override
        public void onItemDisabled(int position, boolean fromAd) {
        }

        @Override
        public void onItemEnabled(int position, boolean fromScroll) {
            // Advance to the next item unless the event came from an ad
            if (!fromScroll && videos.size() > position + 1) {
                // For example, with 20 items and position 15, currentPosition becomes 16, which is
                // past 15, so the next page is requested.
                recyclerView.scrollToPosition(position + 1);
                currentPosition = position + 1;
                if (currentPosition > videos.size() - 5) {
                    if (!pageLoading) {
                        page++;
                    }
                    loadVideoPage();
                }
            }
            // For example, at currentPosition 4 an ad is requested for index 7; once it is
            // inserted, nextAdPosition becomes 7.
            if (nextAdPosition <= currentPosition) {
                showFeedAd(currentPosition + 3);
            }
        }

        @Override
        public void onItemChecked(int position, boolean fromAd) {
        }

        @Override
        public void onItemUnchecked(int position, boolean fromAd) {
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Recorded before appending, so the notify covers exactly this page.
                    insertStart = videos.size();
                    // msg.obj is the list built in loadVideoPage's response callback.
                    videos.addAll((List<ToggleItem>) msg.obj);
                    adapter.notifyItemRangeInserted(insertStart, videos.size() - insertStart);
                    break;
                case 2:
                    // The toast is skipped while the fragment is detached. errorMessage is a
                    // shared field that the network callback writes just before it sends 2.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ly_fragment_short_video, null);
        initViews(view);
        return view;
    }

    private void loadVideoPage() {
        // Both listeners call this freely; the guard drops calls made while a request runs, and
        // pageLoading is cleared in both callbacks.
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        RewardApi.getJson(ApiEndpoints.endpoint19 + "?page=" + page, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                pageLoading = false;
                errorMessage = "网络加载失败：" + e.getMessage();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(String responseText) {
                pageLoading = false;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.optInt("code");
                    // Any other code shows the server's message. A body that isn't JSON or has no
                    // data array is caught and ignored, and by then pageLoading has already been
                    // cleared.
                    if (code == 200) {
                        // The page is appended on the main thread, where the adapter reads the list
                        List<ToggleItem> added = new ArrayList<>();
                        JSONArray data = jsonObject.optJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            String link = data.optJSONObject(i).optString("link");
                            String id = data.optJSONObject(i).optString("id");
                            ToggleItem item = new ToggleItem(link, id);
                            // Preload the first few videos of the page
                            if (i < 3) {
                                videoProxy.preload(link);
                            }
                            added.add(item);
                        }
                        handler.obtainMessage(1, added).sendToTarget();
                    } else {
                        errorMessage = jsonObject.optString("message");
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void showFeedAd(final int position) {
        // position may equal size, which appends at the end, but may not exceed it, so near the
        // end of the list no ad is requested until more videos arrive.
        if (position > videos.size()) {
            return;
        }
        // Only one ad load runs at a time; the flag is cleared when the ad is inserted or when it
        // fails.
        if (adLoading) {
            return;
        }
        adLoading = true;
        VideoFlow videoFlow = new VideoFlow();
        videoFlow.load(getActivity(), adId, recyclerView.getWidth(), recyclerView.getHeight(), new ViewEventListener() {
            @Override
            public void onAttached(View ad) {
                // Ad events are forwarded to itemToggleListener with the flag true. onHidden's
                // call to onItemEnabled therefore skips the scroll-forward branch.
                itemToggleListener.onItemDisabled(position, true);
            }

            @Override
            public void onDetached(View ad) {
                itemToggleListener.onItemUnchecked(position, true);
            }

            @Override
            public void onVisible(View ad) {
            }

            @Override
            public void onHidden(View ad) {
                itemToggleListener.onItemEnabled(position, true);
            }

            // The ad view is wrapped in a ToggleItem whose getView() is non-null, which is how
            // this class tells ads from videos. Inserting it shifts later items down by one.
            @Override
            public void onLongClick(View ad) {
                adLoading = false;
                ToggleItem adHolder = new ToggleItem(ad);
                videos.add(position, adHolder);
                adapter.notifyItemInserted(position);
                nextAdPosition = position;
            }

            @Override
            public void onHover(View ad) {
                itemToggleListener.onItemChecked(position, true);
            }

            @Override
            public void onClick(View ad) {
            }

            @Override
            public void onError(String code, String message) {
                adLoading = false;
            }
        });
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        VerticalLayoutManager layoutManager = new VerticalLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The cache is built from the application context, and the adapter and the preloads below
        // share it.
        videoProxy = VideoCacheFactory.create(getContext().getApplicationContext());

        adapter = new VideoAdapter(videos, videoProxy, itemToggleListener);
        recyclerView.setAdapter(adapter);

        layoutManager.setToggleListener(new ToggleListener() {
            @Override
            public void onVisibilityChanged(boolean fromState, View targetView) {
                // The first attached child is taken as the current item, and nothing happens while
                // the list has no children.
                if (recyclerView.getChildAt(0) != null) {
                    currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    if (nextAdPosition <= currentPosition) {
                        showFeedAd(currentPosition + 3);
                    }
                    // The threshold here includes size - 5, so with 20 items, position 15 already
                    // triggers a load.
                    if (currentPosition >= videos.size() - 5) {
                        if (!pageLoading) {
                            page++;
                        }
                        loadVideoPage();
                    } else if (nextAdPosition <= currentPosition) {
                        showFeedAd(currentPosition + 3);
                    }
                    // Only video items, whose view is null, are started; ad items hold a view and
                    // are skipped.
                    if (videos.get(currentPosition).getView() == null) {
                        VideoView videoView = targetView.findViewById(R.id.vv_video);
                        videoView.start();
                    }
                    // Preload the next two videos that are not ads
                    if (videos.size() > currentPosition + 2 && videos.get(currentPosition + 1).getView() == null) {
                        videoProxy.preload(videos.get(currentPosition + 1).getKey());
                    }
                    if (videos.size() > currentPosition + 3 && videos.get(currentPosition + 2).getView() == null) {
                        videoProxy.preload(videos.get(currentPosition + 2).getKey());
                    }
                }
            }

            @Override
            public void onStateChanged(boolean fromState, View targetView) {
                // Playback of the item leaving the screen is stopped.
                VideoView videoView = targetView.findViewById(R.id.vv_video);
                videoView.stopPlayback();
            }
        });
        // Page 1 is requested once the views and the adapter are in place.
        loadVideoPage();
    }

}
