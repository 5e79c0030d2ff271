package content;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the page's HTML, the "page_content" of the first element the server sends, in place of
 * the loading page.
 */
public class WebResponseListener implements Response.Listener<JSONArray> {

    public final WebViewFragment fragment;
    public final ProgressDialog dialog;

    public WebResponseListener(WebViewFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        dialog.dismiss();
        try {
            String html = response.getJSONObject(0).getString("page_content");
            fragment.webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
        } catch (JSONException ex) {
            Log.d("WEB_PAGE", ex.getMessage());
        }
    }
}
