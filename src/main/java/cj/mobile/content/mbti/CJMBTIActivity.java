/*
 * Runs a personality quiz one question at a time, and each answer can be gated behind a rewarded
 * video. onCreate reads the ad slot ids, user id and rewardInterval from the intent, fetches the
 * questions and loads an interstitial that is shown as soon as it loads. parseQuestions builds one
 * question fragment per entry, and startHandler shows the first. Fragments report through
 * resultCallback: onSuccess goes through onAnswer to a reward ad, and the answer is recorded in
 * onResume once onReward has set rewarded. onFailure records the answer at once. Answers build up
 * in answerHistory, which goes to resultFragment after the last question.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.banner.InterstitialLoader;
import ad.banner.RewardAdManager;

import app.reward.RewardAdHolder;

import app.model.ContentDetail;
import app.model.ResultCallback;

import ad.callback.AdStateListener;
import ad.callback.RewardListener;

import ad.core.AdLog;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

import ad.dialog.LoadingDialog;

public class CJMBTIActivity extends FragmentActivity {

    public Activity activity;
    public String rewardId, interstitialId, nativeExpressId, userId;
    public int rewardInterval;
    /**
     * Holds the pending answer while the reward ad plays, so that onResume can commit it after the
     * reward.
     */
    public String currentAnswer;
    /**
     * Index of the question whose answer is pending. onResume compares it with the last index to
     * choose between the next question and the result.
     */
    public int currentIndex;
    /**
     * Every answer except the last is followed by a comma, so answers x, y, z become "x,y,z".
     */
    public String answerHistory = "";
    /**
     * Set only by onReward and cleared in onResume before use, so a later resume does not record
     * the same answer twice.
     */
    public boolean rewarded;
    /**
     * True when a show has been requested but must wait for the ad's onLoaded callback.
     */
    public boolean awaitingAd;
    /**
     * Parsed instead of the network reply when the request fails, the reply is not JSON, or its
     * "result" array is missing or empty.
     */
    public String fallbackQuestionJson = "{\"reason\":\"success\",\"result\":[{\"q\":\"按照程序表做事\",\"a\":\"合你心意\",\"b\":\"令你感到束缚\",\"ia\":\"qqpu\",\"ib\":\"QNQ1\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"预先安排的\",\"b\":\"无计划的\",\"ia\":\"QGPK\",\"ib\":\"wtvb\"},{\"q\":\"总的说来，要做一个大型作业时，你会选 \",\"a\":\"边做边想该做什么\",\"b\":\"首先把工作按步细分\",\"ia\":\"JCKU\",\"ib\":\"buam\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"事实\",\"b\":\"意念\",\"ia\":\"EEDp\",\"ib\":\"TVUR\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"意念\",\"b\":\"实况\",\"ia\":\"GpFt\",\"ib\":\"GbGU\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"具体的\",\"b\":\"抽象的\",\"ia\":\"YgZ5\",\"ib\":\"byam\"},{\"q\":\"你通常\",\"a\":\"和别人容易混熟\",\"b\":\"趋向自处一隅\",\"ia\":\"6Q7X\",\"ib\":\"zLAE\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"朋友不多\",\"b\":\"朋友众多\",\"ia\":\"16d\",\"ib\":\"xDyA\"},{\"q\":\"你是否\",\"a\":\"可以和任何人按需求从容地交谈\",\"b\":\"只是对某些人或在某种情况下才可以畅所欲\",\"ia\":\"UYTT\",\"ib\":\"sarh\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"温柔\",\"b\":\"坚定\",\"ia\":\"6L7P\",\"ib\":\"ustK\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"客观的\",\"b\":\"热情的\",\"ia\":\"gafs\",\"ib\":\"RmQi\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"同情\",\"b\":\"分析\",\"ia\":\"lBmF\",\"ib\":\"QsRa\"}],\"error_code\":0}\n";
    public List<CJMBTIQuestionFragment> questionFragments = new ArrayList<>();
    /**
     * A single result fragment is reused, and setup must run on it before showFragment adds it.
     */
    public CJMBTIResultFragment resultFragment = new CJMBTIResultFragment();

    public RewardAdManager adManager = RewardAdManager.getInstance();
    public InterstitialLoader mbtiDataLoader = new InterstitialLoader();

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        loadingDialog = new LoadingDialog(activity);
        setContentView(R.layout.ly_activity_mbti);
        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        userId = getIntent().getStringExtra("userId");
        // Defaults to 1 and is passed unchanged to every question fragment.
        rewardInterval = getIntent().getIntExtra("rewardInterval", 1);
        loadQuestions();
        // The interstitial load starts right after the question request, without waiting for it.
        showInterstitialAd();
    }

    public final void loadQuestions() {
        RewardApi.getJson(ApiEndpoints.questionEndpoint, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                parseQuestions(fallbackQuestionJson);
            }

            @Override
            public void onResponse(String result) {
                AdLog.logVerbose("mbti_question", result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray resultArray = object.optJSONArray("result");
                    if (resultArray == null || resultArray.length() == 0) {
                        parseQuestions(fallbackQuestionJson);
                        return;
                    }
                    // A valid reply is parsed again from the raw string by parseQuestions.
                    parseQuestions(result);
                } catch (Exception e) {
                    parseQuestions(fallbackQuestionJson);
                }
            }
        });
    }

    public void showInterstitialAd() {
        mbtiDataLoader.load(activity, interstitialId, new AdStateListener() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onLoaded() {
                mbtiDataLoader.show(activity);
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

    public void back(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewarded) {
            rewarded = false;
            // With 12 questions, index 11 is size - 1, so answering it sends the full history to
            // the result fragment. Any lower index appends a comma and shows index + 1.
            if (currentIndex != questionFragments.size() - 1) {
                answerHistory = answerHistory + currentAnswer + ",";
                showQuestion(currentIndex + 1);
            } else {
                answerHistory = answerHistory + currentAnswer;
                resultFragment.setup(activity, answerHistory, nativeExpressId);
                showFragment(resultFragment);
            }
        }
    }

    /**
     * Each visible question fragment is hidden in its own transaction before the given fragment is
     * added to fl_mbti.
     */
    public void showFragment(Fragment fragment) {
        for (int i = 0; i < questionFragments.size(); i++) {
            if (questionFragments.get(i).isAdded() && questionFragments.get(i).isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(questionFragments.get(i)).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, fragment).commit();
    }

    /**
     * Each ContentDetail gets its index as count and the last index as amount, which for 12
     * questions is 0 to 11 with amount 11. "q", "a", "b", "ia" and "ib" map to key, label,
     * content, value and unit. A missing array throws on length(), which is caught, so no fragment
     * is built and startHandler is not messaged. Fragments are appended to the list, never
     * replacing earlier ones.
     */
    public final void parseQuestions(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                ContentDetail detail = new ContentDetail();
                detail.setCount(i);
                detail.setAmount(jsonArray.length()-1);
                detail.setKey(jsonArray.optJSONObject(i).optString("q"));
                detail.setLabel(jsonArray.optJSONObject(i).optString("a"));
                detail.setContent(jsonArray.optJSONObject(i).optString("b"));
                detail.setValue(jsonArray.optJSONObject(i).optString("ia"));
                detail.setUnit(jsonArray.optJSONObject(i).optString("ib"));
                CJMBTIQuestionFragment questionFragment = new CJMBTIQuestionFragment();
                questionFragment.configure(activity, nativeExpressId, detail
                        , rewardInterval, resultCallback);
                questionFragments.add(questionFragment);
            }
            startHandler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }

    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onSuccess(int index, String result_length) {
            onAnswer(index, result_length);
        }

        // Takes the same next-or-result branch as onResume, but records the answer immediately
        // with the given index and shows no ad.
        @Override
        public void onFailure(int index, String result_length) {
            if (index != questionFragments.size() - 1) {
                answerHistory = answerHistory + result_length + ",";
                showQuestion(index + 1);
            } else {
                answerHistory = answerHistory + result_length;
                resultFragment.setup(activity, answerHistory, nativeExpressId);
                showFragment(resultFragment);
            }
        }
    };

    /**
     * Hides every added question fragment, visible or not, then adds the requested one. The index
     * must lie within questionFragments.
     */
    public void showQuestion(int index) {
        for (int i = 0; i < questionFragments.size(); i++) {
            if (questionFragments.get(i).isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(questionFragments.get(i)).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, questionFragments.get(index)).commit();
    }

    /**
     * Bound to the main looper, so the first question's fragment transaction runs there whichever
     * thread parseQuestions was called from.
     */
    public Handler startHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showQuestion(0);
        }
    };

    /**
     * If the platform is active, the user id is set and the ad is shown at once. Otherwise
     * awaitingAd is set, and a load starts only when the manager is not ready. In both of those
     * cases the show waits for onLoaded. The loading dialog stays up until onShow or onError.
     */
    public void onAnswer(int index, String result_length) {
        currentIndex = index;
        currentAnswer = result_length;
        loadingDialog.show();
        adManager.setListener(rewardAdListener);
        if (adManager.isPlatActive()) {
            adManager.setPlat(userId);
            adManager.show(this);
        } else {
            if (adManager.isReady()) {
                awaitingAd = true;
            } else {
                awaitingAd = true;
                adManager.setContext(activity);
                adManager.loadReward(rewardId);
            }
        }
    }

    public RewardListener rewardAdListener = new RewardListener() {
        @Override
        public void onLoaded() {
            // awaitingAd is cleared before show, so a further onLoaded does not show the ad again.
            if (awaitingAd) {
                awaitingAd = false;
                adManager.show(activity);
            }
        }

        @Override
        public void onShow() {
            loadingDialog.dismiss();
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onReward(String adPlatform) {
            // Recording is left to onResume. An outside listener in RewardAdHolder, if one is set,
            // is also notified.
            rewarded = true;
            RewardListener listener = RewardAdHolder.rewardListener;
            if(listener != null){
                listener.onReward(adPlatform);
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(String code, String message) {
            // rewarded stays false, so no answer is recorded and the current question remains.
            loadingDialog.dismiss();
        }

        @Override
        public void onVideoStart() {
        }
    };
}
