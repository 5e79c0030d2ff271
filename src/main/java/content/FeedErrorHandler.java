/*
 * On a request error, hides the list fragment's loading view and logs the error; lists and
 * adapters stay as they were.
 */
package content;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedErrorHandler implements Response.ErrorListener {

    public final ListFragment fragment;

    public FeedErrorHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
    }
}
