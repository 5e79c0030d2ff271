package content;

import static com.taltebex.salmosyproverbios.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.TestApi;
import com.taltebex.salmosyproverbios.activities.MainActivity;

import config.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    private MainActivity activity;

    @Before
    public void openMain() {
        TestApi.SERVER.port();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private WebViewFragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String pageShown(WebViewFragment page) {
        return shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theMenuOpensTheServersPage() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_page);
        WebViewFragment page = shown();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals(activity.getString(R.string.title_page), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.sub_title_page),
                ((TextView) page.getView().findViewById(R.id.tv_f_webview_sub_title)).getText().toString());
        assertTrue(pageShown(page).contains(activity.getString(R.string.txt_loading)));
        assertTrue(dialog.isShowing());

        waitFor(() -> pageShown(page).contains("<h3>About</h3>"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedRequestEndsTheDialogAndKeepsTheLoadingPage() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString("title", "Missing");
        arguments.putString("sub_title", "");
        arguments.putString("url", ApiUrls.BASE_URL + "page?name=missing");
        WebViewFragment missing = new WebViewFragment();
        missing.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, missing).commit();
        WebViewFragment page = shown();
        Dialog dialog = ShadowDialog.getLatestDialog();

        waitFor(() -> !dialog.isShowing());
        assertTrue(pageShown(page).contains(activity.getString(R.string.txt_loading)));
    }

    @Test
    public void offlineShowsASnackbarWhoseRetryGoesBackToTheLists() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_page);
        WebViewFragment page = shown();
        waitFor(() -> page.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        TextView retry = page.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action);
        TextView text = page.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.txt_no_internet), text.getText().toString());
        assertEquals(activity.getString(R.string.txt_retry), retry.getText().toString());
        assertEquals(activity.getColor(R.color.colorYellow), retry.getCurrentTextColor());

        retry.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ListFragment);
    }
}
