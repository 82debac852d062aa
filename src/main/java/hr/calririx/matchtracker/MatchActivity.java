/*
 * Shows a single match. On first creation it places a MatchFragment in match_container, passing
 * the header string from the launching Intent as its argument, and fixes the orientation by the
 * tablet resource flag. It takes App's request queue, creates the image cache and shows no options
 * menu.
 */
package hr.calririx.matchtracker;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;

import com.android.volley.RequestQueue;

import hr.calririx.matchtracker.Application.App;

public class MatchActivity extends ActionBarActivity implements MatchFragment.OnFragmentInteractionListener{
    private CharSequence mTitle;
    private App app;
    private RequestQueue mRequestQueue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        if (getResources().getBoolean(R.bool.is_tablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start; after recreation the fragment manager restores the fragment with
        // its arguments.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            MatchFragment fragment = new MatchFragment();
            // A missing header extra is stored as null.
            arguments.putString("header", getIntent().getStringExtra("header"));
            fragment.setArguments(arguments);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.match_container, fragment)
                        .commit();
            }
        }

        app = (App)getApplication();
        mRequestQueue = app.getRequestQueue();
        // Uses App's one Volley queue and image cache, as MainActivity does, so no screen leaves
        // a queue of its own running.
        app.createImageCache();

        if (getResources().getBoolean(R.bool.is_tablet)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu hidden, leaving only the up button enabled in
        // onCreate.
        return false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
