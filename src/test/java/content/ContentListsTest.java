package content;

import static com.taltebex.salmosyproverbios.TestApi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.TestApi;
import com.taltebex.salmosyproverbios.activities.JzPlayerActivity;
import com.taltebex.salmosyproverbios.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wd.ContentItem;

@RunWith(RobolectricTestRunner.class)
public class ContentListsTest {

    private MainActivity activity;
    private ListFragment lists;

    @Before
    public void openLists() throws Exception {
        TestApi.SERVER.port();
        activity = Robolectric.setupActivity(MainActivity.class);
        lists = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitFor(() -> lists.firstAdapter != null && lists.secondAdapter != null && lists.thirdAdapter != null);
    }

    @Test
    public void startShowsTheThreeListsOfTheServer() {
        assertEquals("Psalm 1", lists.firstItems.get(0).contentTitle);
        assertEquals(3, lists.firstListView.getAdapter().getItemCount());
        assertEquals("Proverbs 3", lists.secondItems.get(1).contentTitle);
        assertEquals(2, lists.secondListView.getAdapter().getItemCount());
        assertEquals("7", lists.thirdItems.get(1).contentId);
        assertEquals(2, lists.thirdListView.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensThePlayerWithItsItem() {
        lists.secondListView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JzPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("contentId"));
        assertEquals(lists.secondItems.get(1).contentUrl, started.getStringExtra("contentUrl"));
        assertEquals("green.png", started.getStringExtra("contentImage"));
    }

    @Test
    public void anItemWithAMissingKeyIsSkipped() throws Exception {
        new ContentListSuccessHandler(lists).onResponse(new JSONArray("[{\"content_id\": \"9\", \"content_title\": \"Half\"}]"));

        assertEquals(3, lists.firstListView.getAdapter().getItemCount());
    }

    @Test
    public void pagedListGrowsPageByPageThenSaysNoResult() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_paged);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PagedFragment);
        PagedFragment paged = (PagedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);

        waitFor(() -> paged.items.size() >= 3);
        while (paged.items.size() < 7) {
            int shown = paged.items.size();
            scrollToEnd(paged);
            waitFor(() -> paged.items.size() > shown);
        }
        List<String> ids = new ArrayList<>();
        for (ContentItem item : paged.items) {
            ids.add(item.contentId);
        }
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), ids);
        assertEquals("7", paged.lastContentId);

        scrollToEnd(paged);
        waitFor(() -> paged.hadError);
        scrollToEnd(paged);
        waitFor(() -> paged.messageTextView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.txt_no_result), paged.messageTextView.getText().toString());
    }

    @Test
    public void pagedEndsLoadingOnAnEmptyPageAndShowsNoResultOnlyWhenNothingCameOrAfterAnError() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_paged);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof PagedFragment);
        PagedFragment paged = (PagedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitFor(() -> paged.loadFinished);
        paged.hadError = false;
        paged.loadingView.setVisibility(View.VISIBLE);
        new PagedResponseHandler(paged).onResponse(new JSONArray());
        assertEquals(View.GONE, paged.loadingView.getVisibility());
        paged.loadingView.setVisibility(View.VISIBLE);
        new PagedFeedResponseHandler(paged).onResponse(new JSONArray());
        assertEquals(View.GONE, paged.loadingView.getVisibility());
        paged.messageTextView.setVisibility(View.GONE);

        new PagedNoResultErrorHandler(paged).onErrorResponse(new VolleyError());
        assertEquals(View.GONE, paged.messageTextView.getVisibility());
        new PagedErrorHandler(paged).onErrorResponse(new VolleyError());
        new PagedNoResultErrorHandler(paged).onErrorResponse(new VolleyError());
        assertEquals(View.VISIBLE, paged.messageTextView.getVisibility());

        paged.messageTextView.setVisibility(View.GONE);
        new EmptyResultErrorHandler(paged).onErrorResponse(new VolleyError());
        assertEquals(View.VISIBLE, paged.messageTextView.getVisibility());
    }

    @Test
    public void aFailedListRequestHidesTheLoadingView() {
        lists.loadingView.setVisibility(View.VISIBLE);
        new ProgressErrorHandler(lists).onErrorResponse(new VolleyError());
        assertEquals(View.GONE, lists.loadingView.getVisibility());
    }

    private static void scrollToEnd(PagedFragment paged) {
        paged.listView.scrollBy(0, -100);
        paged.listView.scrollBy(0, 100000);
    }
}
