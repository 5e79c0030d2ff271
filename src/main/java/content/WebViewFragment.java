/*
 * Builds a web content screen. It sets the activity title and a subtitle from arguments, warns
 * with a snackbar when no network is available, shows a placeholder loading page in the WebView
 * and opens a cancelable progress dialog. It then queues a GET JsonArrayRequest for the url
 * argument, whose results go to WebResponseListener and WebErrorListener; both receive this
 * fragment and the dialog. All of this happens on each creation of the view.
 */
package content;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.utils.AppController;

import yd.NetworkUtils;

/**
 * Reads "title", "sub_title" and "url" from getArguments(), shows the first two, and queues a request for the
 * url on each view creation.
 */
public class WebViewFragment extends androidx.fragment.app.Fragment {

    public CoordinatorLayout coordinatorLayout;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs an arguments Bundle; a missing key gives null from Bundle.getString.
        String title = getArguments().getString("title");
        String subTitle = getArguments().getString("sub_title");

        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        getActivity().setTitle(title);

        ((TextView) view.findViewById(R.id.tv_f_webview_sub_title)).setText(subTitle);

        coordinatorLayout = view.findViewById(R.id.webviewCoordinatorLayout);
        // The check runs once per view creation, and the request below is queued whether or not
        // the network is up.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Snackbar snack = Snackbar.make(coordinatorLayout,
                    R.string.txt_no_internet, 0);
            snack.setAction(R.string.txt_retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry pops the back stack, leaving this screen instead of re-sending the
                    // request.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            snack.setActionTextColor(getResources().getColor(R.color.colorYellow));
            snack.show();
        }

        webView = view.findViewById(R.id.wvWebView2);
        webView.getSettings().setDefaultFontSize(16);
        String html = "<html dir='ltr'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #424242; text-align:justify; direction:ltr; line-height:24px;}</style></head>" +
                "<body>" + getString(R.string.txt_loading) + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8",
                "utf-8", null);

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.txt_loading));
        // Cancelable lets the user dismiss the dialog, which does not cancel the queued request.
        dialog.setCancelable(true);
        dialog.show();

        WebResponseListener webResponseListener = new WebResponseListener(this, dialog);

        WebErrorListener webErrorListener = new WebErrorListener(this, dialog);

        String url = getArguments().getString("url");

        JsonArrayRequest reqWeb = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                webResponseListener, webErrorListener);
        // A 9000 ms timeout with 2 retries and multiplier 1.0; Volley adds timeout times
        // multiplier on each retry, so the attempts wait 9000, 18000 and 36000 ms.
        reqWeb.setRetryPolicy(new DefaultRetryPolicy(
                9000,
                2,
                1.0F
        ));

        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(reqWeb);

        return view;
    }
}
