package listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Writes the bitmap into the file as a JPEG. */
    static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
