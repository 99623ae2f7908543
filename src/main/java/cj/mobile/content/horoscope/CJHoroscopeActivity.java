/*
 * Shows a grid of twelve zodiac signs, and tapping one plays a reward ad before the details screen
 * for that sign may open. onCreate builds a fixed list of signs for the grid and starts a banner
 * and an interstitial, which onDestroy releases. startWithReward resets `isAward` and installs a
 * RewardListener that captures the tapped sign's name and image. It then shows, waits for or loads
 * the ad on the shared RewardAdManager. onReward sets `isAward`, and onClose opens the details
 * only if it is set, so closing the ad without a reward keeps the user on the grid.
 */
package cj.mobile.content.horoscope;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cj.ad.ly.R;

import java.util.ArrayList;
import java.util.List;

import ad.banner.BannerLoader;
import ad.banner.InterstitialLoader;
import ad.banner.RewardAdManager;

import ad.callback.AdListener2;
import ad.callback.AdStateListener;
import ad.callback.RewardListener;

import ad.dialog.LoadingDialog;

import app.constellation.ConstellationAdapter;
import app.constellation.ConstellationItem;
import app.reward.RewardAdHolder;

/**
 * 星座运势
 */
public class CJHoroscopeActivity extends Activity {
    public Activity activity;
    /**
     * Grid positions index straight into this list, so its order must match the order of the
     * adapter's cells.
     */
    public List<ConstellationItem> constellations;
    public GridView dialGridView;
    public ConstellationAdapter constellationAdapter;
    public FrameLayout bannerContainer;
    public String bannerId;
    public String interstitialId;
    public String rewardId;
    public String userId;
    public ImageView backButton;
    public InterstitialLoader interstitialAd;
    public BannerLoader bannerAd;
    public RewardAdManager rewardAd;
    /**
     * Tells onLoaded to show the ad that was requested. It is cleared before showing so the ad is
     * shown only once per request.
     */
    public boolean isRewarPending;
    /**
     * Reset at each tap, set in onReward and read in onClose, so it covers only the current ad.
     */
    public boolean isAward;
    public LoadingDialog dialog;

