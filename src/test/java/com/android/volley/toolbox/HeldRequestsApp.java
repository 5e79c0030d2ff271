package com.android.volley.toolbox;

import com.android.volley.Request;
import com.taltebex.salmosyproverbios.utils.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The app with its requests held back for a test to answer; in Volley's package to deliver. */
public class HeldRequestsApp extends AppController {

    public final List<Request<?>> requests = new ArrayList<>();

    @Override
    public <T> void addToRequestQueue(Request<T> request) {
        requests.add(request);
    }

    public static void answer(Request<?> request, JSONObject response) {
        ((JsonObjectRequest) request).deliverResponse(response);
    }
}
