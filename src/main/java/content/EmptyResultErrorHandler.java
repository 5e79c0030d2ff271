/*
 * On any request error, hides the paged fragment's loading view, logs the error, marks loading
 * finished and always shows the no-result message.
 */
package content;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.taltebex.salmosyproverbios.R;

public class EmptyResultErrorHandler implements Response.ErrorListener {

    public final PagedFragment pagedFragment;

    public EmptyResultErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        // Concatenating with an empty string turns a null error into the text "null" before
        // logging.
        Log.i("SampleApp Volley Error: ", "" + error);
        pagedFragment.loadFinished = true;
        pagedFragment.messageTextView.setText(R.string.txt_no_result);
        pagedFragment.messageTextView.setVisibility(View.VISIBLE);
    }
}
