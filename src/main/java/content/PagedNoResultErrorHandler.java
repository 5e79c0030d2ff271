/*
 * On a request error, hides the loading view, logs the error and marks loading finished. The
 * no-result message is shown only when hadError was already true, as PagedErrorHandler sets it on
 * a failure.
 */
package content;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.taltebex.salmosyproverbios.R;

public class PagedNoResultErrorHandler implements Response.ErrorListener {

    public final PagedFragment pagedFragment;

    public PagedNoResultErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
        // When hadError is false, this error changes no message and only ends loading.
        if (pagedFragment.hadError) {
            pagedFragment.messageTextView.setText(R.string.txt_no_result);
            pagedFragment.messageTextView.setVisibility(View.VISIBLE);
        }
        pagedFragment.loadFinished = true;
    }
}
