package com.taltebex.salmosyproverbios.activities;

import a3.o;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import cn.jzvd.JzvdStd;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.utils.AppController;

import config.ApiUrls;

import k2.m_2;
import k2.p_2;

import listeners.VideoErrorListener;
import listeners.VideoRequest;
import listeners.VideoSuccessListener;

import n3.i_2;
import n3.l_2;

/**
 * Plays one video described by Intent extras. For logged-in users it also schedules a play-count
 * request that fires after 30 s unless the user leaves first.
 */
public class JzPlayerActivity extends f.e_2 {

    public Handler handler;
    public Runnable videoRequestTask;
    public String contentTitle;
    public String contentImage;
    public String contentUrl;
    public JzvdStd videoPlayer;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public void onBackPressed() {
        // When p_2.b() returns true the back press stops here and the activity stays open.
        if (p_2.b()) {
            return;
        }

        // Remove pending request
        if (!MainActivity.loginStatus.equals("Not Login")) {
            // handler and videoRequestTask exist only when logged in, so the same loginStatus
            // check must guard the cancel, or handler would be null.
            handler.removeCallbacks(videoRequestTask);
        }

        x.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_player);

        // Delay usage count
        if (!MainActivity.loginStatus.equals("Not Login")) {

            // The play counts only if the user stays 30 000 ms. Back or the menu's back item
            // removes the task before it runs.
            handler = new Handler();
            videoRequestTask = new Runnable() {
                @Override
                public void run() {
                    String loginState = MainActivity.loginStatus;
                    String user_id = ((AppController) getApplication()).userId;
                    String user_token = ((AppController) getApplication()).userToken;
                    VideoSuccessListener successListener = new VideoSuccessListener(JzPlayerActivity.this);
                    VideoErrorListener errorListener = new VideoErrorListener(JzPlayerActivity.this);
                    StringBuilder baseURL = new StringBuilder();
                    baseURL.append(ApiUrls.PLAY_VIDEO_URL).append("?api_key=").append("YOUR_API_KEY");
                    o stringRequest = new VideoRequest(JzPlayerActivity.this, 1, baseURL.toString(), successListener, errorListener, loginState, user_id, "playVideo", user_token);
                    stringRequest.B = new a3.f_2(10000, 2, 1.0f);
                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(stringRequest);
                }
            };

            // do after 30 seconds
            handler.postDelayed(videoRequestTask, 30000);
        }

        // Get extra data included in the Intent
        Bundle extras = getIntent().getExtras();

        // Without "contentId", contentUrl and contentImage stay null and are still used. The
        // thumbnail URL then ends in "null".
        if (extras != null && extras.containsKey("contentId")) {
            String userReport = extras.getString("userId");
            String contentId = extras.getString("contentId");
            contentTitle = extras.getString("contentTitle");
            contentImage = extras.getString("contentImage");
            contentUrl = extras.getString("contentUrl");
            String contentTypeId = extras.getString("contentTypeId");

            setTitle(contentTitle);
        }
        videoPlayer = findViewById(R.id.jzv_one_content_video);
        videoPlayer.H(new k2.a_2(contentUrl, ""), 0, m_2.class);
        videoPlayer.N();
        String imageUrl = ApiUrls.THUMBNAILS_PATH + "" + contentImage;

        com.bumptech.glide.b_2.e(this).l(imageUrl).a(((w3.g_2) new w3.g_2().r(l_2.c, new i_2())).d(g3.m_2.a)).B(videoPlayer.n0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Same cleanup as the back button: p_2.B() first, then the pending play-count request
            // is cancelled for logged-in users.
            case R.id.action_back:
                // release the players
                p_2.B();

                // Cancel the pending play count request
                if (!MainActivity.loginStatus.equals("Not Login")) {
                    //remove request
                    handler.removeCallbacks(videoRequestTask);
                }

                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        p_2.B();
    }

}
