package hr.calririx.matchtracker;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.android.volley.RequestQueue;

import hr.calririx.matchtracker.Application.App;

/**
 * Hosts LeagueListFragment and implements its Callbacks, which the fragment's onAttach requires or
 * it throws IllegalStateException.
 */
public class LeagueActivity extends ActionBarActivity implements LeagueListFragment.Callbacks {
    private static String TAG = ListFragment.class.getName();

    private int country_id;
    private int league_id;

    private boolean waitForPreviousGames;

    private RequestQueue mRequestQueue;
    private App app;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamelist);

        // Tablets are locked to landscape, phones to portrait
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, so adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            LeagueListFragment fragment = new LeagueListFragment();

            // Add the fragment to the activity.
            if (fragment != null) {

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.gamelist_container, fragment, "GameListFragment")
                        .commit();
                // Set after commit() but still in time: commit is asynchronous, so the fragment's
                // onCreate, which builds its URL from country_id, runs later. Without the extra, as
                // when a league's games go up, it is the international list (217).
                fragment.country_id = getIntent().getIntExtra("country_id", 217);
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

            // country_name wins over league_name. Whichever is present is stored, so a later
            // launch without either name falls back to the last stored title.
            if (getIntent().getStringExtra("country_name") != null) {
                mTitle = getIntent().getStringExtra("country_name");
                sp.edit().putString("gameListActivityTitle", mTitle).apply();
            }
            else
            if (getIntent().getStringExtra("league_name") != null) {
                mTitle = getIntent().getStringExtra("league_name");
                sp.edit().putString("gameListActivityTitle", mTitle).apply();
            }
            else {
                //Da poslije screen orientation change-a ne izgubi naslov
                mTitle = sp.getString("gameListActivityTitle", "Matches");
            }

            setTitle(mTitle);

            //Preuzmi country_id iz intenta
            country_id = getIntent().getIntExtra("country_id", -2);

            // -2 is the "no extra" default. Any real value, including -1, is stored for later
            // launches.
            if (country_id > -2) {
                sp.edit().putInt("gameListActivityCountryId", country_id).apply();
            }
            else {
                //Da poslije screen orientation change-a ne izgubi country_id
                country_id = sp.getInt("gameListActivityCountryId", -2);
            }
        }

        app = (App) this.getApplication();
        // App's one queue, which the fragment's onCreate also reads through app.getRequestQueue().
        mRequestQueue = app.getRequestQueue();

        app.createImageCache();

        // Tablets are locked to landscape, phones to portrait
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onItemSelected(String id) {

    }

    /**
     * Called from LeagueListFragment.onResume in single-pane mode.
     */
    public void setActionBarTitle(String title) {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }
}
