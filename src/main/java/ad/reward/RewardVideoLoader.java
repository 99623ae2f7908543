/*
 * Fetches one reward-video ad from the server, stores it as a Bean, starts caching its video, and
 * later launches the player activity with it. loadVideo posts the request; a response code of 1
 * fills the Bean from the response, while a network failure, a parse error or any other code falls
 * back to a fixed default Bean. Both paths end in cacheVideo, which signals onLoaded on the main
 * thread. showVideo does nothing until a Bean exists, so it should follow onLoaded.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import ad.bean.BeanParser;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import app.proxycache.VideoCacheFactory;
import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.reward.SupplyVideoActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:激励视频视频广告加载器
 */
public class RewardVideoLoader {

    public Bean bean;
    public String defaultVideoUrl = "https://video.example/upic/default.mp4";
    public boolean videoSound;
    public RewardVideoListener listener;
    public String requestId;
    public String cjPosId;
    /**
     * Bound to the main looper, so onLoaded reaches the listener on the UI thread whichever thread
     * posts; the message code is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            listener.onLoaded();
        }
    };

    public void showVideo(Activity ctx) {
        // Returns silently when no load has produced a Bean yet.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, SupplyVideoActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("cjPosId", cjPosId);
        intent.putExtra("requestId", requestId);
        intent.putExtra("isVideoSound", videoSound);
        ctx.startActivity(intent);
    }

    /**
     * 缓存视频文件
     *
     * @param cjPosId  广告代码位id
     */
    public void loadVideo(Context ctx, String cjPosId, String requestId, RewardVideoListener lis) {
        // Registers the listener under the request id in the shared cache before the request goes
        // out.
        BeanParser.beanCache.put(requestId, lis);
        this.requestId = requestId;
        this.cjPosId = cjPosId;
        listener = lis;
        Map<String, Object> params = new HashMap<>();
        params.put("rid", requestId);
        params.put("adType", AdStatus.STATUS_5);
        params.put("appKey", AdConfig.cjAppKey);
        params.put("adKey", cjPosId);
        // Seconds since the epoch, not milliseconds.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        RewardApi.postDeviceInfo(ctx, ApiEndpoints.endpoint10, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                loadDefaultVideo(ctx, lis);
            }

            @Override
            public void onResponse(final String data) {
                AdLog.logVerbose("sup", data);
                try {
                    parseRewardJson(ctx, data, lis);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadDefaultVideo(ctx, lis);
                }
            }
        });
    }

    public void cacheVideo(Context context, String url, RewardVideoListener listener) {
        VideoCacheFactory.getInstance(context.getApplicationContext()).preload(url);
        // Sent right after preload returns, so every cacheVideo call is followed by onLoaded.
        handler.sendEmptyMessage(1);
    }

    /**
     * 使用默认视频
     */
    public void loadDefaultVideo(Context ctx, RewardVideoListener listener) {
        // Replaces any earlier Bean, so a failed reload discards a previously fetched ad.
        bean = new Bean();
        bean.setAp("");
        bean.setDesc("测试");
        bean.setTitle("测试");
        bean.setTp(0);
        bean.setUid("00000");
        bean.setUrl(defaultVideoUrl);
        bean.setTs(5);
        bean.setT_url("https://landing.example/mark");
        cacheVideo(ctx, defaultVideoUrl, listener);
    }

    public void setVideoSound(boolean videoSound) {
        this.videoSound = videoSound;
    }

    public final void parseRewardJson(final Context ctx, String json, RewardVideoListener listener) throws Exception {
        JSONObject obj = new JSONObject(json);

        int code = obj.optInt("code");
        // Only code 1 counts as success; a missing code reads as 0 and takes the default path.
        if (code == 1) {
            // If data is absent this is null and the setters below throw, which the catch in
            // loadVideo turns into the default video.
            JSONObject dataObj = obj.optJSONObject("data");
            bean = new Bean();
            bean.setAp(dataObj.optString("ap"));
            bean.setD_url(dataObj.optString("d_url"));
            bean.setDesc(dataObj.optString("desc"));
            bean.setTitle(dataObj.optString("title"));
            bean.setTp(dataObj.optInt("tp"));
            bean.setUid(dataObj.optString("uid"));
            bean.setUrl(dataObj.optString("url"));
            bean.setTs(dataObj.optInt("ts"));
            bean.setT_url(dataObj.optString("t_url"));
            cacheVideo(ctx, bean.getUrl(), listener);
        } else {
            loadDefaultVideo(ctx, listener);
        }
    }

    public void onVideoEvent(int videoPosition) {

    }
}
