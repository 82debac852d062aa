/*
 * Hosts the match list fragment and drives date navigation from the action bar. onCreate adds the
 * fragment and resolves the title and the country, league and team ids. On a first start they come
 * from intent extras, falling back to default SharedPreferences; after recreation they come from
 * saved state. The preferences are the shared state: getCurrentPrevNextDates fetches current,
 * previous, next and real-today dates from the server, writes them there and rebuilds the menu.
 * onPrepareOptionsMenu reads those dates to label the date item and wire the prev, date, next and
 * filter buttons, each of which requests fresh dates again.
 */
package hr.calririx.matchtracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import hr.calririx.matchtracker.Application.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameListActivity extends ActionBarActivity implements GameListFragment.Callbacks {

    /**
     * The log tag is the ListFragment class name, not this activity's.
     */
    private static String TAG = ListFragment.class.getName();

    private RequestQueue mRequestQueue;
    private String mTitle;
    /**
     * When extras and preferences are read, -2 means "not given"; a country_id of -1 hides the
     * whole options menu; filter_id cycles between 0 (all) and 1 (analyzed).
     */
    private int country_id, league_id, filter_id, team_id;
    /**
     * Set by the filter button so that the next date reply also reloads the games; the reply
     * handler clears it.
     */
    private boolean waitForPreviousGames;

    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamelist);
        app = (App) getApplication();
        // Tablets are locked to landscape and phones to portrait.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a first start; after recreation the fragment manager restores the fragment
        // itself and the fields come from the bundle.
        if (savedInstanceState == null) {
            GameListFragment fragment = new GameListFragment();

            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.gamelist_container, fragment, "GameListFragment")
                        .commit();

                // The date shown in the action bar; none asks the server for its current date.
                fragment.setCurrentDate(PreferenceManager.getDefaultSharedPreferences(this).getString("currentDate", ""));
                // The fragment gets league and country from the extras with a default of -1, while
                // the activity fields below use -2.
                fragment.setLeague_id(getIntent().getIntExtra("league_id", -1));
                fragment.setCountry_id(getIntent().getIntExtra("country_id", -1));
            }

            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // country_name takes precedence over league_name. Either one is stored as the title
            // for later starts without extras, and otherwise the stored title or "Matches" is
            // used.
            if (getIntent().getStringExtra("country_name") != null) {
                mTitle = getIntent().getStringExtra("country_name");
                sp.edit().putString("gameListActivityTitle", mTitle).apply();
            } else if (getIntent().getStringExtra("league_name") != null) {
                mTitle = getIntent().getStringExtra("league_name");
                sp.edit().putString("gameListActivityTitle", mTitle).apply();
            } else {
                mTitle = sp.getString("gameListActivityTitle", "Matches");
            }
            // Blanks the default activity title; restoreActionBar puts mTitle in the action bar
            // when the menu is created.
            this.setTitle("");

            // An extra of -1 or more is used and saved; a missing extra yields -2 and falls back
            // to the stored value, itself -2 if never saved. For example, country_id 5 in one
            // intent is stored, and a later start without the extra reads 5 back.
            country_id = getIntent().getIntExtra("country_id", -2);
            if (country_id > -2) {
                sp.edit().putInt("gameListActivityCountryId", country_id)
                        .apply();
            } else {
                country_id = sp.getInt("gameListActivityCountryId", -2);
            }

            league_id = getIntent().getIntExtra("league_id", -2);
            if (league_id > -2) {
                sp.edit().putInt("gameListActivityLeagueId", league_id)
                        .apply();
            } else {
                league_id = sp.getInt("gameListActivityLeagueId", -2);
            }

            team_id = getIntent().getIntExtra("team_id", -2);
            if (team_id > -2) {
                sp.edit().putInt("team_id", team_id)
                        .apply();
            } else {
                team_id = sp.getInt("team_id", -2);
            }

            // The filter is never taken from the intent, only from preferences, with 0 as the
            // default.
            filter_id = sp.getInt("filter_id", 0);

        } else {
            // Recreated by the system: the title, ids and filter come back from onSaveInstanceState.
            mTitle = savedInstanceState.getString("mTitle");
            country_id = savedInstanceState.getInt("country_id");
            league_id = savedInstanceState.getInt("league_id");
            team_id = savedInstanceState.getInt("team_id");
            filter_id = savedInstanceState.getInt("filter_id");
        }

        // The queue is App's one queue, through which getCurrentPrevNextDates sends its
        // requests.
        mRequestQueue = app.getRequestQueue();
        app.createImageCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back when savedInstanceState is present.
        outState.putString("mTitle", mTitle);
        outState.putInt("country_id", country_id);
        outState.putInt("league_id", league_id);
        outState.putInt("team_id", team_id);
        outState.putInt("filter_id", filter_id);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        Intent newIntent = null;
        // A ParentClassName extra names an activity in this package to go up to. Without it, the
        // default parent intent is used; a name that is no class leaves the result null.
        String className = getIntent().getStringExtra("ParentClassName");
        if (className == null) {
            newIntent = super.getSupportParentActivityIntent();
        } else {
            try {
                newIntent = new Intent(this, Class.forName("hr.calririx.matchtracker." + className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return newIntent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Reapplies mTitle each time the menu is built.
        restoreActionBar();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false means the menu is not shown at all for a country_id of -1.
        if (country_id == -1) {
            return false;
        }

        final MenuItem itemPrev = menu.findItem(R.id.action_prev);
        final MenuItem itemNext = menu.findItem(R.id.action_next);
        final MenuItem itemDate = menu.findItem(R.id.menu_date);
        final MenuItem itemFilter = menu.findItem(R.id.action_filter);

        if (itemDate == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);

        // When this preference is off, the four navigation items are hidden, but their listeners
        // below are still set.
        boolean show_date_picker_in_action_bar = sp.getBoolean(
                "show_date_picker_in_action_bar", true);
        if (!show_date_picker_in_action_bar) {
            itemPrev.setVisible(false);
            itemNext.setVisible(false);
            itemDate.setVisible(false);
            itemFilter.setVisible(false);
        }

        // With a known current date, the item shows its formatted form, preceded by an extra label
        // line when it equals the real current formatted date. With none, a known real date
        // triggers a request whose reply fills currentDate and rebuilds the menu; otherwise "-" is
        // shown.
        if (!sp.getString("currentDate", "").equalsIgnoreCase("")) {

            String prefix = "";
            if (sp.getString("currentDateFormatted", "")
                    .equalsIgnoreCase(
                            sp.getString("realCurrentDateFormatted", ""))) {
                prefix = "Heute\n";
            }
            Log.i(TAG, "-----> " + sp.getString("currentDateFormatted", "")
                    + " - "
                    + sp.getString("realCurrentDateFormatted", ""));

            itemDate.setTitle(prefix + sp.getString("currentDateFormatted", ""));
        } else {
            if (!sp.getString("realCurrentDate", "").equalsIgnoreCase("")) {
                this.getCurrentPrevNextDates();
            } else {
                itemDate.setTitle("-");
            }
        }

        if (itemDate != null) {

            // Filter 0 shows the all label and 1 the analyzed label; other values leave the title
            // unchanged.
            switch (filter_id) {
                case 0:
                    itemFilter.setTitle(getString(R.string.all));
                    break;
                case 1:
                    itemFilter.setTitle(getString(R.string.Analyzed));
                    break;
                default:
                    break;
            }


            Log.i(TAG, "TITLE: " + sp.getString("currentDate", ""));

            itemPrev.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return loadPreviousDate();
                }
            });

            // Jumps to the real current date. It reloads the tagged fragment, or builds a new one
            // placed in item_detail_container, then stores that date as new_current_date so the
            // date request is computed around it. Returning false leaves the click unconsumed, so
            // normal menu handling also runs.
            itemDate.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    GameListFragment fragment = (GameListFragment) getSupportFragmentManager()
                            .findFragmentByTag("GameListFragment");
                    if (fragment != null) {
                        fragment.setCurrentDate(sp.getString("realCurrentDate", ""));
                        fragment.loadGames();
                    } else {
                        GameListFragment game = new GameListFragment();
                        game.setCurrentDate(sp.getString("realCurrentDate", ""));

                        game.loadGames();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.item_detail_container, game)
                                .commit();
                    }
                    sp.edit().putString("new_current_date", sp.getString("realCurrentDate", "")).apply();
                    getCurrentPrevNextDates();

                    return false;
                }
            });

            itemNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Does nothing until a next date has been stored by a date reply.
                    if (!sp.getString("nextDate", "").equalsIgnoreCase("")) {
                        GameListFragment fragment = (GameListFragment) getSupportFragmentManager()
                                .findFragmentByTag("GameListFragment");
                        if (fragment != null) {
                            fragment.setCurrentDate(sp.getString("nextDate", ""));
                            fragment.loadGames();
                        }

                        sp.edit().putString("new_current_date", sp.getString("nextDate", "")).apply();
                        getCurrentPrevNextDates();

                    }

                    return false;
                }
            });

            itemFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Cycles 0, 1, 0 and stores the choice. The games are not reloaded here: the
                    // flag is set and dates are requested, and the reply handler then calls
                    // loadGamesForDate.
                    filter_id++;
                    if (filter_id > 1) {
                        filter_id = 0;
                    }
                    switch (filter_id) {
                        case 0:
                            itemFilter.setTitle(getString(R.string.all));
                            break;
                        case 1:
                            itemFilter.setTitle(getString(R.string.Analyzed));
                            break;
                        default:
                            break;
                    }
                    sp.edit().putInt("filter_id", filter_id).apply();
                    waitForPreviousGames = true;
                    getCurrentPrevNextDates();
                    return false;
                }
            });

        }

        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Loads the games for the previous date, if one is known.
     *
     * @return always false
     */
    private boolean loadPreviousDate() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (!sp.getString("previousDate", "").equalsIgnoreCase("")) {
            GameListFragment fragment = (GameListFragment) getSupportFragmentManager()
                    .findFragmentByTag("GameListFragment");
            if (fragment != null) {
                fragment.setCurrentDate(sp.getString("previousDate", ""));
                fragment.loadGames();
            }

            // new_current_date makes the next request compute neighbours of the chosen date; the
            // reply handler then clears it.
            sp.edit().putString("new_current_date", sp.getString("previousDate", "")).apply();
            getCurrentPrevNextDates();

        }
        return false;
    }

    /**
     * Stores the filter and team, passes both to the fragment and then loads; nothing happens when
     * no fragment carries the GameListFragment tag.
     */
    private void loadGamesForDate() {
        GameListFragment fragment = (GameListFragment) getSupportFragmentManager()
                .findFragmentByTag("GameListFragment");
        if (fragment != null) {
            final SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(this);
            sp.edit().putInt("filter_id", filter_id).apply();
            sp.edit().putInt("team_id", team_id).apply();
            fragment.setFilter(filter_id);
            fragment.setTeam_id(team_id);
            fragment.loadGames();
        }
    }


    /**
     * Requests the current, previous, next and real-today dates for the stored filter, league,
     * country and team, each read with 0 as default. A pending new_current_date adds a curDate
     * parameter, e.g. filter 1 with a pending date sends analyzed=1 plus curDate with that date.
     */
    private void getCurrentPrevNextDates() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String url = "http://media.example/services/kicker_data.aspx?action=currentPreviousNextDateForLeagueCountryTeam&analyzed=" + sp.getInt("filter_id", 0) + "&leagueid=" + sp.getInt("league_id", 0) + "&countryid=" + sp.getInt("country_id", 0) + "&teamid=" + sp.getInt("team_id", 0);
        if (!sp.getString("new_current_date", "").equalsIgnoreCase("")) {
            url += "&curDate="+sp.getString("new_current_date", "");
        }

        Log.i(TAG, "url: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "Imam currentPreviousNextDateForLeagueCountryTeam");
                        try {
                            // The reply holds an array whose entries each carry a type, a date and
                            // a dateFormatted value. Each known type saves its pair of values to
                            // preferences, and unknown types are ignored. A JSONException stops at
                            // the failing entry, keeping pairs already saved, and the menu is
                            // still rebuilt.
                            JSONObject obj = new JSONObject(response.toString());

                            JSONArray arr = obj.getJSONArray("currentPreviousNextDateForLeagueCountryTeam");
                            Log.i(TAG, "duzina 1: " + arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObject2 = arr.getJSONObject(i);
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

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        // Rebuilds the menu so onPrepareOptionsMenu reads the new dates.
                        supportInvalidateOptionsMenu();

                        // One-shot reload requested by the filter button, run only after the new
                        // dates are stored.
                        if (waitForPreviousGames) {
                            waitForPreviousGames = false;
                            loadGamesForDate();
                        }

                        if (sp.getString("new_current_date", "").equalsIgnoreCase("")) {
                            if (App.ismTwoPane()) {
                            }

                        }
                        // Putting null removes the key, so later reads return "" and the next
                        // request carries no curDate.
                        sp.edit().putString("new_current_date", null).apply();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the preferences, the menu and the flag stay as they
                // were.
                Log.d("err: ", "" + error.getMessage());
            }
        });

        app.getRequestQueue().add(stringRequest);

    }

    @Override
    public void onItemSelected(String id) {

    }
}
