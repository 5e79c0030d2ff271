/*
 * On a request error, hides the paged fragment's loading view, logs the error and sets hadError.
 * PagedNoResultErrorHandler later reads that flag to decide whether to show the no-result message.
 */
package content;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PagedErrorHandler implements Response.ErrorListener {

    public final PagedFragment pagedFragment;

    public PagedErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
        pagedFragment.hadError = true;
        pagedFragment.loadingView.setVisibility(View.GONE);
    }
}
