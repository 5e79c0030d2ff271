/*
 * Shows all content in a vertical list, fetched a page at a time. The first page is asked for only
 * while items is empty. After that, a scroll listener asks for the next page whenever the list can
 * no longer scroll down and loadFinished holds. Every request sends lastContentId, and the
 * handlers receive this fragment, so they can work on its public items, flags and views.
 */
package content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.utils.AppController;

import config.ApiUrls;

import java.util.ArrayList;

import org.json.JSONArray;

import ud.ContentAdapter;
import wd.ContentItem;

/**
 * All content, one page at a time: the next page is asked for when the list is scrolled to its
 * end, after the item with id lastContentId.
 */
public class PagedFragment extends Fragment {

    public RecyclerView listView;
    public ContentAdapter adapter;
    public ArrayList<ContentItem> items = new ArrayList<>();
    public View loadingView;
    public TextView messageTextView;

    /**
     * "0" makes the first request ask for "?last_id=0".
     */
    public String lastContentId = "0";
    /**
     * Gates the scroll requests; nothing in this class sets it to true.
     */
    public boolean loadFinished = false;
    /**
     * Picks which error handler the next page request gets.
     */
    public boolean hadError = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paged, container, false);
        loadingView = view.findViewById(R.id.paged_loading);
        messageTextView = view.findViewById(R.id.paged_message);
        listView = view.findViewById(R.id.paged_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same items list, so a re-created view shows what was already
        // loaded.
        adapter = new ContentAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        // The fragment instance outlives its view on the back stack, so a list that is already
        // loaded is shown as is, with no new first request and no loading view.
        if (items.isEmpty()) {
            requestPage(new PagedResponseHandler(this), new EmptyResultErrorHandler(this));
        } else {
            loadingView.setVisibility(View.GONE);
        }

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the list is too
                // short to scroll at all.
                if (loadFinished && !recyclerView.canScrollVertically(1)) {
                    loadingView.setVisibility(View.VISIBLE);
                    requestPage(new PagedFeedResponseHandler(PagedFragment.this), hadError
                            ? new PagedNoResultErrorHandler(PagedFragment.this)
                            : new PagedErrorHandler(PagedFragment.this));
                }
            }
        });
        return view;
    }

    private void requestPage(Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET,
                ApiUrls.CONTENT_URL + "?last_id=" + lastContentId, null, listener, errorListener));
    }
}
