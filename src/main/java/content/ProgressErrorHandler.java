package content;

import android.util.Log;
import android.view.View;

/**
 * Hides the loading view and logs the error; the lists keep their contents.
 */
public class ProgressErrorHandler implements a3.r_2.a_2 {

    public final ListFragment fragment;

    public ProgressErrorHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a3.v_2 error) {
        fragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
    }
}
