package content;

import android.util.Log;
import android.view.View;

import com.taltebex.salmosyproverbios.R;

public class PagedNoResultErrorHandler implements a3.r_2.a_2 {

    public final PagedFragment pagedFragment;

    public PagedNoResultErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void a(a3.v_2 error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
        // The message appears only if PagedErrorHandler already set hadError; otherwise this error
        // just ends loading.
        if (pagedFragment.hadError) {
            pagedFragment.messageTextView.setText(R.string.txt_no_result);
            pagedFragment.messageTextView.setVisibility(View.VISIBLE);
        }
        // Marks loading as finished even though the request failed.
        pagedFragment.loadFinished = true;
    }
}
