package cj.mobile.wm.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Values kept for a while: only a fetched value is kept, an empty one is fetched again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheInfoUtilTest {
    @Test
    public void anEmptyFetchIsNotKeptButAValueIs() {
        Context context = RuntimeEnvironment.getApplication();
        Deque<String> answers = new ArrayDeque<>(List.of("", "v1"));
        assertEquals("", CacheInfoUtil.getInfo(context, "t", "cache-k", false, 10, answers::poll));
        assertEquals("v1", CacheInfoUtil.getInfo(context, "t", "cache-k", false, 10, answers::poll));
        assertEquals("v1", CacheInfoUtil.getInfo(context, "t", "cache-k", false, 10, answers::poll));
    }
}
