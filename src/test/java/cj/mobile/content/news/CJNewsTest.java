package cj.mobile.content.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJNewsTest {
    @Test
    public void browsingTheTimeAndReadingTheArticlesEndsTheRewardTask() throws Exception {
        Screens.start();
        CJNewsActivity news = Robolectric.buildActivity(CJNewsActivity.class, new Intent()
                .putExtra("downTime", 1).putExtra("readCount", 1).putExtra("title", "新闻")).setup().get();
        NewsTypeFragment top = news.fragments.get(0);
        Screens.until(() -> top.newsItems.size() == 5);
        assertEquals("今冬首场寒潮来袭 多地气温骤降", top.newsItems.get(0).getPrice92());
        ((NewsRecycerAdapter.ContentHolder) top.recyclerView.findViewHolderForAdapterPosition(0)).newsContainer.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(news).getNextStartedActivityForResult();

        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, opened.intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, details.rewardView.getVisibility());
        details.back(null);
        assertEquals(100, shadowOf(details).getResultCode());
        shadowOf(news).receiveResult(opened.intent, 100, shadowOf(details).getResultIntent());
        assertEquals(View.GONE, news.rewardView.getVisibility());
    }
}
