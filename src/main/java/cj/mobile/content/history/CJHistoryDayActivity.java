/*
 * Fetches a JSON list of events for this screen, groups them by date and shows them in a ListView,
 * while ads run alongside. onCreate binds the adapter to the same `list` that loadNews fills, so
 * the adapter always reads this field. loadNews parses the response on the main thread and folds
 * consecutive same-date entries into group items. It then replaces the contents of `list` with
 * those groups and sends a message to `handler` so the adapter refreshes. An interstitial is
 * loaded when the screen opens, and tapping `tvReward` runs loadReward on the shared
 * RewardAdManager, which hides `tvReward` once a reward is granted.
 */
package cj.mobile.content.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.banner.InterstitialLoader;
import ad.banner.RewardAdManager;

import ad.callback.AdStateListener;
import ad.callback.RewardListener;

import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

import ad.dialog.LoadingDialog;

import app.history.HistoryAdapter;
import app.history.HistoryItem;
import app.reward.RewardAdHolder;

/**
 * 历史上的今天
 */
public class CJHistoryDayActivity extends Activity {
    /**
     * Holds this activity so the anonymous callbacks can pass it as a Context.
     */
    public Activity activity;
    public ListView lv;
    public Handler handler;
    public HistoryAdapter adapter;
    public LoadingDialog dialog;
    public String rewardPAPId;
    public String interstialPAPId;
    public String userId;
    /**
     * The adapter keeps this exact instance, so loadNews changes its contents in place and never
     * assigns a new list. It first holds the flat parsed items and afterwards the group items.
     */
    public List<HistoryItem> list;
    /**
     * Its last element is the group that each newly parsed item is compared against.
     */
    public List<HistoryItem> groupList;
    public InterstitialLoader interstitialAd;
    public RewardAdManager rewardAd;
    /**
     * Set when a reward ad should be shown as soon as onLoaded fires. onLoaded clears it before
     * showing, so a repeated onLoaded does not show the ad twice.
     */
    public boolean isRewarPending;
    public TextView tvReward;

