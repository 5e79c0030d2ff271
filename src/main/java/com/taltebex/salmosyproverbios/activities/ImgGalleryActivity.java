/*
 * Shows gallery images in a swipeable pager, with a floating action menu for saving, sharing and
 * setting the wallpaper, and with banner, interstitial and app-open ads. onCreate takes one of two
 * paths. It can build a one-page pager from a JSON image passed in the "outstanding" extra.
 * Otherwise it calls loadGallery, which fetches the list through Volley and builds the pager when
 * the response arrives. Both paths store the images in imageList and report a view through
 * updateImageStat. The lifecycle callbacks share startTimeMillis, adInProgress, showAdOnRestart
 * and the "app_open_token" preference to decide when an ad may appear.
 */
package com.taltebex.salmosyproverbios.activities;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.JsonObjectRequest;

import callbacks.AdCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.utils.AppController;
import com.taltebex.salmosyproverbios.utils.AppOpenAdManager;
import com.taltebex.salmosyproverbios.utils.CustomViewPager;

import config.ApiUrls;

import java.util.ArrayList;

import listeners.FabMenuClickListener;
import listeners.PageChangeListener;
import listeners.SaveClickListener;
import listeners.SetWallClickListener;
import listeners.ShareClickListener;

import managers.AdManager;
import managers.PrefsManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImgGalleryActivity extends AppCompatActivity {

    public AdManager adManager;
    public AppOpenAdManager appOpenAdManager;
    public PrefsManager prefsManager;

    public CustomViewPager viewPager;
    /**
     * Replaced on every load: a one-element array on the "outstanding" path, the server's RSP
     * array after a successful fetch, and an empty array after any failure.
     */
    public JSONArray imageList;

    public FloatingActionButton saveButton;
    public FloatingActionButton shareButton;
    public FloatingActionButton setWallButton;

    public FloatingActionButton fabMenu;
    public LinearLayout layoutSetWall;
    public LinearLayout layoutSave;
    public LinearLayout layoutShare;

    /**
     * Cleared by resetFabMenu; the delayed hide checks it so that a menu reopened within 200 ms
     * keeps its items visible.
     */
    public boolean fabMenuOpen;

    public TextView labelShare;
    public TextView labelSetWall;
    public TextView labelSave;

    /**
     * Set in every onStart and read by onBackPressed, so the 20-second window counts from the
     * latest return to the foreground, not from first creation.
     */
    public long startTimeMillis;
    /**
     * Checked and cleared in onRestart, so each time it is set it yields at most one app-open ad.
     */
    public boolean showAdOnRestart = false;
    public boolean adLoading = false;
    /**
     * Reset to false in onStart; while it is true, back finishes at once without an interstitial.
     */
    public boolean adInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_mycoll_details);

        // Initialize Managers
        adManager = new AdManager(this);
        prefsManager = new PrefsManager(this);
        appOpenAdManager = ((AppController) getApplication()).appOpenAdManager;

        // Reset token
        prefsManager.editor.putInt("app_open_token", 1);
        prefsManager.editor.apply();

        fabMenu = (FloatingActionButton) findViewById(R.id.fabMenu);
        labelShare = (TextView) findViewById(R.id.labelFabShare);
        labelSave = (TextView) findViewById(R.id.labelFabSave);
        labelSetWall = (TextView) findViewById(R.id.labelSetWall);
        Typeface mon = ResourcesCompat.getFont(this, R.font.monb);
        labelShare.setTypeface(mon);
        labelSave.setTypeface(mon);
        labelSetWall.setTypeface(mon);

        layoutSave = (LinearLayout) findViewById(R.id.layoutSave);
        layoutSetWall = (LinearLayout) findViewById(R.id.layoutSetWall);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare);

        fabMenu.setImageResource(R.drawable.ic_add);
        // Set up FAB click listener
        fabMenu.setOnClickListener(new FabMenuClickListener(this));

        // Initialize and load the banner ad
        RelativeLayout adLayout = findViewById(R.id.adMobBannerView);
        adManager.initialize(this); // Init ad units
        adManager.loadBanner(adLayout); // Load banner

        toolbar.setTitle(getResources().getString(R.string.title_gallery));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = (CustomViewPager) findViewById(R.id.view_pager_extended);
        viewPager.useScale();

        saveButton = (FloatingActionButton) findViewById(R.id.button_save);
        shareButton = (FloatingActionButton) findViewById(R.id.button_share_image);
        setWallButton = (FloatingActionButton) findViewById(R.id.button_setwall);
        // Set listeners for buttons
        saveButton.setOnClickListener(new SaveClickListener(this));
        setWallButton.setOnClickListener(new SetWallClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));

        Bundle extras = getIntent().getExtras();

        // check if has any data from activity
        if (extras != null && extras.containsKey("outstanding")) {

            try {
                String json = extras.getString("outstanding");

                JSONObject jsonObj = new JSONObject(json);

                // Wrapped in a one-element array so that imageList has the same shape as the
                // server's list.
                imageList = new JSONArray();
                imageList.put(jsonObj);

                ArrayList<JSONObject> items = new ArrayList<JSONObject>();
                items.add(jsonObj);

                ImagePagerAdapter adapter = new ImagePagerAdapter(getApplicationContext(), items);
                viewPager.setAdapter(adapter);

                // increment the 'total_views'
                updateImageStat(jsonObj.getString("image_id"), "total_views");

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            // Position of the selected image
            int selectedImage = 0;

            // Without this extra the gallery opens at index 0.
            if (extras != null && extras.containsKey("img_selected")) {

                selectedImage = extras.getInt("img_selected");
            }

            // loading the gallery with selected image
            loadGallery(selectedImage);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // An app-open ad needs both the flag and a positive token. The flag is cleared either way,
        // while the token goes up on every restart. For example, 1 after creation becomes 2 after
        // the first restart.
        if (showAdOnRestart) {
            // Show ad if its token is greater than 0
            if (prefsManager.preferences.getInt("app_open_token", 0) > 0) {
                appOpenAdManager.showAd(null); // Pass null callback
            }
            showAdOnRestart = false;
        }
        prefsManager.editor.putInt("app_open_token", prefsManager.preferences.getInt("app_open_token", 0) + 1); // Increment token
        prefsManager.editor.apply();
    }

    @Override
    public void onBackPressed() {
        // 20 seconds threshold logic (Only show if 20 sec have passed since start)
        long timeSinceStart = System.currentTimeMillis() - startTimeMillis;
        long twentySeconds = 20 * 1000; // 20 seconds in milliseconds

        // Example: started at 5,000 ms and back pressed at 18,000 ms gives 13,000 < 20,000, so the
        // activity finishes with no ad. On the other path this method neither finishes nor calls
        // super, leaving that to the AdCallback built with this activity.
        if (adInProgress || timeSinceStart < twentySeconds) {
            finish();
            return;
        }

        // Use AdManager to show back ad
        adManager.showInterstitial(new AdCallback(this));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 102 is the request code that checkStoragePermission uses.
        switch (requestCode) {
            case 102:
                if (grantResults.length > 0) {
                    int writePermission = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTimeMillis = System.currentTimeMillis();
        adInProgress = false; // Reset flag when activity returns to foreground
    }

    /**
     * Updating the image statistics
     */
    public void updateImageStat(String imgid, String stage) {

        // Only the presence of a boolean "STATUS" is checked; if the key is missing or not a
        // boolean, the exception is logged and nothing else changes.
        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final JSONObject getResponse = (JSONObject) response;


                try {
                    getResponse.getBoolean("STATUS");
                } catch (Exception ex) {
                    Log.d("IMGS_APIEX", ex.getMessage());
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageList = new JSONArray();

                Log.d("IMGS_APIERROR", error.toString());
            }
        };

        // The image id and the column to update go in as query parameters. For example, imgid "42"
        // and stage "total_views" add "&id=42&column=total_views" after the api_key.
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.UPDATE_STATS_URL).append("?api_key=").append("YOUR_API_KEY");
        url.append("&id=").append(imgid).append("&column=").append(stage);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url.toString(), null, successListener, errorListener);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Checks the storage write permission and requests it when missing
     */
    public Boolean checkStoragePermission() {

        // Returns true only when the permission is already granted. Otherwise it starts the
        // request with code 102 and returns false at once, and the user's answer arrives later in
        // onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            String[] PERMISSIONS_STORAGE = {
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

            requestPermissions(PERMISSIONS_STORAGE, 102);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Makes one page per JSONObject in the list, in list order. Each page shows the image from
     * that object's "url_image" field.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<JSONObject> images;
        public LayoutInflater inflater;
        public Context context;

        public ImagePagerAdapter(Context context, ArrayList<JSONObject> images) {
            this.context = context;
            this.images = images;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so comparing by identity matches
            // a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View picker = inflater.inflate(R.layout.layout_viewpager, container, false);
            // Each page view gets a tag that includes its position; for example, page 3 gets
            // "ENCHANTED_VIEWPAGER_POSITION3".
            picker.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

            try {

                JSONObject imgObj = images.get(position);

                ImageView imageView = picker.findViewById(R.id.image);

                // The full address is IMAGES_PATH followed by "url_image". A missing key throws
                // before Picasso is called, and the catch below leaves that page blank.
                String fullUrl = ApiUrls.IMAGES_PATH + imgObj.getString("url_image");
                RequestCreator request = Picasso.with(context)
                        .load(fullUrl);
                // The placeholder drawable stays in the ImageView until Picasso finishes loading;
                // no completion callback is passed.
                request.placeholder(R.drawable.placeholder);
                request.into(imageView, null);

            } catch (Exception ex) {
                Log.d("IMGS_EXX", ex.getMessage());
            }

            // Added even when loading failed, so instantiateItem always returns an attached view that destroyItem can
            // later remove.
            container.addView(picker);
            return picker;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Only Error is caught here, so an exception from removeView would still
                // propagate.
                container.removeView((View) object);
            } catch (Error er) {
                Log.d("IMGS_REMOVE", er.getMessage());
            }
        }
    }

    /**
     * Slides the three action layouts back to translationY 0, then hides them 200 ms later,
     * roughly once the animation has run, unless the menu was reopened in the meantime.
     */
    public void resetFabMenu() {
        fabMenuOpen = false;

        // Move back to original position
        layoutSetWall.animate().translationY(0);
        layoutSave.animate().translationY(0);
        layoutShare.animate().translationY(0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!fabMenuOpen) {
                    layoutSetWall.setVisibility(View.GONE);
                    layoutSave.setVisibility(View.GONE);
                    layoutShare.setVisibility(View.GONE);
                }
            }
        }, 200);
    }

    /**
     * Load Gallery
     */
    public final void loadGallery(final int position) {

        Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final JSONObject getResponse = (JSONObject) response;

                try {
                    boolean serverStatus = getResponse.getBoolean("STATUS");

                    // A false STATUS, or any exception while reading the response, leaves
                    // imageList empty and does not install a new adapter.
                    if (serverStatus) {

                        imageList = getResponse.getJSONArray("RSP");

                        ArrayList<JSONObject> items = new ArrayList<JSONObject>();

                        for (int i = 0; i < imageList.length(); i++) {
                            items.add(imageList.getJSONObject(i));
                        }


                        ImagePagerAdapter adapter = new ImagePagerAdapter(getApplicationContext(), items);
                        viewPager.setAdapter(adapter);
                        // ViewPager clamps an out-of-range index to the last page. In that case
                        // imageList.getJSONObject(position) throws in the block below, so no view
                        // is counted.
                        viewPager.setCurrentItem(position);

                        try {
                            JSONObject obj = imageList.getJSONObject(position);
                            // increment the 'total_views'
                            updateImageStat(obj.getString("image_id"), "total_views");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Notify the pager that its data set changed
                        PagerAdapter pagerAdapter = viewPager.getAdapter();
                        pagerAdapter.notifyDataSetChanged();

                        // A new page listener is added on every successful load, each built with
                        // this activity.
                        viewPager.addOnPageChangeListener(new PageChangeListener(ImgGalleryActivity.this));

                    } else {
                        imageList = new JSONArray();
                    }

                } catch (Exception ex) {
                    imageList = new JSONArray();
                    Log.d("IMGS_EX", ex.getMessage());
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageList = new JSONArray();

                Log.d("IMGS_ERROR", error.toString());
            }
        };

        StringBuilder url = new StringBuilder();
        // The gallery request sends only the api_key, with no paging or filter parameters.
        url.append(ApiUrls.GALLERY_URL).append("?api_key=").append("YOUR_API_KEY");

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url.toString(), null, successListener, errorListener);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


}
