/*
 * Shows one constellation's fortune details. onCreate reads the name and icon resource from the
 * launching intent, binds the views, then posts the name and app key to a remote endpoint. The
 * JSON reply is copied into the horoscope field, and progressHandler is messaged so that
 * populateViews runs on the thread that built the activity, not inside the network callback.
 * populateViews fills the text views, then updateProgressBars scales four bars once the background
 * bar has a measured width. Both of these read horoscope, so it must be set before they run.
 */
package cj.mobile.content.horoscope;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.constellation.ConstellationItem;

import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

public class CJHoroscopeDetailsActivity extends Activity {

    public TextView nameView;
    public ImageView constellationImage;
    public View allProgressBg;
    public View allProgress;
    public View loveProgress;
    public View moneyProgress;
    public View workProgress;
    public TextView allNumView;
    public TextView loveNumView;
    public TextView moneyNumView;
    public TextView workNumView;
    public TextView colorView;
    public TextView summaryView;
    public TextView numberView;
    public ConstellationItem horoscope;
    public String constellationName;
    public int iconResId;
    public Activity hostActivity;

    {
        // Toast handler that is created but never kept
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(hostActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_constellatory_details);
        hostActivity = this;
        constellationName = getIntent().getStringExtra("name");
        // When the intent has no "drawable" extra, R.mipmap.ly_constellatory_baiyang is used as
        // the icon.
        iconResId = getIntent().getIntExtra("drawable", R.mipmap.ly_constellatory_baiyang);
        findViews();
        loadHoroscope();
    }

    /**
     * Any text that does not parse, including the empty string optString returns for a missing
     * key, yields 100, so that bar is drawn at full width instead of throwing.
     */
    public final double parsePercent(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 100D;
        }
    }

    public final void loadHoroscope() {
        Map<String, Object> params = new HashMap<>();
        params.put("cons", constellationName);
        params.put("appKey", AdConfig.cjAppKey);
        // A failed request is ignored and the screen stays unfilled.
        RewardApi.postDeviceInfo(this, ApiEndpoints.endpoint13, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onResponse(String result) {
                AdLog.logVerbose("cons", result);
                try {
                    JSONObject object = new JSONObject(result);
                    horoscope = new ConstellationItem();
                    // Each key goes into a setter by position, and the readers use the matching
                    // getters: "all" goes to period, "color" to element, "love" to description,
                    // "work" to luckyColor, and "money" to summary.
                    horoscope.setPeriod(object.optString("all"));     // 综合运势
                    horoscope.setElement(object.optString("color"));  // 幸运颜色
                    horoscope.setDescription(object.optString("love"));   // 爱情指数
                    horoscope.setLuckyColor(object.optString("work"));    // 工作指数
                    horoscope.setSummary(object.optString("money"));      // 财气指数
                    horoscope.setName(object.optString("name"));
                    horoscope.setImageResId(iconResId);
                    // optInt gives 0 when "number" is missing or not numeric.
                    horoscope.setSortOrder(object.optInt("number"));      // 幸运数字
                    horoscope.setRatingText(object.optString("summary")); // 概述
                    // A JSON error above skips this message, so the views are never populated.
                    progressHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only the width of the view's existing layout params is changed, so the view must already
     * have params. Setting them again requests a new layout.
     */
    public final void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public final void findViews() {
        constellationImage = findViewById(R.id.iv_constellatory);
        nameView = findViewById(R.id.tv_name);
        allProgressBg = findViewById(R.id.v_progress_all_bg);
        allProgress = findViewById(R.id.v_progress_all);
        workProgress = findViewById(R.id.v_progress_work);
        moneyProgress = findViewById(R.id.v_progress_money);
        loveProgress = findViewById(R.id.v_progress_love);
        allNumView = findViewById(R.id.tv_num_all);
        workNumView = findViewById(R.id.tv_num_work);
        moneyNumView = findViewById(R.id.tv_num_money);
        loveNumView = findViewById(R.id.tv_num_love);
        colorView = findViewById(R.id.tv_color);
        summaryView = findViewById(R.id.tv_summary);
        numberView = findViewById(R.id.tv_number);

        View backButton = findViewById(R.id.oset_iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void populateViews() {
        constellationImage.setImageResource(iconResId);
        nameView.setText(constellationName);
        allNumView.setText(horoscope.getPeriod());
        workNumView.setText(horoscope.getLuckyColor());
        moneyNumView.setText(horoscope.getSummary());
        loveNumView.setText(horoscope.getDescription());
        colorView.setText(horoscope.getElement());
        summaryView.setText(horoscope.getRatingText());
        // Appending "" turns the int into text, because setText(int) would treat the number as a
        // string resource id.
        numberView.setText(horoscope.getSortOrder() + "");
        // Bars need the measured width of the background, so wait for layout if it is not known yet
        if (allProgressBg.getWidth() == 0) {
            allProgressBg.post(new Runnable() {
                @Override
                public void run() {
                    updateProgressBars();
                }
            });
            return;
        }
        updateProgressBars();
    }

    /**
     * Each bar width is the background width times percent / 100. For a 600 px background, segment
     * is 6.0, so "85" gives 510 px and unparseable text gives 600 px. Values above 100 make a bar
     * wider than the background.
     */
    public final void updateProgressBars() {
        int totalWidth = allProgressBg.getWidth();
        double segment = totalWidth / 100D;
        setViewWidth(allProgress, (int) (segment * parsePercent(horoscope.getPeriod())));
        setViewWidth(loveProgress, (int) (segment * parsePercent(horoscope.getDescription())));
        setViewWidth(moneyProgress, (int) (segment * parsePercent(horoscope.getSummary())));
        setViewWidth(workProgress, (int) (segment * parsePercent(horoscope.getLuckyColor())));
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, and the message's
     * what value is not checked.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            populateViews();
        }
    };
}
