/*
 * Shares the gallery's current picture. CurrentImage writes it to a cache file, FileProvider turns
 * that file into a content URI, and a chooser sends it with ACTION_SEND. showAdOnRestart is set on
 * the activity just before leaving it.
 */
package listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

import java.io.File;
import java.io.IOException;

/**
 * Shares the current image through a chooser, from a copy in the cache folder. The app is left,
 * so the app-open ad may show on return.
 */
public class ShareClickListener implements View.OnClickListener {

    public final ImgGalleryActivity activity;

    public ShareClickListener(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = CurrentImage.of(activity);
        if (bitmap == null) {
            return;
        }
        File folder = new File(activity.getCacheDir(), "images");
        folder.mkdirs();
        // One fixed name, so each share overwrites the previous copy.
        File file = new File(folder, "shared.jpg");
        try {
            CurrentImage.writeJpeg(bitmap, file);
        } catch (IOException ex) {
            Log.d("IMGS_SHARE", ex.getMessage());
            // Without the file there is nothing to share, so no chooser opens.
            return;
        }
        // The authority must match the provider declared for this package in the manifest, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.showAdOnRestart = true;
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.txt_share)));
    }
}
