/*
 * Stand-in for the ad service's banner and interstitial ads. No ad service runs here: this class
 * shows no ad. With no back ad to show, showInterstitial hands straight on to the callback.
 */
package managers;

import android.app.Activity;
import android.widget.RelativeLayout;

import callbacks.AdCallback;

public class AdManager {

    public final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void initialize(Activity activity) {
    }

    public void loadBanner(RelativeLayout adLayout) {
    }

    public void showInterstitial(AdCallback callback) {
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
