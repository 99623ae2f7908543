/*
 * Runs a news reader with a row of category tabs, and a reward task that needs both reading time
 * and a number of opened articles. Selecting a tab swaps the visible category fragment; each
 * fragment reports article clicks and list activity through priceListener. The main-thread handler
 * ticks the remaining time down in 50 ms steps only during the 5 s window after list activity.
 * Opening an article stops the ticker and passes the time and read count to NewsDetailsActivity,
 * which keeps counting and returns the remaining time when it closes.
 */
package cj.mobile.content.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cj.ad.ly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reward.RewardAdHolder;

import ad.model2.PageListener;
import ad.model2.PriceItem;
import ad.model2.PriceListener;

public class CJNewsActivity extends FragmentActivity {
    public RecyclerView newsList;
    public TextView titleView;
    public TextView rewardView;
    /**
     * Built in onCreate after initNewsTypes, so typeNames already holds the tab labels.
     */
    public NewsTypeAdapter typeAdapter;
    /**
     * typeNames, typeCodes and fragments are filled together, so the same index refers to the same
     * category in all three.
     */
    public List<String> typeNames;
    public List<String> typeCodes;
    public String nativeExpressId;
    public String interstitialId;
    public Activity activity;

    public ArrayList<NewsTypeFragment> fragments = new ArrayList<>();

    /**
     * Cleared while an article page is open so queued ticks stop updating this screen; set again
     * in onActivityResult.
     */
    public boolean timerActive = true;
    /**
     * Remaining reading time in milliseconds; onCreate replaces this with the seconds extra times
     * 1000.
     */
    public int downTime = 60 * 1000;
    public int readCount = 3;
    /**
     * Milliseconds left in the current activity window; the time only counts down while this is
     * above zero.
     */
    public int cooldown = 0;
    /**
     * Cleared once the reward fires or when the article page reports it as done.
     */
    public boolean isReward = true;
    /**
     * Keyed by article id, so opening the same article twice counts once; only the size is read,
     * as the number of articles read.
     */
    public Map<String, String> readArticles = new HashMap<>();

