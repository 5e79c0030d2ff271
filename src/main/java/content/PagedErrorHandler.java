package content;

import android.util.Log;
import android.view.View;

/**
 * Records that a paged request failed; other paged state is left unchanged.
 */
public class PagedErrorHandler implements a3.r_2.a_2 {

    public final PagedFragment pagedFragment;

    public PagedErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void a(a3.v_2 error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
        // Lets PagedNoResultErrorHandler show the no-result message on a later error.
        pagedFragment.hadError = true;
        pagedFragment.loadingView.setVisibility(View.GONE);
    }
}
