package cj.mobile.content.mbti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.koin.core.context.GlobalContext;
import org.robolectric.android.controller.ActivityController;

import ad.core.ApiEndpoints;
import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJMBTITest {
    private static Intent quiz() {
        return new Intent().putExtra("rewardId", "content-reward").putExtra("userId", "u1")
                .putExtra("nativeExpressId", "content-native").putExtra("rewardInterval", 4);
    }

    /** The app starts Koin; each test's app starts anew. */
    @After
    public void stopApp() {
        GlobalContext.INSTANCE.stopKoin();
        ApiEndpoints.questionEndpoint = ApiEndpoints.contentHost + "/mbti/questions";
    }

    @Test
    public void theAnswersGiveTheServersTypeAfterTheRewardAdOnTheLastQuestion() throws Exception {
        Screens.start();
        ActivityController<CJMBTIActivity> controller = Robolectric.buildActivity(CJMBTIActivity.class, quiz()).setup();
        CJMBTIActivity quiz = controller.get();
        Screens.until(() -> quiz.questionFragments.size() == 4 && quiz.questionFragments.get(0).isAdded());
        for (CJMBTIQuestionFragment question : quiz.questionFragments) {
            Screens.until(question::isVisible);
            question.optionA.setChecked(true);
            question.nextButton.performClick();
        }
        Screens.until(() -> quiz.rewarded);
        controller.pause().resume();
        Screens.until(() -> quiz.resultFragment.result != null);
        assertEquals("q1a,q2a,q3a,q4a", quiz.answerHistory);
        assertEquals("ESTJ", quiz.resultFragment.alphabetView.getText().toString());
        assertEquals("总经理", quiz.resultFragment.occupationView.getText().toString());
    }

    @Test
    public void withoutQuestionsFromTheServerTheBuiltInOnesAreAsked() throws Exception {
        Screens.start();
        ApiEndpoints.questionEndpoint = ApiEndpoints.contentHost + "/mbti/none";
        CJMBTIActivity quiz = Robolectric.buildActivity(CJMBTIActivity.class, quiz()).setup().get();
        Screens.until(() -> !quiz.questionFragments.isEmpty());
        assertEquals(12, quiz.questionFragments.size());
    }
}
