/*
 * Robolectric tests of the image gallery against the API server that TestApi starts, covering the
 * opening page, view counts, the FAB menu, save, share, wallpaper and Back. Most tests open the
 * activity through open, then use waitFor to run the main looper until the server's counts or the
 * pager catch up. One test swaps in HeldRequestsApp to answer a request by hand, and two replace
 * ad managers with recording ones. Server counts persist between tests, so tests compare against
 * counts read before opening.
 */
package com.taltebex.salmosyproverbios.activities;

import static com.taltebex.salmosyproverbios.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import callbacks.AdCallback;

import com.android.volley.toolbox.HeldRequestsApp;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.TestApi;
import com.taltebex.salmosyproverbios.utils.AppOpenAdManager;

import java.io.File;
import java.time.Duration;

import managers.AdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImgGalleryActivityTest {

    private ActivityController<ImgGalleryActivity> controller;
    private ImgGalleryActivity activity;

    private void open(Intent extras) {
        // Touching TestApi first starts the server and sets api.url before ApiUrls is loaded.
        TestApi.SERVER.port();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgGalleryActivity.class).putExtras(extras);
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(ImgGalleryActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the gallery as MainActivity's menu does and waits for its first picture. */
    private void openGallery() throws Exception {
        open(new Intent().putExtra("img_selected", 0));
        waitFor(() -> activity.viewPager.getAdapter() != null);
        waitFor(() -> {
            View page = activity.viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
            // Waits for Picasso's own drawable, a BitmapDrawable, in the first page's image, so
            // CurrentImage finds a picture for the button tests.
            return page != null && ((ImageView) page.findViewById(R.id.image)).getDrawable()
                    .getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    private static int views(String imageId) {
        return TestApi.SERVER.count(imageId, "total_views");
    }

    @Test
    public void opensAtTheSelectedImageAndCountsEachImageShown() throws Exception {
        int second = views("2");
        int third = views("3");
        open(new Intent().putExtra("img_selected", 1));

        // Opening at index 1 counts image "2", so in this data index i shows image id i+1.
        waitFor(() -> views("2") == second + 1);
        // The server's gallery data holds three images, and the pager stays at the requested
        // index.
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.viewPager.setCurrentItem(2);
        waitFor(() -> views("3") == third + 1);
    }

    @Test
    public void opensOneOutstandingImageAndCountsIt() throws Exception {
        int before = views("3");
        // A single image passed as JSON yields a pager of one page, and that image is still
        // counted.
        open(new Intent().putExtra("outstanding", "{\"image_id\": \"3\", \"url_image\": \"blue.png\"}"));

        assertEquals(1, activity.viewPager.getAdapter().getCount());
        waitFor(() -> views("3") == before + 1);
    }

    @Test
    @Config(application = HeldRequestsApp.class)
    public void aGalleryAnswerWithStatusFalseLeavesThePagerEmpty() throws Exception {
        open(new Intent());
        HeldRequestsApp app = (HeldRequestsApp) activity.getApplication();

        // The first held request is the gallery's; answering it with STATUS false must leave the
        // pager without an adapter.
        HeldRequestsApp.answer(app.requests.get(0), new JSONObject("{\"STATUS\": false}"));
        assertNull(activity.viewPager.getAdapter());
    }

    @Test
    public void theFabOpensAndClosesItsMenu() throws Exception {
        open(new Intent().putExtra("img_selected", 0));
        activity.fabMenu.performClick();
        assertTrue(activity.fabMenuOpen);
        assertEquals(View.VISIBLE, activity.layoutSave.getVisibility());

        activity.fabMenu.performClick();
        assertFalse(activity.fabMenuOpen);
        assertEquals(View.VISIBLE, activity.layoutShare.getVisibility());
        // Closing leaves the share layout visible at first; after 200 ms of looper clock it is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.layoutShare.getVisibility());
    }

    @Test
    public void saveAsksForThePermissionThenWritesThePicture() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        openGallery();

        activity.saveButton.performClick();
        // The first tap only asks for the permission, with request code 102, and writes nothing.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(pictures.exists() && pictures.list().length > 0);

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.saveButton.performClick();
        // Once the permission is granted, the same tap writes a JPEG into Pictures.
        assertTrue(pictures.list()[0].endsWith(".jpg"));
    }

    @Test
    public void shareSendsThePictureAndAsksForTheAppOpenAdOnReturn() throws Exception {
        openGallery();
        int[] adsAsked = {0};
        // Counts showAd calls instead of showing an ad.
        activity.appOpenAdManager = new AppOpenAdManager(activity.getApplication()) {
            @Override
            public void showAd(AdCallback callback) {
                adsAsked[0]++;
            }
        };

        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The stream URI opens through the content resolver, so the provider serves the written
        // file.
        assertNotNull(activity.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        // Two leave-and-return cycles: only one ad is asked for, and the stored "app_open_token"
        // is expected to be 3 afterwards.
        controller.pause().stop().restart().start().resume();
        controller.pause().stop().restart().start().resume();
        assertEquals(1, adsAsked[0]);
        assertEquals(3, activity.prefsManager.preferences.getInt("app_open_token", 0));
    }

    @Test
    public void setWallpaperUsesThePicture() throws Exception {
        openGallery();
        activity.setWallButton.performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void backClosesAtOnceEarlyAndAfterTheBackAdLater() throws Exception {
        open(new Intent().putExtra("img_selected", 0));
        // Back right after opening finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open(new Intent().putExtra("img_selected", 0));
        boolean[] adShown = {false};
        activity.adManager = new AdManager(activity) {
            @Override
            public void showInterstitial(AdCallback callback) {
                adShown[0] = true;
                super.showInterstitial(callback);
            }
        };
        // Moves the opening time 21 seconds into the past, so Back now goes through
        // showInterstitial, and the activity still ends up finishing.
        activity.startTimeMillis -= 21_000;
        activity.onBackPressed();
        assertTrue(adShown[0]);
        assertTrue(activity.isFinishing());
    }
}
