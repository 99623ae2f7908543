/*
 * Shows a personality-test result and a native ad inside a fragment. After setup supplies the host
 * activity, answer string and ad slot id, view creation binds the views and starts fetchResult.
 * fetchResult requests the result for the answer and falls back to the embedded sample JSON on
 * network failure, a missing "result" object or unparsable text. applyResult copies the JSON
 * fields into a ContentGroup kept in the shared result field, then signals the main-thread
 * handler, which fills the text views and inflates one row per characteristic. Separately, onStart
 * loads the ad once the ad container has a width.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cj.ad.ly.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.banner.NativeExpressAd2;

import app.model.ContentGroup;

import ad.callback.ViewListener;
import ad.core.ApiEndpoints;
import ad.core.AdLog;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

public class CJMBTIResultFragment extends Fragment {
    public Activity activity;
    public String answer;
    public String adSlotId;
    /**
     * Fallback payload in the shape the parser expects: a "result" object holding alphabet,
     * occupation, summarize and desc string arrays, plus a characteristic array of objects with
     * title and desc arrays; it is applied whenever the live response cannot be used.
     */
    public String sampleResult = "{\"reason\":\"success\",\"result\":{\"alphabet\":\"ENFJ\",\"vocabulary\":\"Protagonist\",\"occupation\":\"主角\",\"summarize\":[\"主角（ENFJ）是具有外向、直觉、感觉和判断人格特征的人。这些热情、直率的人喜欢帮助别人，他们往往有强烈的想法和价值观。他们用创造性的能量来支持他们的观点，以实现他们的目标。\\t\"],\"desc\":[\"主角 (ENFJ) 感到被召唤为生活中的更大目标服务。这些性格类型深思熟虑和理想主义，努力对其他人和周围的世界产生积极影响。他们很少回避做正确事情的机会，即使这样做绝非易事。\",\"主角是天生的领导者，这就解释了为什么在许多著名的政治家、教练和教师中都能找到这些个性。他们的热情和魅力让他们不仅在他们的职业生涯中，而且在他们生活的每一个领域，包括他们的人际关系中，都能激励他人。很少有事情能比引导朋友和亲人成长为最好的自己更能带给主角们更深的快乐和满足感。\"],\"characteristic\":[{\"title\":\"为正确的事发声\",\"desc\":[\"主角倾向于直言不讳地表达他们的价值观，包括真实性和利他主义。当某件事让他们觉得不公正或错误时，他们会直言不讳。但他们很少给人以傲慢或咄咄逼人的印象，因为他们的敏感性和洞察力引导他们以能引起他人共鸣的方式说话。\",\"这些人格类型具有不可思议的能力，可以了解人们的潜在动机和信念。有时，他们甚至可能不明白自己是如何如此迅速地抓住另一个人的思想和心灵的。这些瞬间的洞察力可以使主角成为令人难以置信的有说服力和鼓舞人心的沟通者。\",\"主角的秘密武器是他们的纯洁意图。一般来说，他们的动机是真诚地希望做正确的事，而不是渴望操纵或控制他人。即使他们不同意某人，主角也会寻找共同点。结果是，具有这种性格类型的人可以以几乎无法忽视的口才和敏感进行交流——尤其是当他们谈论他们内心深处的事情时。\"]},{\"title\":\"卷入\",\"desc\":[\"当主角关心某人时，他们想帮助解决那个人的问题——有时不惜一切代价。好消息是很多人都感谢主角的帮助和建议。毕竟，这些人在帮助他人改善生活方面享有盛誉是有原因的。\",\"但卷入他人的问题并不总是成功的秘诀。主角往往对人们可以或应该做什么以改善自己有清晰的认识，但并不是每个人都准备好做出这些改变。如果主角过于用力，他们的亲人可能会感到不满或受到不公平的评判。虽然这种性格类型以洞察力着称，但即使是最聪明的主角有时也可能误读情况或不经意间给出糟糕的建议。\"]},{\"title\":\"一路领先\",\"desc\":[\"具有这种性格类型的人是忠诚的利他主义者，随时准备面对挑战，以捍卫他们所相信的人和思想。这种信念的力量增强了主角与生俱来的领导能力，尤其是他们引导人们一起工作的能力为更大的利益服务。\",\"但他们最大的天赋实际上可能是以身作则。在他们的日常生活中，主角们揭示了如何以同情、奉献和关怀来处理看似普通的情况。对于这些人来说，即使是最小的日常选择和行动——从他们如何度过周末到他们对正在苦苦挣扎的同事说的话——都可以成为引领通往更光明未来的机会。\"]}]},\"error_code\":0}\n";
    public TextView alphabetView;
    public TextView occupationView;
    public TextView summarizeView;
    public TextView descView;
    public LinearLayout characteristicLayout;
    public FrameLayout adContainer;

    /**
     * Parsed result, written by applyResult and read by the handler; alphabet maps to name,
     * occupation to subtitle, summarize to tags, desc to aliases and characteristic to sections.
     */
    public ContentGroup result;

    public NativeExpressAd2 adLoader = new NativeExpressAd2();

    /**
     * Bound to the main looper so the view updates below run on the UI thread whatever thread
     * applyResult was called from; the message code is not checked.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            alphabetView.setText(result.getName() + "");
            occupationView.setText(result.getSubtitle());

            // Each paragraph is indented by four spaces and paragraphs are joined with newlines,
            // with none after the last; for tags ["a","b"] the text becomes "    a\n    b", and an
            // empty list yields an empty string.
            String summrize = "";
            for (int i = 0; i < result.getTags().size(); i++) {
                summrize += "    " + result.getTags().get(i);
                if (i + 1 != result.getTags().size()) {
                    summrize += "\n";
                }
            }
            summarizeView.setText(summrize);

            String desc = "";
            for (int i = 0; i < result.getAliases().size(); i++) {
                desc += "    " + result.getAliases().get(i);
                if (i + 1 != result.getAliases().size()) {
                    desc += "\n";
                }
            }

            descView.setText(desc);

            // One inflated item per section is appended to characteristicLayout, and each item's
            // paragraphs are joined with the same indentation and newline rule as above.
            for (int i = 0; i < result.getSections().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.ly_item_mbti_characteristic, null);
                TextView title = view.findViewById(R.id.tv_title);
                TextView desc2 = view.findViewById(R.id.tv_desc);

                title.setText(result.getSections().get(i).getHeading());
                String desc22 = "";
                for (int j = 0; j < result.getSections().get(i).getItems().size(); j++) {
                    desc22 += "    " + result.getSections().get(i).getItems().get(j);
                    if (j + 1 != result.getSections().get(i).getItems().size()) {
                        desc22 += "\n";
                    }
                }
                desc2.setText(desc22);

                characteristicLayout.addView(view);
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity passed to setup rather than the supplied inflater, so
        // setup must run before the fragment's view is created.
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_result, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first layout pass the container width is zero, so loading waits for a global
        // layout; the listener removes itself after the first call so that wait requests the ad
        // only once.
        if (adContainer.getWidth() == 0) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadAd();
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * Returns this so it can be chained after the constructor; the stored values are later read by
     * onCreateView, fetchResult and loadAd.
     */
    public CJMBTIResultFragment setup(Activity activity, String answer, String adSlotId) {
        this.activity = activity;
        this.answer = answer;
        this.adSlotId = adSlotId;
        return this;
    }

    public final void fetchResult() {
        RewardApi.getJson(ApiEndpoints.endpoint3 + "?answer=" + answer, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                applyResult(sampleResult);
            }

            @Override
            public void onResponse(String json) {
                AdLog.logVerbose("mbti_result", json);
                // The live response is applied only if it parses and contains a "result" object;
                // otherwise, as on a network failure, the sample payload is applied instead.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        applyResult(json);
                    } else {
                        applyResult(sampleResult);
                    }
                } catch (Exception e) {
                    applyResult(sampleResult);
                }
            }
        });
    }

    public void bindViews(View view) {
        alphabetView = view.findViewById(R.id.tv_alphabet);
        occupationView = view.findViewById(R.id.tv_occupation);
        summarizeView = view.findViewById(R.id.tv_summarize);
        descView = view.findViewById(R.id.tv_desc);
        characteristicLayout = view.findViewById(R.id.ll_characteristic);
        adContainer = view.findViewById(R.id.fl_native_express);
        // Fetching starts only after every view it will later fill has been looked up, and it runs
        // again each time the fragment's view is created.
        fetchResult();
    }

    public final void applyResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONObject throws if "result" is missing, and a missing array makes the length
            // calls fail; either exception is swallowed below, no message is sent, and the views
            // are left as they were.
            jsonObject = jsonObject.getJSONObject("result");

            result = new ContentGroup();
            result.setName(jsonObject.optString("alphabet"));
            result.setSubtitle(jsonObject.optString("occupation"));

            List<String> tags = new ArrayList<>();
            for (int i = 0; i < jsonObject.optJSONArray("summarize").length(); i++) {
                tags.add(jsonObject.optJSONArray("summarize").optString(i));
            }
            result.setTags(tags);

            List<String> aliases = new ArrayList<>();
            for (int i = 0; i < jsonObject.optJSONArray("desc").length(); i++) {
                aliases.add(jsonObject.optJSONArray("desc").optString(i));
            }
            result.setAliases(aliases);

            List<ContentGroup.Section> sections = new ArrayList<>();
            for (int i = 0; i < jsonObject.optJSONArray("characteristic").length(); i++) {
                ContentGroup.Section section = new ContentGroup.Section();
                section.setHeading(jsonObject.optJSONArray("characteristic").optJSONObject(i).optString("title"));

                List<String> items = new ArrayList<>();
                for (int j = 0; j < jsonObject.optJSONArray("characteristic").optJSONObject(i).optJSONArray("desc").length(); j++) {
                    items.add(jsonObject.optJSONArray("characteristic").optJSONObject(i).optJSONArray("desc").optString(j));
                }
                section.setItems(items);
                sections.add(section);
            }
            result.setSections(sections);
            // Sent only after all parsing has finished, so the handler always sees a fully built
            // result.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }


    //加载信息流广告
    public void loadAd() {
        // Sizes the ad by the container's measured width, which is why onStart defers this call
        // until layout has produced a non-zero width; the slot id comes from setup.
        adLoader.loadAd(activity, adContainer.getWidth(), 0, adSlotId, new ViewListener() {

            @Override
            public void onError(String adId, String error) {

            }

            @Override
            public void onClick(View adView) {
            }

            @Override
            public void onViewAttached(View adView) {
            }

            @Override
            public void onClose(View adView) {
            }

            // The ad view is placed into the container from this callback, while the other
            // callbacks leave the screen untouched.
            @Override
            public void onViewDetached(View adView) {
                adContainer.addView(adView);

            }
        });
    }

}
