package content;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ends the loading dialog when the page cannot be had; the loading page stays.
 */
public class WebErrorListener implements Response.ErrorListener {

    public final WebViewFragment fragment;
    public final ProgressDialog dialog;

    public WebErrorListener(WebViewFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Log.i("WEB_PAGE_ERROR", "" + error);
    }
}
