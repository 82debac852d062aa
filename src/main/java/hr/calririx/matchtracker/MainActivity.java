/*
 * Runs the main screen. At start it clears the saved selection keys, sets up the navigation and
 * action-list drawers, and asks a web service for the current, previous and next match dates for
 * the filter, league, country and team held in default SharedPreferences. Those preferences are
 * the state shared by the request callback, the options menu and the game list. The callback
 * writes the returned dates there, and onPrepareOptionsMenu reads them to label the date item. The
 * prev, date, next and filter items store a new date or filter and request again. On two-pane
 * layouts the response also reloads the country list in the first container.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import hr.calririx.matchtracker.Application.App;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements ActionListDrawerFragment.ActionListDrawerCallbacks, NavigationDrawerFragment.NavigationDrawerCallbacks, AdapterView.OnItemClickListener, CountryListFragment.Callbacks, LeagueListFragment.Callbacks, GameListFragment.Callbacks, MatchMenuFragment.Callbacks, SettingsFragment.Callbacks, MatchFragment.OnFragmentInteractionListener {
    /**
     * Log tag for every log call here; it is ListFragment's class name, not this activity's.
     */
    private static String TAG = ListFragment.class.getName();

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private ActionListDrawerFragment mActionListDrawerFragment;
    /**
     * Title that restoreActionBar puts on the action bar; it starts as the activity title and
     * onSectionAttached changes it for sections 1 to 3.
     */
    private CharSequence mTitle;

    private Context c;
    private App app;

    private RequestQueue mRequestQueue;
    private FragmentManager fragmentManager;

    private Toolbar toolbar;

    /**
     * Set by the filter menu item so that the next date response also reloads the game list with
     * the new filter; the response clears it as soon as it handles it.
     */
    private boolean waitForPreviousGames;
    private Handler handler = new Handler();
    /**
     * True for two seconds after the first back press on the top-level game list; a second press
     * inside that window runs the default back handling.
     */
    private boolean doubleBackToExitPressedOnce = false;
    // Logs the attached fragments every 10 seconds
    private Runnable logFragments = new Runnable() {
        public void run() {
            // Reads fragmentManager, which onNavigationDrawerItemSelected assigns; the support
            // FragmentManager's list can hold null slots, hence the check below.
            Iterator<Fragment> f = fragmentManager.getFragments().iterator();
            while (f.hasNext())
            {
                Fragment frag = f.next();
                if (frag!=null)
                Log.i(TAG, "Iterator<Fragment> f"+frag.getClass().toString());
            }
            Log.i(TAG, "--------------------");
            // Reposts itself, so logging repeats until onStop removes it; only onCreate posts the
            // first run.
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the self-reposting logger; it restarts only when onCreate runs again, not on a
        // plain restart.
        handler.removeCallbacks(logFragments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A resource boolean picks the device class: tablets are fixed to landscape, everything
        // else to portrait.
        if (getResources().getBoolean(R.bool.is_tablet))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        c = this;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        // OBRISI SHARED PREFERENCE
        sp.edit().remove("league_id").commit();
        sp.edit().remove("country_id").commit();
        sp.edit().remove("currentDate").commit(); // zadnji izabrani datum
        sp.edit().remove("filter_id").commit();
        sp.edit().remove("team_id").commit();

        app = (App)getApplication();

        mRequestQueue = app.getRequestQueue();
        app.createImageCache();

        // Only the two-pane layout has container2, and finding it sets App's two-pane flag that
        // the response handler, drawer selection and menu all read; nothing in this class sets it
        // back to false.
        if (findViewById(R.id.container2) != null)
            app.setmTwoPane(true);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Navigation Drawer");
            setSupportActionBar(toolbar);
        }

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                toolbar);

        // Shows the drawer indicator and sets the up-arrow drawable used when the indicator is
        // turned off.
        mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(true);
        mNavigationDrawerFragment.mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_ab_up_compat);

        mActionListDrawerFragment = (ActionListDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.actionlist_drawer);
        // The action-list drawer exists only in some layouts; when it is present, it is attached
        // to the same DrawerLayout without a toolbar and locked closed, so it cannot be swiped
        // open.
        if (mActionListDrawerFragment!= null) {
            mActionListDrawerFragment.setUp(
                    R.id.actionlist_drawer,
                    (DrawerLayout) findViewById(R.id.drawer_layout),
                    null);
            mActionListDrawerFragment.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.actionlist_drawer));
        }

        // First date request, sent with the ids just reset to 0.
        getCurrentPrevNextDates();

        handler.postDelayed(logFragments, 10000);
    }

    /**
     * Builds a GET query from filter_id, league_id, country_id and team_id (each 0 when unset)
     * plus an optional curDate, then on response copies each returned date and its formatted form
     * into preferences by type. Example: an entry of type previousDate fills previousDate and
     * previousDateFormatted. Unknown types are ignored, and a JSON error stops the loop but not
     * the steps after it.
     */
    private void getCurrentPrevNextDates() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        String url = "http://data.example/services/kicker_data.aspx?action=currentPreviousNextDateForLeagueCountryTeam&"+
                "analyzed="+sp.getInt("filter_id", 0)+
                "&leagueid="+sp.getInt("league_id", 0)+
                "&countryid="+sp.getInt("country_id", 0)+
                "&teamid="+sp.getInt("team_id", 0);
        // The prev, date and next menu items set new_current_date; when it is empty, the server
        // chooses the current date.
        if (!sp.getString("new_current_date", "").equalsIgnoreCase("")) {
            url += "&curDate=" + sp.getString("new_current_date", "");
        }
        Log.i(TAG, "url: "+url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Log.d(TAG, "Imam currentPreviousNextDateForLeagueCountryTeam");
                        try {
                            // Volley delivers responses on the main thread, so the preference
                            // writes and fragment work below run on the UI thread.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray arr = jsonObject.getJSONArray("currentPreviousNextDateForLeagueCountryTeam");
                            Log.i(TAG, "duzina 1: "+arr.length());
                            for (int i2 = 0; i2 < arr.length(); i2++) {
                                JSONObject jsonObject2 = arr.getJSONObject(i2);
                                if (jsonObject2.getString("type").equalsIgnoreCase("currentDate")) {
                                    sp.edit().putString("currentDate", jsonObject2.getString("date")).apply();
                                    sp.edit().putString("currentDateFormatted", jsonObject2.getString("dateFormatted")).apply();
                                }
                                if (jsonObject2.getString("type").equalsIgnoreCase("previousDate")) {
                                    sp.edit().putString("previousDate", jsonObject2.getString("date")).apply();
                                    sp.edit().putString("previousDateFormatted", jsonObject2.getString("dateFormatted")).apply();
                                }
                                if (jsonObject2.getString("type").equalsIgnoreCase("nextDate")) {
                                    sp.edit().putString("nextDate", jsonObject2.getString("date")).apply();
                                    sp.edit().putString("nextDateFormatted", jsonObject2.getString("dateFormatted")).apply();
                                }
                                if (jsonObject2.getString("type").equalsIgnoreCase("realCurrentDate")) {
                                    sp.edit().putString("realCurrentDate", jsonObject2.getString("date")).apply();
                                    sp.edit().putString("realCurrentDateFormatted", jsonObject2.getString("dateFormatted")).apply();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Rebuilds the menu so onPrepareOptionsMenu shows the newly stored
                        // currentDateFormatted.
                        supportInvalidateOptionsMenu();
                        // Only the filter item sets this flag, so after a filter change the game
                        // list reloads once the dates for the new filter are stored, not before.
                        if (waitForPreviousGames == true) {
                            waitForPreviousGames = false;
                            loadGamesForDate();
                        }

                        if (sp.getString("new_current_date", "").equalsIgnoreCase("")) {
                            if (app.ismTwoPane()) {
                            }

                        }

                        // On two pane, the country list in the left container is found by tag or
                        // created, then given the new currentDate and reloaded; creating it uses
                        // fragmentManager, which onNavigationDrawerItemSelected assigns.
                        if (app.ismTwoPane()) {
                            CountryListFragment countryListFragment = (CountryListFragment)getSupportFragmentManager().findFragmentByTag("CountryListFragment");
                            if (countryListFragment == null) {
                                countryListFragment = new CountryListFragment();
                                countryListFragment.setCurDate(sp.getString("currentDate", null));
                                fragmentManager.beginTransaction().replace(R.id.container, countryListFragment, "CountryListFragment").commit();
                            }
                            // Set again outside the if so that an existing list also receives the
                            // new date.
                            countryListFragment.setCurDate(sp.getString("currentDate", null));
                            countryListFragment.loadCountries();
                        }
                        // Writing null removes the key, so the next request falls back to "" and
                        // lets the server pick the date unless a menu click sets it again.
                        sp.edit().putString("new_current_date", null).apply();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the stored dates and the menu keep their
                        // previous values.
                        Log.d("err: ", "" + error.getMessage());
                    }
                }
        );
        app.getRequestQueue().add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the title to the app name on each resume and rebuilds the menu so the date labels
        // follow the stored preferences.
        setActionBarTitle(getResources().getString(R.string.app_name));

        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onItemSelected(String id) {

    }

    @Override
    public void onActionListDrawerItemSelected(int position) {

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Also assigns the fragmentManager field that logFragments and the date response use; app
        // is fetched here if still null, because setContentView inflates the drawer fragment
        // before onCreate assigns app.
        fragmentManager = getSupportFragmentManager();
        if (app==null) app = (App)getApplication();
        // Favorites exists only on two pane; on one pane position 1 becomes 2. Example: on a
        // phone, position 1 opens settings.
        if (!app.ismTwoPane() && position==1) position = 2;
        switch (position) {
            case 0:
                fragmentManager.beginTransaction().replace(R.id.container, new CountryListFragment(), "CountryListFragment").commit();
                break;

            case 1:
                // Favorites is started as an activity through an Intent naming FavoritesFragment.
                Intent detailIntent = new Intent(this, FavoritesFragment.class);
                startActivity(detailIntent);
                break;

            case 2:
                fragmentManager.beginTransaction().replace(R.id.container, new SettingsFragment(), "SettingsFragment").commit();
                // On two pane, the general settings page fills the right container beside the
                // settings list.
                if (app.ismTwoPane()) {
                    fragmentManager.beginTransaction().replace(R.id.container2, new SettingsGeneralFragment(), "SettingsGeneralFragment").commit();
                }
                break;
        }
    }

    /**
     * Maps section numbers 1 to 3 to their title strings; other numbers leave mTitle unchanged.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(mTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when the drawer is closed and the layout is two-pane; a closed
        // drawer on one pane returns false, so no menu shows there.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            if (app.ismTwoPane()){
                getMenuInflater().inflate(R.menu.main, menu);
                restoreActionBar();
                return true;
            }
        } else
            return super.onCreateOptionsMenu(menu);

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings action reuses the drawer path for position 2.
        if (id == R.id.action_settings) {
            onNavigationDrawerItemSelected(2);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(true);
        // A game list with no league list is the top level, where leaving needs two presses within
        // two seconds. Example: a press at 0s shows the toast, a press at 1.5s exits through the
        // default handling, and a press at 2.5s only shows the toast again.
        if ((getSupportFragmentManager().findFragmentByTag("GameListFragment") != null) &&
                getSupportFragmentManager().findFragmentByTag("LeagueListFragment") == null) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            }
            else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.click_back_one_more_time), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
        else super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        MenuItem itemPrev = menu.findItem(R.id.action_prev);
        MenuItem itemNext = menu.findItem(R.id.action_next);
        MenuItem itemDate = menu.findItem(R.id.menu_date);
        final MenuItem itemFilter = menu.findItem(R.id.action_filter);
        // Only the two-pane menu has menu_date; the prev, next and filter items are then used
        // without null checks, so they must come from the same menu.
        if (itemDate==null) return super.onPrepareOptionsMenu(menu);
        else {
            // Shows the filter in force: 0 means all games and 1 means analyzed games; any other
            // value leaves the title as inflated.
            int filter_id = sp.getInt("filter_id", 0);
            switch (filter_id) {
                case 0:
                    itemFilter.setTitle(getString(R.string.all));
                    break;
                case 1:
                    itemFilter.setTitle(getString(R.string.Analyzed));
                    break;
            }
            // The date controls are hidden when this preference is off; it defaults to shown.
            if (!sp.getBoolean("show_date_picker_in_action_bar", true)) {
                itemPrev.setVisible(false);
                itemNext.setVisible(false);
                itemDate.setVisible(false);
                itemFilter.setVisible(false);
            }

            // With a stored currentDate, the label is its formatted form, with a Heute line in
            // front when it equals the formatted real current date. With only realCurrentDate
            // stored, a new request starts instead; otherwise the label is "-".
            if (!sp.getString("currentDate", "").equalsIgnoreCase("")) {
                String prefix = "";
                if (sp.getString("currentDateFormatted", "").equalsIgnoreCase(sp.getString("realCurrentDateFormatted",""))) {
                    prefix = "Heute\n";
                }
                Log.i(TAG, "-----> " + sp.getString("currentDateFormatted", "") + " - " + sp.getString("realCurrentDateFormatted", ""));
                itemDate.setTitle(prefix + sp.getString("currentDateFormatted", ""));
            }
            else if (!sp.getString("realCurrentDate", "").equalsIgnoreCase("")){
                // The response calls supportInvalidateOptionsMenu, which prepares the menu again
                // and then sets the label.
                getCurrentPrevNextDates();
            }
            else itemDate.setTitle("-");
            Log.i(TAG, "TITLE: "+sp.getString("currentDate", ""));

            // Listeners are set again on every prepare. Prev, date and next all follow the same
            // steps: show the target date in the existing game list or a new one in container2,
            // store it as new_current_date, then fetch that date's neighbours.
            itemPrev.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    GameListFragment fragment = (GameListFragment) getSupportFragmentManager().findFragmentByTag("GameListFragment");
                    if (fragment != null) {
                        fragment.setCurrentDate(sp.getString("previousDate", ""));
                        fragment.loadGames();
                    } else {
                        fragment = new GameListFragment();
                        fragment.setCurrentDate(sp.getString("previousDate", ""));
                        fragment.loadGames();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container2, fragment, "GameListFragment").commit();
                    }
                    sp.edit().putString("new_current_date", sp.getString("previousDate", "")).apply();
                    getCurrentPrevNextDates();
                    // Returning false lets normal menu dispatch go on to onOptionsItemSelected,
                    // which handles only the settings id.
                    return false;
                }
            });
            itemDate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    GameListFragment fragment = (GameListFragment) getSupportFragmentManager().findFragmentByTag("GameListFragment");
                    if (fragment != null) {
                        fragment.setCurrentDate(sp.getString("realCurrentDate", ""));
                        fragment.loadGames();
                    } else {
                        fragment = new GameListFragment();
                        fragment.setCurrentDate(sp.getString("realCurrentDate", ""));
                        fragment.loadGames();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container2, fragment, "GameListFragment").commit();
                    }
                    sp.edit().putString("new_current_date", sp.getString("realCurrentDate", "")).apply();
                    getCurrentPrevNextDates();
                    return false;
                }
            });
            itemNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    GameListFragment fragment = (GameListFragment) getSupportFragmentManager().findFragmentByTag("GameListFragment");
                    if (fragment != null) {
                        fragment.setCurrentDate(sp.getString("nextDate", ""));
                        fragment.loadGames();
                    } else {
                        fragment = new GameListFragment();
                        fragment.setCurrentDate(sp.getString("nextDate", ""));
                        fragment.loadGames();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container2, fragment, "GameListFragment").commit();
                    }
                    sp.edit().putString("new_current_date", sp.getString("nextDate", "")).apply();
                    getCurrentPrevNextDates();
                    return false;
                }
            });

            itemFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    int filter_id = sp.getInt("filter_id", 0);
                    // Cycles 0 to 1 to 0; a stored value above 1 also wraps to 0.
                    filter_id++;
                    if (filter_id>1) filter_id = 0;

                    switch (filter_id) {
                        case 0:
                            itemFilter.setTitle(getString(R.string.all));
                            break;
                        case 1:
                            itemFilter.setTitle(getString(R.string.Analyzed));
                            break;
                    }

                    sp.edit().putInt("filter_id", filter_id).apply();
                    // The flag makes the date response call loadGamesForDate, so the games reload
                    // with the new filter after its dates arrive.
                    waitForPreviousGames = true;
                    getCurrentPrevNextDates();
                    return false;
                }
            });
            return super.onPrepareOptionsMenu(menu);
        }
    }

    /**
     * Passes the stored filter to the attached game list and reloads it; does nothing when no game
     * list is attached.
     */
    private void loadGamesForDate() {
        GameListFragment gameListFragment = (GameListFragment)getSupportFragmentManager().findFragmentByTag("GameListFragment");
        if (gameListFragment != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            gameListFragment.setFilter(sp.getInt("filter_id", 0));
            gameListFragment.loadGames();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * onResume calls this with the app name; it relies on an action bar being present.
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }
}
