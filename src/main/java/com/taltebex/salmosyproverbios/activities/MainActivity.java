/*
 * Starts on the list screen and swaps in other screens or the gallery from the options menu.
 * onCreate puts a ListFragment into main_container only on a fresh start. Each menu choice either
 * starts ImgGalleryActivity at its first image or replaces the container through showFragment,
 * which pushes the change onto the back stack.
 */
package com.taltebex.salmosyproverbios.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltebex.salmosyproverbios.R;

import config.ApiUrls;

import content.ListFragment;
import content.PagedFragment;
import content.WebViewFragment;

/**
 * The app's start: the content lists, and a menu to the gallery, the paged list and the web page.
 */
public class MainActivity extends AppCompatActivity {

    // Set by a sign-in, with AppController's userId and userToken.
    public static String loginStatus = "Not Login";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On re-creation the fragment manager restores the fragments it held, so adding a
        // ListFragment again would stack a second one.
        if (savedInstanceState == null) {
            // Not added to the back stack, so Back from the list screen leaves the activity rather
            // than emptying the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new ListFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_gallery:
                // Index 0 opens the gallery at its first image.
                startActivity(new Intent(this, ImgGalleryActivity.class).putExtra("img_selected", 0));
                return true;
            case R.id.action_paged:
                showFragment(new PagedFragment());
                return true;
            case R.id.action_page:
                // The web screen gets its title, subtitle and address as fragment arguments.
                Bundle arguments = new Bundle();
                arguments.putString("title", getString(R.string.title_page));
                arguments.putString("sub_title", getString(R.string.sub_title_page));
                arguments.putString("url", ApiUrls.PAGE_URL);
                WebViewFragment fragment = new WebViewFragment();
                fragment.setArguments(arguments);
                showFragment(fragment);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
