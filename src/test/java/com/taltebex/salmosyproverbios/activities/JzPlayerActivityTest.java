package com.taltebex.salmosyproverbios.activities;

import static com.taltebex.salmosyproverbios.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jzvd.Jzvd;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.TestApi;
import com.taltebex.salmosyproverbios.utils.AppController;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JzPlayerActivityTest {

    private static final String USER = "user-7";
    private String contentUrl;

    @Before
    public void setUp() {
        contentUrl = "http://localhost:" + TestApi.SERVER.port() + "/videos/1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(contentUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void signOut() {
        MainActivity.loginStatus = "Not Login";
    }

    /** Opens the player as a content row does. */
    private JzPlayerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JzPlayerActivity.class)
                .putExtra("contentId", "1")
                .putExtra("contentTitle", "Psalm 1")
                .putExtra("contentImage", "red.png")
                .putExtra("contentUrl", contentUrl)
                .putExtra("contentTypeId", "1");
        return Robolectric.buildActivity(JzPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheRowsVideoWithItsThumbnailAsPoster() throws Exception {
        JzPlayerActivity activity = open();

        assertEquals("Psalm 1", activity.getTitle().toString());
        assertEquals(contentUrl, activity.videoPlayer.jzDataSource.getCurrentUrl().toString());
        waitFor(() -> activity.videoPlayer.posterImageView.getDrawable() != null);
        assertNull(activity.handler);
    }

    @Test
    public void aSignedInPlayCountsAfterThirtySecondsUnlessLeftFirst() throws Exception {
        MainActivity.loginStatus = "Login";
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        app.userId = USER;
        app.userToken = "token-7";
        int before = TestApi.SERVER.plays(USER);

        JzPlayerActivity left = open();
        left.onBackPressed();
        assertTrue(left.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        Thread.sleep(300);
        assertEquals(before, TestApi.SERVER.plays(USER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> TestApi.SERVER.plays(USER) == before + 1);
    }

    @Test
    public void backLeavesFullScreenFirstAndPauseOrTheMenuReleasesThePlayer() {
        JzPlayerActivity activity = open();
        activity.videoPlayer.gotoFullscreen();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open();
        assertEquals(activity.videoPlayer, Jzvd.CURRENT_JZVD);
        activity.onPause();
        assertNull(Jzvd.CURRENT_JZVD);
        activity.videoPlayer.startVideo();
        shadowOf(activity).clickMenuItem(R.id.action_back);
        assertNull(Jzvd.CURRENT_JZVD);
        assertTrue(activity.isFinishing());
    }
}
