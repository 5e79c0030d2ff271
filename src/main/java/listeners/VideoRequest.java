/*
 * A Volley StringRequest that carries four form parameters, filled once in the constructor and
 * handed to Volley through getParams.
 */
package listeners;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a video play: sends the login state, user id, action and user token as form parameters.
 */
public class VideoRequest extends StringRequest {

    /**
     * Built once per request, and getParams returns this same map on every call.
     */
    private final Map<String, String> params = new HashMap<>();

    public VideoRequest(Context context, int method, String url,
                        Response.Listener<String> listener, Response.ErrorListener errorListener,
                        String loginState, String userId, String action, String userToken) {
        super(method, url, listener, errorListener);
        params.put("login_state", loginState);
        params.put("user_id", userId);
        params.put("action", action);
        params.put("user_token", userToken);
    }

    /**
     * Volley asks for these only on requests with a body, such as POST, and form-encodes them
     * there.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