    /**
     * The interstitial and banner loaders belong to this activity, while the reward manager is a
     * shared singleton obtained here.
     */
    public CJHoroscopeActivity() {
        this.interstitialAd = new InterstitialLoader();
        this.bannerAd = new BannerLoader();
        this.rewardAd = RewardAdManager.getInstance();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ly_activity_constellatory);
        this.activity = this;
        this.dialog = new LoadingDialog(this.activity);
        this.dialGridView = (GridView)this.findViewById(R.id.gv_dial);
        this.bannerContainer = (FrameLayout)this.findViewById(R.id.fl_banenr);
        this.backButton = (ImageView)this.findViewById(R.id.oset_iv_back);
        this.bannerId = this.getIntent().getStringExtra("bannerId");
        this.interstitialId = this.getIntent().getStringExtra("interstitialId");
        this.rewardId = this.getIntent().getStringExtra("rewardId");
        this.userId = this.getIntent().getStringExtra("userId");
        // Each item pairs a displayed name with a mipmap resource id, and both values are later
        // passed to the details screen.
        this.constellations = new ArrayList();
        this.constellations.add(new ConstellationItem("白羊座", R.mipmap.ly_constellatory_baiyang));
        this.constellations.add(new ConstellationItem("金牛座", R.mipmap.ly_constellatory_jinniu));
        this.constellations.add(new ConstellationItem("双子座", R.mipmap.ly_constellatory_shuangzi));
        this.constellations.add(new ConstellationItem("巨蟹座", R.mipmap.ly_constellatory_juxie));
        this.constellations.add(new ConstellationItem("狮子座", R.mipmap.ly_constellatory_shizi));
        this.constellations.add(new ConstellationItem("处女座", R.mipmap.ly_constellatory_chunv));
        this.constellations.add(new ConstellationItem("天秤座", R.mipmap.ly_constellatory_tiancheng));
        this.constellations.add(new ConstellationItem("天蝎座", R.mipmap.ly_constellatory_tianxie));
        this.constellations.add(new ConstellationItem("射手座", R.mipmap.ly_constellatory_sheshou));
        this.constellations.add(new ConstellationItem("摩羯座", R.mipmap.ly_constellatory_mojie));
        this.constellations.add(new ConstellationItem("水瓶座", R.mipmap.ly_constellatory_shuiping));
        this.constellations.add(new ConstellationItem("双鱼座", R.mipmap.ly_constellatory_shuangyu));
        this.constellationAdapter = new ConstellationAdapter(this, this.constellations);
        this.dialGridView.setAdapter(this.constellationAdapter);
        this.dialGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Looks up the tapped item by position. For example, position 0 yields the first item,
            // "白羊座", with its image id.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CJHoroscopeActivity.this.startWithReward(((ConstellationItem)CJHoroscopeActivity.this.constellations.get(position)).getName(), ((ConstellationItem)CJHoroscopeActivity.this.constellations.get(position)).getImageResId());
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CJHoroscopeActivity.this.finish();
            }
        });
        this.loadBanner();
        this.loadInterstitial();
    }

    /**
     * Both loaders owned by this activity are destroyed here, and the shared reward manager is
     * left alone.
     */
    public void onDestroy() {
        super.onDestroy();
        this.interstitialAd.destroy();
        this.bannerAd.destroy();
    }

    /**
     * Shows the banner in `bannerContainer` once it loads. The container's width and height at
     * call time are passed as the requested size.
     */
    public final void loadBanner() {
        AdListener2 adListener = new AdListener2() {
            public void onLoaded() {
                CJHoroscopeActivity.this.bannerAd.show(CJHoroscopeActivity.this.bannerContainer);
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
        this.bannerAd.load(this, this.bannerId, this.bannerContainer.getWidth(), this.bannerContainer.getHeight(), adListener);
    }

    /**
     * `name` and `imageResId` are final so the listener can use them in onClose after the ad
     * finishes.
     */
    public final void startWithReward(final String name, final int imageResId) {
        this.dialog.show();
        // Clears any reward from an earlier tap so it cannot open details for this one.
        this.isAward = false;
        RewardListener rl = new RewardListener() {
            public void onLoaded() {
                if (CJHoroscopeActivity.this.isRewarPending) {
                    CJHoroscopeActivity.this.isRewarPending = false;
                    CJHoroscopeActivity.this.rewardAd.show(CJHoroscopeActivity.this.activity);
                }

            }

            public void onShow() {
                CJHoroscopeActivity.this.dialog.dismiss();
            }

            public void onClick() {
            }

            public void onClose() {
                // details open only after the reward was granted
                if (CJHoroscopeActivity.this.isAward) {
                    CJHoroscopeActivity.this.openDetails(name, imageResId);
                }

            }

            public void onReward(String platform) {
                // The flag is set before the holder listener is called, so it is already in place
                // when onClose follows.
                CJHoroscopeActivity.this.isAward = true;
                RewardListener holderListener = RewardAdHolder.rewardListener;
                if (holderListener != null) {
                    holderListener.onReward(platform);
                }

            }

            public void onVideoStart() {
            }

            public void onComplete() {
            }

            public void onError(String code, String message) {
                CJHoroscopeActivity.this.dialog.dismiss();
                Toast.makeText(CJHoroscopeActivity.this.activity, "请稍后再试", 0).show();
            }
        };
        // Each tap installs a new listener on the singleton, so only the most recent tap's sign
        // can open.
        this.rewardAd.setListener(rl);
        // If isPlatActive, setPlat gets the userId and the ad shows at once. If isReady, only the
        // pending flag is set and onLoaded shows the ad. Otherwise the flag is set and a load
        // starts with `rewardId`.
        if (this.rewardAd.isPlatActive()) {
            this.rewardAd.setPlat(this.userId);
            this.rewardAd.show(this);
        } else if (this.rewardAd.isReady()) {
            this.isRewarPending = true;
        } else {
            this.isRewarPending = true;
            this.rewardAd.setContext(this.activity);
            this.rewardAd.loadReward(this.rewardId);
        }

    }

    /**
     * Passes the name under "name" and the image resource id under "drawable" to
     * CJHoroscopeDetailsActivity.
     */
    public final void openDetails(String name, int imageResId) {
        Intent intent = new Intent(this.activity, CJHoroscopeDetailsActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("drawable", imageResId);
        this.startActivity(intent);
    }

    /**
     * Shows the interstitial as soon as it loads, and the other callbacks do nothing.
     */
    public final void loadInterstitial() {
        AdStateListener stateListener = new AdStateListener() {
            public void onLoaded() {
                CJHoroscopeActivity.this.interstitialAd.show(CJHoroscopeActivity.this.activity);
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
        this.interstitialAd.load(this, this.interstitialId, stateListener);
    }
}
