package com.talbeno.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppState;
import app.db.DatabaseHelper;

/**
 * The first-lesson guide as the lesson screen shows it (GuideView.show with the user's mobile as
 * key): its narration moves it on, the last page's button finishes it and tells the listener, and
 * the same key never shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideViewTest {
    private Activity activity;

    @Before
    public void start() {
        DatabaseHelper.instance = null;
        AppState.provider = null;
        new AppState.Builder().setApplication(RuntimeEnvironment.getApplication()).build();
        // every narration clip plays for 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GuideView addGuide() {
        GuideView guide = new GuideView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(guide, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        return guide;
    }

    private void play(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void guideRunsThroughItsPagesOnceThenNeverAgain() {
        GuideView guide = addGuide();
        AtomicInteger finished = new AtomicInteger();
        guide.setOnGuideListener(finished::incrementAndGet);

        assertTrue(guide.show(activity, "13800000001", false));
        play(200);
        assertEquals(0, guide.pager.getCurrentItem());

        // the first page's start button, then the narration of each page turns to the next
        View start = guide.pageAdapter.views.get(0).findViewById(R.id.iv_start);
        start.performClick();
        play(3000);
        int last = guide.pageCount - 1;
        assertEquals(last, guide.pager.getCurrentItem());
        assertEquals(0, finished.get());

        View finish = guide.pageAdapter.views.get(last).findViewById(R.id.iv_guide_finish);
        assertNotNull(finish);
        finish.performClick();
        assertEquals(1, finished.get());
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(guide.getParent() == null);

        GuideView again = addGuide();
        assertFalse(again.show(activity, "13800000001", false));
        assertTrue(addGuide().show(activity, "13800000002", false));
    }
}
