/*
 * Adds each fully readable content record from a JSON page to the paged fragment's items and
 * notifies its adapter after each add, then hides the loading view. The adapter is reused rather
 * than replaced, so the list grows page by page. Before parsing it sets loadFinished, and it keeps
 * the content_id of the last record read in lastContentId.
 */
package content;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wd.ContentItem;

public class PagedResponseHandler implements Response.Listener<JSONArray> {

    public final PagedFragment pagedFragment;

    public PagedResponseHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray contentArray = (JSONArray) response;

        // Set first, so it holds even for an empty array or when every record throws.
        pagedFragment.loadFinished = true;

        contentArray.length();

        for (int i = 0; i < contentArray.length(); i++) {
            ContentItem item = new ContentItem();
            try {
                JSONObject content = contentArray.getJSONObject(i);
                // Stored before any other field, so a record that fails later still updates it.
                // For ids 7, 8 and 9 with 9 missing user_role_title, lastContentId becomes 9 while
                // only 7 and 8 are added.
                pagedFragment.lastContentId = content.getString("content_id");
                item.contentId = content.getString("content_id");
                item.contentTitle = content.getString("content_title");
                item.contentImage = content.getString("content_image");
                item.contentPublishDate = content.getString("content_publish_date");
                item.categoryTitle = content.getString("category_title");
                item.contentDuration = content.getString("content_duration");
                item.contentViewed = content.getString("content_viewed");
                item.contentUrl = content.getString("content_url");
                item.contentTypeTitle = content.getString("content_type_title");
                item.contentTypeId = content.getString("content_type_id");
                item.contentUserRoleId = content.getString("content_user_role_id");
                item.contentOrientation = content.getString("content_orientation");
                item.userRoleTitle = content.getString("user_role_title");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            pagedFragment.items.add(item);
            // notify the adapter's observers that the data changed
            pagedFragment.adapter.notifyDataSetChanged();
        }
        pagedFragment.loadingView.setVisibility(View.GONE);
    }
}
