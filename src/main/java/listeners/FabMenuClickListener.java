package listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.taltebex.salmosyproverbios.R;
import com.taltebex.salmosyproverbios.activities.ImgGalleryActivity;

/**
 * Opens the FAB menu, showing the three option layouts stacked above the FAB, or closes it when
 * it is open.
 */
public class FabMenuClickListener implements View.OnClickListener {

    public final ImgGalleryActivity activity;

    public FabMenuClickListener(ImgGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fabMenuOpen) {
            activity.resetFabMenu();
            return;
        }
        activity.fabMenuOpen = true;

        float step = activity.getResources().getDimension(R.dimen.fab_menu_step);
        LinearLayout[] layouts = {activity.layoutShare, activity.layoutSave, activity.layoutSetWall};
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setVisibility(View.VISIBLE);
            layouts[i].animate().translationY(-step * (i + 1));
        }
    }
}
