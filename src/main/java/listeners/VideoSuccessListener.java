/*
 * Volley listener for a video play report; it logs the server's text answer under "VIDEO_PLAY".
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.taltebex.salmosyproverbios.activities.JzPlayerActivity;

/**
 * Logs the server's answer to a reported play.
 */
public class VideoSuccessListener implements Response.Listener<String> {

    public final JzPlayerActivity activity;

    public VideoSuccessListener(JzPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.d("VIDEO_PLAY", response);
    }
}
