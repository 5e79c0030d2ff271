/*
 * Sets the gallery's current picture, found through CurrentImage, as the wallpaper through
 * WallpaperManager, and confirms with a toast.
 */
package listeners;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

import java.io.IOException;

/**
 * Makes the current image the wallpaper.
 */
public class SetWallClickListener implements View.OnClickListener {

    public final ImgGalleryActivity activity;

    public SetWallClickListener(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = CurrentImage.of(activity);
        // Nothing happens while the current page has no bitmap picture.
        if (bitmap == null) {
            return;
        }
        try {
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            Toast.makeText(activity, R.string.txt_wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException ex) {
            Log.d("IMGS_WALL", ex.getMessage());
        }
    }
}