    /**
     * The fields are created before onCreate runs. The handler is tied to the main looper, so
     * handleMessage always runs on the UI thread. Any message refreshes the adapter whatever its
     * `what`, which relies on `adapter` having been set in onCreate.
     */
    public CJHistoryDayActivity() {
        this.list = new ArrayList();
        this.groupList = new ArrayList();
        this.interstitialAd = new InterstitialLoader();
        this.rewardAd = RewardAdManager.getInstance();
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CJHistoryDayActivity.this.adapter.notifyDataSetChanged();
            }
        };
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ly_activity_history);
        this.activity = this;
        this.dialog = new LoadingDialog(this.activity);
        // Missing extras come back as null and are passed on unchanged to the ad loaders.
        this.rewardPAPId = this.getIntent().getStringExtra("rewardId");
        this.interstialPAPId = this.getIntent().getStringExtra("interstitialId");
        this.userId = this.getIntent().getStringExtra("userId");
        this.lv = (ListView)this.findViewById(R.id.lv);
        this.tvReward = (TextView)this.findViewById(R.id.tv_reward);
        // The adapter shares `list` by reference, which is why loadNews can refresh it with a
        // single notifyDataSetChanged.
        this.adapter = new HistoryAdapter(this.activity, this.list);
        this.lv.setAdapter(this.adapter);
        // The request is asynchronous, so the click listener and the interstitial are set up
        // before any data arrives.
        this.loadNews();
        this.tvReward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CJHistoryDayActivity.this.loadReward();
            }
        });
        this.loadInterstitial();
    }

    public void back(View view) {
        this.finish();
    }

    public final void loadNews() {
        String url = ApiEndpoints.historyUrl;
        RewardApi.getJson(url, new ResponseCallback() {
            public void onFailure(IOException e) {
            }

            // On a background thread the method posts itself to the UI thread with the same string
            // and returns. The second call then passes this check and does the parsing.
            public void onResponse(final String string) {
                // The list backs the ListView, so it changes only on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    CJHistoryDayActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            onResponse(string);
                        }
                    });
                    return;
                }
                AdLog.logVerbose("history", string);

                try {
                    // If "result" is missing or is not an array, this gives null and `length()`
                    // throws. The empty catch then swallows it, and the list stays as it was.
                    JSONArray jsonArray = (new JSONObject(string)).optJSONArray("result");

                    int i;
                    for(i = 0; i < jsonArray.length(); ++i) {
                        HistoryItem reminderBean = new HistoryItem();
                        // Maps "day" to remark, "date" to date, "title" to title and "e_id" to
                        // note. optString yields an empty string for a missing key.
                        reminderBean.setRemark(jsonArray.optJSONObject(i).optString("day"));
                        reminderBean.setDate(jsonArray.optJSONObject(i).optString("date"));
                        reminderBean.setTitle(jsonArray.optJSONObject(i).optString("title"));
                        reminderBean.setNote(jsonArray.optJSONObject(i).optString("e_id"));
                        CJHistoryDayActivity.this.list.add(reminderBean);
                    }

                    // group consecutive entries that share the same date
                    for(i = 0; i < CJHistoryDayActivity.this.list.size(); ++i) {
                        // The item is compared only with the last group, so same-date entries that
                        // are not adjacent form separate groups. For dates A, A, B, A this gives
                        // three groups: A with 2 records, B with 1 and A with 1.
                        if (CJHistoryDayActivity.this.groupList.size() > 0 && ((HistoryItem)CJHistoryDayActivity.this.list.get(i)).getDate().equals(((HistoryItem)CJHistoryDayActivity.this.groupList.get(CJHistoryDayActivity.this.groupList.size() - 1)).getDate())) {
                            ((HistoryItem)CJHistoryDayActivity.this.groupList.get(CJHistoryDayActivity.this.groupList.size() - 1)).getRecords().add(CJHistoryDayActivity.this.list.get(i));
                        } else {
                            List<HistoryItem> records = new ArrayList();
                            records.add(CJHistoryDayActivity.this.list.get(i));
                            // The new group item holds the shared date and the `records` list.
                            // getRecords on it later returns that list, and following items are
                            // appended there.
                            HistoryItem record = new HistoryItem(((HistoryItem)CJHistoryDayActivity.this.list.get(i)).getDate(), records);
                            CJHistoryDayActivity.this.groupList.add(record);
                        }
                    }

                    // After this swap the adapter sees group items rather than flat ones. For
                    // example, 5 entries over 3 runs of dates leave 3 items in `list`.
                    CJHistoryDayActivity.this.list.clear();
                    CJHistoryDayActivity.this.list.addAll(CJHistoryDayActivity.this.groupList);
                    // The refresh is posted even though this already runs on the main thread, so
                    // notifyDataSetChanged runs after this callback returns.
                    CJHistoryDayActivity.this.handler.sendEmptyMessage(1);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Shows the interstitial as soon as it loads. Every other callback is ignored.
     */
    public final void loadInterstitial() {
        AdStateListener stateListener = new AdStateListener() {
            public void onLoaded() {
                CJHistoryDayActivity.this.interstitialAd.show(CJHistoryDayActivity.this.activity);
            }

            public void onClick() {
            }

            public void onClose() {
            }

            public void onShow() {
            }

            public void onError(String code, String message) {
            }
        };
        this.interstitialAd.load(this.activity, this.interstialPAPId, stateListener);
    }

    public final void loadReward() {
        // The loading dialog stays up until onShow or onError dismisses it.
        this.dialog.show();
        RewardListener rl = new RewardListener() {
            public void onLoaded() {
                if (CJHistoryDayActivity.this.isRewarPending) {
                    CJHistoryDayActivity.this.isRewarPending = false;
                    CJHistoryDayActivity.this.rewardAd.show(CJHistoryDayActivity.this.activity);
                }

            }

            public void onShow() {
                CJHistoryDayActivity.this.dialog.dismiss();
            }

            public void onClick() {
            }

            public void onClose() {
            }

            // The platform string goes to the global holder listener only if one is set. Hiding
            // `tvReward` afterwards stops another reward request from this screen.
            public void onReward(String platform) {
                RewardListener holderListener = RewardAdHolder.rewardListener;
                if (holderListener != null) {
                    holderListener.onReward(platform);
                }

                CJHistoryDayActivity.this.tvReward.setVisibility(View.GONE);
            }

            public void onVideoStart() {
            }

            public void onComplete() {
            }

            public void onError(String code, String message) {
                CJHistoryDayActivity.this.dialog.dismiss();
                Toast.makeText(CJHistoryDayActivity.this.activity, "请稍后再试", 0).show();
            }
        };
        // Replaces the listener on the shared singleton, so later callbacks reach this activity's
        // newest listener.
        this.rewardAd.setListener(rl);
        // There are three paths. If isPlatActive, setPlat gets the userId and the ad shows at
        // once. If isReady, only the pending flag is set and onLoaded shows the ad. Otherwise the
        // flag is set and a load starts with `rewardPAPId`.
        if (this.rewardAd.isPlatActive()) {
            this.rewardAd.setPlat(this.userId);
            this.rewardAd.show(this);
        } else if (this.rewardAd.isReady()) {
            this.isRewarPending = true;
        } else {
            this.isRewarPending = true;
            this.rewardAd.setContext(this.activity);
            this.rewardAd.loadReward(this.rewardPAPId);
        }

    }
}
