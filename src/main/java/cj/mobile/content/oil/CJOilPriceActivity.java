/*
 * Shows a list of city fuel prices fetched as JSON from a remote endpoint, along with an
 * interstitial ad that is shown as soon as it loads and a button that plays a reward ad. onCreate
 * reads the ad and user ids from the launching intent and binds the shared prices list to the
 * ListView. It then starts the interstitial load and the price request together. The price
 * callback moves itself onto the main thread, fills prices and posts to the handler, which
 * refreshes the adapter. Tapping the reward text shows a loading dialog and then shows, waits for
 * or loads the reward ad; a granted reward hides that text.
 */
package cj.mobile.content.oil;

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

import ad.adapter.OilPrice;
import ad.adapter.PriceAdapter;
import ad.banner.InterstitialLoader;
import ad.banner.RewardAdManager;
import ad.callback.AdStateListener;
import ad.callback.RewardListener;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.dialog.LoadingDialog;
import app.reward.RewardAdHolder;

public class CJOilPriceActivity extends Activity {
    private List<OilPrice> prices = new ArrayList<>();
    private ListView listView;
    private PriceAdapter adapter;
    private String interstitialId, rewardId, userId;
    private Activity activity;
    private TextView tvReward;
    // Set when the reward ad was requested before it finished loading, so it is shown once loaded
    private boolean isVideoAdShowRequest;
    private InterstitialLoader interstitialAd = new InterstitialLoader();
    private RewardAdManager rewardAd = RewardAdManager.getInstance();
    private LoadingDialog progress;
    /**
     * Any message refreshes the whole list, because msg.what is never checked; the 1 sent from the
     * price callback only wakes it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    public void back(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_oil_price);
        activity = this;
        progress = new LoadingDialog(activity);
        // getStringExtra gives null for a missing extra, and these ids are passed on to the ad
        // loaders without a check.
        interstitialId = getIntent().getStringExtra("interstitialId");
        rewardId = getIntent().getStringExtra("rewardId");
        userId = getIntent().getStringExtra("userId");
        listView = findViewById(R.id.lv_list);
        tvReward = findViewById(R.id.tv_reward);
        adapter = new PriceAdapter(prices);
        listView.setAdapter(adapter);
        // Both requests start at once, so the interstitial may appear before or after the prices
        // arrive.
        loadInterstitialAd();
        reqProxy();
        tvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRewardAd();
            }
        });
    }

    private void reqProxy() {
        RewardApi.getJson(ApiEndpoints.endpoint15, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onResponse(final String json) {
                // prices backs the ListView, so it changes only on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(json);
                        }
                    });
                    return;
                }
                AdLog.logVerbose("oilPrice", json);
                try {
                    // If the body has no "result" array, data is null and data.length() throws,
                    // which the catch below swallows. A missing row object also throws mid-loop,
                    // leaving earlier rows in prices with no refresh posted.
                    JSONArray data = (new JSONObject(json)).optJSONArray("result");
                    for (int i = 0; i < data.length(); ++i) {
                        OilPrice price = new OilPrice();
                        price.setCity(data.optJSONObject(i).optString("city"));
                        price.setPrice0(data.optJSONObject(i).optString("92h"));
                        price.setPrice92(data.optJSONObject(i).optString("95h"));
                        price.setPrice95(data.optJSONObject(i).optString("98h"));
                        price.setPrice98(data.optJSONObject(i).optString("0h"));
                        // Rows are only appended and never cleared, so each response adds a full
                        // new set.
                        prices.add(price);
                    }
                    // This is posted even though the code already runs on the main thread, so the
                    // refresh happens on a later pass of the main loop.
                    handler.sendEmptyMessage(1);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void loadInterstitialAd() {
        interstitialAd.load(activity, interstitialId, new AdStateListener() {
            @Override
            public void onLoaded() {
                // The interstitial is shown as soon as it loads, with no check that this activity
                // is still in front; the other callbacks do nothing.
                interstitialAd.show(activity);
            }

            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {
            }
        });
    }

    private void requestRewardAd() {
        progress.show();
        // A new listener is set on the shared manager instance on every tap.
        rewardAd.setListener(new RewardListener() {
            @Override
            public void onLoaded() {
                // Only a load this screen asked for is shown. Clearing the flag first keeps a
                // later onLoaded from showing the ad a second time.
                if (isVideoAdShowRequest) {
                    isVideoAdShowRequest = false;
                    rewardAd.show(activity);
                }
            }

            @Override
            public void onShow() {
                progress.dismiss();
            }

            @Override
            public void onError(String code, String message) {
                progress.dismiss();
                // The message tells the user to try again later.
                Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onReward(String customData) {
                // The reward is passed to the listener held statically in RewardAdHolder when one
                // is set, and the button is then hidden so the reward can't be requested again
                // from this screen.
                RewardListener listener = RewardAdHolder.rewardListener;
                if (listener != null) {
                    listener.onReward(customData);
                }
                tvReward.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onComplete() {
            }
        });

        // There are three cases. If isPlatActive is true, the user id is passed and the ad is
        // shown at once. If isReady is true, only the flag is set, with a "please wait 3 seconds"
        // toast, so onLoaded shows the ad. Otherwise a load is started with the flag set, and the
        // same onLoaded shows it.
        if (rewardAd.isPlatActive()) {
            rewardAd.setPlat(userId);
            rewardAd.show(this);
        } else if (rewardAd.isReady()) {
            isVideoAdShowRequest = true;
            Toast.makeText(this, "请稍等3秒，广告正在拉取中", Toast.LENGTH_SHORT).show();
        } else {
            isVideoAdShowRequest = true;
            rewardAd.setContext(activity);
            rewardAd.loadReward(rewardId);
            Toast.makeText(this, "开始加载广告", Toast.LENGTH_SHORT).show();
        }
    }
}
