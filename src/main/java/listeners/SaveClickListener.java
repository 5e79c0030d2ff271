/*
 * Saves the gallery's current picture to the public Pictures folder. CurrentImage finds the bitmap
 * and writes it as a JPEG, and a toast shows once the file is written.
 */
package listeners;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

import java.io.File;
import java.io.IOException;

/**
 * Saves the current image as a JPEG into the public Pictures folder, once the storage permission
 * is granted.
 */
public class SaveClickListener implements View.OnClickListener {

    public final ImgGalleryActivity activity;

    public SaveClickListener(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without the permission nothing is saved on this tap; the tap has to be repeated once the
        // permission is granted.
        if (!activity.checkStoragePermission()) {
            return;
        }
        Bitmap bitmap = CurrentImage.of(activity);
        if (bitmap == null) {
            return;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The millisecond clock names each file, e.g. image_1234.jpg, so each tap gets its own
        // name unless two taps fall in the same millisecond.
        File file = new File(folder, "image_" + System.currentTimeMillis() + ".jpg");
        try {
            CurrentImage.writeJpeg(bitmap, file);
            Toast.makeText(activity, R.string.txt_image_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException ex) {
            // A failed write is only logged and shows no toast.
            Log.d("IMGS_SAVE", ex.getMessage());
        }
    }
}
