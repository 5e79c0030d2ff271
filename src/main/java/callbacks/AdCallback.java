package callbacks;

import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

/**
 * What happens when the gallery's back ad is over: the gallery closes.
 */
public class AdCallback {

    public final ImgGalleryActivity activity;

    public AdCallback(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    public void onAdDismissed() {
        activity.finish();
    }
}
