package listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

/**
 * The picture shown on the gallery's current page, for the save, share and wallpaper buttons.
 */
final class CurrentImage {

    /**
     * The current page's bitmap, or null while no page or picture is there.
     */
    static Bitmap of(ImgGalleryActivity activity) {
        View page = activity.viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + activity.viewPager.getCurrentItem());
        if (page == null) {
            return null;
        }
        Drawable drawable = ((ImageView) page.findViewById(R.id.image)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
