/*
 * Shows a native feed ad by inflating a layout chosen by the subclass into the ad container and
 * finding its title, image, logo, label, video and close views by fixed view ids. The constructor
 * inflates and attaches the content first, so the create*View lookups and bindViews can only find
 * their views after construction. bindViews fills the title from the ad, sends close clicks to
 * close() and sets the container to wrap content. onPreRender starts the shake animation, which
 * does nothing here unless a subclass overrides it.
 */
package ad.core2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.player.ui.InsightPlayerView;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

public abstract class BaseFeedAdView extends BaseTemplate {


    public TextView titleView;
    public ImageView closeView;

    public abstract int getLayoutId();


    public View contentView;

    public BaseFeedAdView(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);

        // getLayoutId() runs inside the base constructor, before a subclass's own fields are set,
        // so an override must not read them. Inflating with a null parent means the root's layout
        // attributes are not turned into layout params.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Relies on the base constructor having stored adView. Every findViewById below searches
        // this attached content.
        this.adView.addView(contentView);
        this.context = context;
        this.nativeAd=nativeAd;
    }

    @Override
    public InsightPlayerView createVideoView() {
        return null;
    }

    @Override
    public ImageView createImageView() {
        return adView.findViewById(R.id.feed_ad_image);
    }

    @Override
    public ImageView createMuteView() {
        return null;
    }

    @Override
    public ImageView createLogoView() {
        return adView.findViewById(R.id.feed_ad_dsp_logo);
    }

    @Override
    public TextView createLabelView() {
        return adView.findViewById(R.id.feed_ad_txt_dsp_name);
    }


    @Override
    public void bindViews() {
        titleView = adView.findViewById(R.id.feed_ad_txt_title);
        closeView = adView.findViewById(R.id.fanti_ad_close_view);
        // videoView is filled from the layout here, even though createVideoView returns null.
        videoView = adView.findViewById(R.id.feed_ad_video);
        // onCloseClick is final, so a subclass cannot change that a click on the close view calls
        // close().
        closeView.setOnClickListener(this::onCloseClick);
        enableClickReport();
        hideImage();
    }

    private void hideImage() {
        String title = nativeAd.getTitle();
        // TextUtils.isEmpty treats null as empty, so a missing title also removes the title view
        // from layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public final void onCloseClick(View view) {
        close();
    }
    public void enableClickReport() {
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        // Only changes params that the container already has; if none are set yet, the container
        // keeps whatever it gets later.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }



    @Override
    public void onLayoutChanged(int w, int h, int oldw, int oldh) {
        super.onLayoutChanged(w, h, oldw, oldh);
        InsightLog.debug(TAG, "onSizeChanged: w = " + w + ", h = " + h + ", oldw = " + oldw + ", oldh = " + oldh);

    }

    /** Shake ads animate their shake hint while rendered. */
    @Override
    public void onPreRender() {
        startShakeAnimation();
    }

    public void startShakeAnimation() {
    }

    public void stopShakeAnimation() {
    }

    /** Re-reads whether a touch on the ad jumps at once. */
    public void refreshTouchJump() {
    }
}
