package com.taltebex.salmosyproverbios.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages beside the current one can be drawn a little smaller. Pages are found by
 * their tag "ENCHANTED_VIEWPAGER_POSITION" + position.
 */
public class CustomViewPager extends ViewPager {

    public static final float MIN_SCALE = 0.9f;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns on the scale effect: while swiping, the page leaving shrinks and the page coming in
     * grows back to full size.
     */
    public void useScale() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                scalePage(position - 1, MIN_SCALE);
                scalePage(position, 1 - (1 - MIN_SCALE) * offset);
                scalePage(position + 1, MIN_SCALE + (1 - MIN_SCALE) * offset);
                scalePage(position + 2, MIN_SCALE);
            }
        });
    }

    private void scalePage(int position, float scale) {
        View page = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        if (page != null) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
