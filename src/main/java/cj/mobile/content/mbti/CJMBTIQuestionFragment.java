/*
 * Shows one two-option quiz question with a native express ad below it, and reports the chosen
 * answer through a ResultCallback. The host must call configure before the view is created,
 * because onCreateView inflates with the stored activity and bindViews reads quizData and
 * pageSize. bindViews fills in the texts and picks the button label. The click handler then
 * chooses onSuccess or onFailure from that label's prefix, and onStart loads the ad once the
 * container has a measured width.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cj.ad.ly.R;

import ad.banner.NativeExpressAd2;

import app.model.ContentDetail;
import app.model.ResultCallback;

import ad.callback.ViewListener;

public class CJMBTIQuestionFragment extends Fragment {
    public RadioGroup optionGroup;
    public RadioButton optionA;
    public RadioButton optionB;
    public TextView nextButton;
    public TextView questionText;
    public FrameLayout expressContainer;
    public ContentDetail quizData;
    public ResultCallback listener;
    public Activity activity;
    public NativeExpressAd2 adLoader = new NativeExpressAd2();
    public String adCode;
    /**
     * Every pageSize-th question gets the video label; it must be non-zero, since bindViews takes
     * a modulo by it and would throw on zero.
     */
    public int pageSize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ly_fragment_mbti_question, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first layout the container is still 0 wide, so loading is deferred until a
        // layout pass gives it a real width. onStart runs on every start, so the ad may load more
        // than once.
        if (expressContainer.getWidth() == 0) {
            expressContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadAd();
                    // Removing the listener keeps later layout passes from loading the ad again.
                    expressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadAd();
        }
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public CJMBTIQuestionFragment configure(Activity activity, String adCode, ContentDetail quizData, int pageSize, ResultCallback listener) {
        this.activity = activity;
        this.quizData = quizData;
        this.listener = listener;
        this.adCode = adCode;
        this.pageSize = pageSize;
        return this;
    }

    public void loadAd() {
        // The ad is sized to the container's current width, with 0 passed for the height.
        adLoader.loadAd(activity, expressContainer.getWidth(), 0, adCode, new ViewListener() {
            @Override
            public void onClose(View view) {
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onViewAttached(View view) {

            }

            @Override
            public void onViewDetached(View view) {
                // The ad's view is added to the container only in this callback; the other
                // callbacks do nothing.
                expressContainer.addView(view);
            }
        });
    }

    public void bindViews(View view) {
        optionGroup = view.findViewById(R.id.rg_option);
        optionA = view.findViewById(R.id.rb_optionA);
        optionB = view.findViewById(R.id.rb_optionB);
        nextButton = view.findViewById(R.id.tv_next);
        questionText = view.findViewById(R.id.tv_question);
        expressContainer = view.findViewById(R.id.fl_native_express);
        // Every pageSize-th question asks the user to watch a video before moving on
        if (quizData.getCount() == quizData.getAmount()) {
            // count is zero-based. With pageSize 5, count 4 gives (4+1)%5 == 0 and the video
            // label. When count equals amount, this is the last question and the label says to
            // view results.
            if ((quizData.getCount() + 1) % pageSize == 0) {
                nextButton.setText("观看视频查结果");
            } else {
                nextButton.setText("查看结果");
            }
        } else {
            if ((quizData.getCount() + 1) % pageSize == 0) {
                nextButton.setText("观看视频下一题");
            } else {
                nextButton.setText("下一题");
            }
        }
        // Shown one-based, e.g. count 4 and amount 19 render as "5/20. " followed by the key.
        questionText.setText((quizData.getCount() + 1) + "/" + (quizData.getAmount() + 1) + ". " + quizData.getKey());
        optionA.setText(quizData.getLabel());
        optionB.setText(quizData.getContent());
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionGroup.getCheckedRadioButtonId() == R.id.rb_optionA) {
                    // The label chosen in bindViews decides the callback: a label with the video
                    // prefix reports onSuccess, and any other reports onFailure. Option A passes
                    // the value field and option B passes the unit field.
                    if (nextButton.getText().toString().startsWith("观看视频")) {
                        listener.onSuccess(quizData.getCount(), quizData.getValue());
                    } else {
                        listener.onFailure(quizData.getCount(), quizData.getValue());
                    }
                } else if (optionGroup.getCheckedRadioButtonId() == R.id.rb_optionB) {
                    if (nextButton.getText().toString().startsWith("观看视频")) {
                        listener.onSuccess(quizData.getCount(), quizData.getUnit());
                    } else {
                        listener.onFailure(quizData.getCount(), quizData.getUnit());
                    }
                } else {
                    // If neither option is checked, no callback fires and a toast asks the user to
                    // pick one.
                    Toast.makeText(activity, "选中选项后才能看下一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
