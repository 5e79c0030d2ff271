/*
 * Builds three horizontal lists and asks the server for each one when the view is made.
 * requestList queues one GET per list number on the app's shared Volley queue, each with its own
 * success and error handler. Those handlers receive this fragment, so they can reach its public
 * views, adapters and item lists. The three requests are independent, so one list can fill while
 * another fails.
 */
package content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * The home screen: three content lists, each asked from the server when the view is created.
 */
public class ListFragment extends Fragment {

    public RecyclerView firstListView;
    public RecyclerView secondListView;
    public RecyclerView thirdListView;
    public View loadingView;

    public ContentAdapter firstAdapter;
    public ContentAdapter secondAdapter;
    public ContentAdapter thirdAdapter;

    /**
     * One item list per row, kept with the fragment rather than the view, so they outlive a
     * re-created view until they are cleared below.
     */
    public ArrayList<ContentItem> firstItems = new ArrayList<>();
    public ArrayList<ContentItem> secondItems = new ArrayList<>();
    public ArrayList<ContentItem> thirdItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        loadingView = view.findViewById(R.id.list_loading);
        firstListView = listView(view, R.id.first_list);
        secondListView = listView(view, R.id.second_list);
        thirdListView = listView(view, R.id.third_list);

        // The handlers append, so a view made anew starts from empty lists.
        firstItems.clear();
        secondItems.clear();
        thirdItems.clear();
        requestList(1, new ContentListSuccessHandler(this), new ListErrorHandler(this));
        requestList(2, new ContentListResponseHandler(this), new ProgressErrorHandler(this));
        requestList(3, new FeedResponseHandler(this), new FeedErrorHandler(this));
        return view;
    }

    private RecyclerView listView(View view, int id) {
        RecyclerView listView = view.findViewById(id);
        // Horizontal and not reversed, so items run left to right.
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return listView;
    }

    /**
     * The list number picks the row on the server: list 2 asks for the content address plus
     * "?list=2". The body is null, so the request is a plain GET.
     */
    private void requestList(int list, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        AppController.getInstance().addToRequestQueue(new JsonArrayRequest(Request.Method.GET,
                ApiUrls.CONTENT_URL + "?list=" + list, null, listener, errorListener));
    }
}
