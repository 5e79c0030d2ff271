/*
 * Plays one video with the Jzvd player, using the URL, title and thumbnail name passed as Intent
 * extras, and shows the thumbnail as the poster through Glide. When MainActivity.loginStatus is
 * anything other than "Not Login", onCreate schedules a Runnable that posts a play-count request
 * after 30 seconds. Back, the toolbar's back action and onDestroy remove that Runnable, so leaving
 * through them earlier keeps the request from being sent. Players are released on pause and on the
 * toolbar back action.
 */
package com.taltebex.salmosyproverbios.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.utils.AppController;

import config.ApiUrls;

import listeners.VideoErrorListener;
import listeners.VideoRequest;
import listeners.VideoSuccessListener;

public class JzPlayerActivity extends AppCompatActivity {

    public Handler handler;
    public Runnable videoRequestTask;
    public String contentTitle;
    public String contentImage;
    public String contentUrl;
    public JzvdStd videoPlayer;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press stops here and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }

        // Remove pending request
        if (!MainActivity.loginStatus.equals("Not Login")) {
            // The same login check guards this line as guards the handler's creation; when the
            // user is not logged in, handler stays null.
            handler.removeCallbacks(videoRequestTask);
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jz_player);

        // Delay usage count
        if (!MainActivity.loginStatus.equals("Not Login")) {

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
                    Request<String> stringRequest = new VideoRequest(JzPlayerActivity.this, Request.Method.POST, baseURL.toString(), successListener, errorListener, loginState, user_id, "playVideo", user_token);
                    // Volley's DefaultRetryPolicy adds the current timeout times the multiplier on
                    // each retry. With 10,000 ms, 2 retries and 1.0, the attempts wait about 10,
                    // 20 and 40 seconds.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 1.0f));
                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(stringRequest);
                }
            };

            // do after 30 seconds
            handler.postDelayed(videoRequestTask, 30000);
        }

        // Get extra data included in the Intent
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("contentId")) {
            String userId = extras.getString("userId");
            String contentId = extras.getString("contentId");
            contentTitle = extras.getString("contentTitle");
            contentImage = extras.getString("contentImage");
            contentUrl = extras.getString("contentUrl");
            String contentTypeId = extras.getString("contentTypeId");

            setTitle(contentTitle);
        }
        videoPlayer = findViewById(R.id.jzv_one_content_video);
        // The player is set up with the content URL and starts playing at once, before the poster
        // image has loaded.
        videoPlayer.setUp(new JZDataSource(contentUrl, ""), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
        videoPlayer.startVideo();
        String imageUrl = ApiUrls.THUMBNAILS_PATH + "" + contentImage;

        // The thumbnail URL is THUMBNAILS_PATH plus contentImage. It is center-cropped into the
        // player's poster view, with Glide caching all versions on disk.
        Glide.with(this).load(imageUrl).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(videoPlayer.posterImageView);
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
            // Same cleanup as the back button: Jzvd.releaseAllVideos() first, then the pending play-count request
            // is cancelled for logged-in users.
            case R.id.action_back:
                // release the players
                Jzvd.releaseAllVideos();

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
        // Every pause releases all players, so playback stops when the screen is left. The pending
        // play-count task is not removed here, only in onDestroy or on the back paths.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is created only for logged-in users, hence the null check.
        if (handler != null) {
            handler.removeCallbacks(videoRequestTask);
        }
    }
}
