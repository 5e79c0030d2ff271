/*
 * Volley error listener for a video play report; it only logs the error.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltebex.salmosyproverbios.activities.JzPlayerActivity;

/**
 * Logs a failed play report.
 */
public class VideoErrorListener implements Response.ErrorListener {

    public final JzPlayerActivity activity;

    public VideoErrorListener(JzPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The concatenation gives a string even when error is null.
        Log.d("VIDEO_PLAY_ERROR", "" + error);
    }
}
