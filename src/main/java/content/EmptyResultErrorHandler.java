package content;

import android.util.Log;
import android.view.View;

import com.taltebex.salmosyproverbios.R;

public class EmptyResultErrorHandler implements a3.r_2.a_2 {

    public final PagedFragment pagedFragment;

    public EmptyResultErrorHandler(PagedFragment pagedFragment) {
        this.pagedFragment = pagedFragment;
    }

    @Override
    public void a(a3.v_2 error) {
        pagedFragment.loadingView.setVisibility(View.GONE);
        Log.i("SampleApp Volley Error: ", "" + error);
        // Loading counts as finished on any error. Unlike PagedNoResultErrorHandler, hadError is
        // not read here.
        pagedFragment.loadFinished = true;
        pagedFragment.messageTextView.setText(R.string.txt_no_result);
        pagedFragment.messageTextView.setVisibility(View.GONE);
    }
}
