/*
 * Builds ContentItem objects from a JSON array of content records and appends them to the
 * fragment's thirdItems list. It then attaches a new ContentAdapter over that list to
 * thirdListView and hides the loading view. Each field is read by key, and a record that throws on
 * any key is dropped as a whole. Because the list is never cleared here, items from successive
 * responses pile up.
 */
package content;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wd.ContentItem;
import ud.ContentAdapter;

public class FeedResponseHandler implements Response.Listener<JSONArray> {

    /**
     * Fragment whose thirdItems, thirdAdapter, thirdListView and loadingView this handler changes.
     */
    public final ListFragment fragment;

    public FeedResponseHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONArray contentArray = (JSONArray) response;
        contentArray.length();

        for (int i = 0; i < contentArray.length(); i++) {
            ContentItem item = new ContentItem();
            // getString throws on a missing key. The item keeps the fields read before it and is
            // skipped by the catch.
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
            // Only items whose every key was read reach this add, so partial items never enter the
            // list.
            fragment.thirdItems.add(item);
        }
        // Each response creates a new adapter over the same list, keeping older items shown. An
        // empty array adds nothing, but the adapter is still attached and the loading view hidden.
        fragment.thirdAdapter = new ContentAdapter(fragment.getActivity(), fragment.thirdItems);
        fragment.thirdListView.setAdapter(fragment.thirdAdapter);
        fragment.loadingView.setVisibility(View.GONE);
    }
}
