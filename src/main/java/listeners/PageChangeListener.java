/*
 * Reports a "total_views" stat for the image behind each page the gallery pager selects, reading
 * its id from the activity's imageList at that page's position.
 */
package listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

import org.json.JSONException;

/**
 * Counts a view of each gallery image whose page is selected.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ImgGalleryActivity activity;

    public PageChangeListener(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A position with no entry, or an entry without "image_id", is logged and not counted.
        try {
            activity.updateImageStat(activity.imageList.getJSONObject(position).getString("image_id"), "total_views");
        } catch (JSONException ex) {
            Log.d("IMGS_PAGE", ex.getMessage());
        }
    }
}
