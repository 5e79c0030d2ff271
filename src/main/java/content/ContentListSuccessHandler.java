/*
 * Parses a JSON array of content records into ContentItem objects and adds them to the fragment's
 * firstItems list. After the loop it wraps that list in a new ContentAdapter, sets it on
 * firstListView and hides the loading view. A record with any missing key throws partway through
 * and is skipped entirely. Nothing clears firstItems here, so each response grows the list
 * further.
 */
package content;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wd.ContentItem;
import ud.ContentAdapter;

public class ContentListSuccessHandler implements Response.Listener<JSONArray> {

    /**
     * Fragment whose firstItems, firstAdapter, firstListView and loadingView are updated by this
     * handler.
     */
    public final ListFragment fragment;

    public ContentListSuccessHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray contentArray = (JSONArray) response;

        contentArray.length();

        for (int i = 0; i < contentArray.length(); i++) {
            ContentItem item = new ContentItem();
            // getString throws if a key is missing. The item then keeps only the fields read
            // before it, and the catch skips it.
            try {
                JSONObject content = contentArray.getJSONObject(i);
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
            // Only records that passed every getString call get here, so no half-filled item is
            // added.
            fragment.firstItems.add(item);
        }
        // The adapter is rebuilt on each call over the shared list, so earlier items stay visible.
        // With an empty array no item is added, yet the adapter is still set and loading hidden.
        fragment.firstAdapter = new ContentAdapter(fragment.getActivity(), fragment.firstItems);
        fragment.firstListView.setAdapter(fragment.firstAdapter);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