    // The countdown only advances while the cooldown set by user activity is still running
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Ticks stop here while timerActive is false, so a message queued before an article
            // opened does nothing.
            super.handleMessage(msg);
            if (!timerActive) {
                return;
            }
            // Idle case: time remains but no recent activity, so the text is refreshed and the
            // next check waits a full second instead of 50 ms.
            if (downTime > 0 && cooldown <= 0) {
                String tv = "继续浏览" + (downTime / 1000) + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + readArticles.size() + "/" + readCount + "篇";
                rewardView.setText(tv);
                mHandler.sendEmptyMessageDelayed(1, 1000);
                return;
            }
            // Both goals met: the reward is sent once and no further message is posted, which ends
            // the loop.
            if (downTime <= 0 && readArticles.size() >= readCount) {
                if (RewardAdHolder.rewardListener != null) {
                    RewardAdHolder.rewardListener.onReward("");
                }
                rewardView.setVisibility(View.GONE);
                isReward = false;
                Toast.makeText(activity, "任务完成", Toast.LENGTH_SHORT).show();
                return;
            }
            // Guarded so downTime does not drop below zero while the loop keeps running for
            // missing reads.
            if (downTime > 0) {
                downTime = downTime - 50;
            }
            cooldown = cooldown - 50;
            // Example: downTime 60000 and cooldown 5000 run 100 ticks to 55000 and 0; the text
            // shows downTime / 1000, so 59950 ms reads as 59 seconds.
            String tv = "继续浏览" + (downTime / 1000) + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + readArticles.size() + "/" + readCount + "篇";
            rewardView.setText(tv);
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
    };

    public PriceListener priceListener = new PriceListener() {
        @Override
        public void onSelected(int count) {

        }

        @Override
        public void onItemLoaded(PriceItem item) {
            // The ticker stops before the article page takes over the countdown, so the time is
            // not counted on both screens.
            mHandler.removeMessages(1);
            timerActive = false;
            // Recorded before the intent is built, so clickCountNow already includes this article.
            readArticles.put(item.getId(), "1");
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("html_data", item.getTitle());
            intent.putExtra("url", item.getPrice0());
            intent.putExtra("interstitialId", interstitialId);
            intent.putExtra("downTimeNow", downTime);
            intent.putExtra("clickCountNow", readArticles.size());
            intent.putExtra("readCount", readCount);
            intent.putExtra("isReward", isReward);
            // The detail page reports back through onActivityResult with result code 100.
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onDataChanged() {
            // Any list activity opens a 5 s window during which the handler counts the time down.
            cooldown = 5 * 1000;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turned back on for any result, but only result code 100 carries the remaining time and
        // restarts the ticker.
        timerActive = true;
        if (resultCode == 100) {
            // Missing extra gives 0, which counts as no time left.
            downTime = data.getIntExtra("downTimeNow", 0);
            isReward = data.getBooleanExtra("isReward", true);
            // Time is used up and enough articles are read: the view is hidden and no tick is
            // queued, so no reward call is made on this path.
            if (downTime <= 0 && readArticles.size() >= readCount) {
                rewardView.setVisibility(View.GONE);
                return;
            }
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_news);

        activity = this;

        String rewardId = getIntent().getStringExtra("rewardId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        // The extra is given in seconds; the default 60 becomes 60000 ms.
        downTime = getIntent().getIntExtra("downTime", 60) * 1000;
        readCount = getIntent().getIntExtra("readCount", 3);
        String title = getIntent().getStringExtra("title");

        // The views must be found before the handler's first tick, which writes to rewardView.
        newsList = findViewById(R.id.rv);
        titleView = findViewById(R.id.tv_title);
        rewardView = findViewById(R.id.tv_reward);
        titleView.setText(title);

        setupLayoutManager();
        // Must run after activity and nativeExpressId are set above, because every fragment is set
        // up with them.
        initNewsTypes();

        typeAdapter = new NewsTypeAdapter(this, typeNames, new PageListener() {
            @Override
            public void onPageChanged(int p) {
                // The adapter field is assigned before any tab can be tapped, so the callback sees
                // it.
                typeAdapter.setSelectedPosition(p);
                showTypeFragment(p);
            }
        });
        // isReward is still its initial true here, so every creation shows the reward line and
        // starts the ticker.
        if (isReward) {
            rewardView.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
        newsList.setAdapter(typeAdapter);

        // Shows the first category, "top", by default.
        showTypeFragment(0);
    }

    public final void setupLayoutManager() {
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        newsList.setLayoutManager(lm);
    }

    public final void initNewsTypes() {
        typeNames = new ArrayList<>();
        typeCodes = new ArrayList<>();
        typeNames.add("推荐");
        typeCodes.add("top");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "top", nativeExpressId, priceListener));

        typeNames.add("财经");
        typeCodes.add("caijing");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "caijing", nativeExpressId, priceListener));
        typeNames.add("娱乐");
        typeCodes.add("yule");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "yule", nativeExpressId, priceListener));
        typeNames.add("科技");
        typeCodes.add("keji");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "keji", nativeExpressId, priceListener));
        typeNames.add("军事");
        typeCodes.add("junshi");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "junshi", nativeExpressId, priceListener));
        typeNames.add("体育");
        typeCodes.add("tiyu");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "tiyu", nativeExpressId, priceListener));
        typeNames.add("社会");
        typeCodes.add("shehui");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "shehui", nativeExpressId, priceListener));
        typeNames.add("国内");
        typeCodes.add("guonei");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "guonei", nativeExpressId, priceListener));
        typeNames.add("国际");
        typeCodes.add("guoji");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "guoji", nativeExpressId, priceListener));
        typeNames.add("时尚");
        typeCodes.add("shishang");
        fragments.add(new NewsTypeFragment()
                .setup(activity, "shishang", nativeExpressId, priceListener));
    }

    /**
     * Expects position within the ten prepared fragments; any other value throws from
     * fragments.get.
     */
    public void showTypeFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Hides every fragment the manager holds, including ones not in this list, before the
        // chosen one is shown.
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        //提交
        fragmentTransaction.commit();

        // The first selection adds the fragment under its position as tag; later selections find
        // it by that same tag and show it again.
        if (!fragments.get(position).isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_news, fragments.get(position), position + "").commit();
        } else {
            Fragment addFragment = getSupportFragmentManager().findFragmentByTag(position + "");
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.show(addFragment);
            beginTransaction.commit();
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes queued ticks so the handler stops writing to views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
