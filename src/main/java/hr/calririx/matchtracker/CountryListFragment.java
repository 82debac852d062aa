/*
 * Lists countries with active games, fetched as JSON with Volley, and swaps in a team list when a
 * Search broadcast carries more than two characters. loadCountries builds fresh country and team
 * lists, each starting with a null entry, and sends a GET request. The success listener then
 * refills the country list and installs a new adapter. A Handler reruns loadCountries every
 * refreshTime seconds from view creation until the view is destroyed. The Search receiver,
 * registered in onResume and unregistered in onPause, either queries teams or, on "-1", drops the
 * team results and reloads countries. onListItemClick picks an id from teams or countries, then
 * either updates the GameListFragment in place or starts a detail activity.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import hr.calririx.matchtracker.Adapters.CountriesAdapter;
import hr.calririx.matchtracker.Adapters.TeamsAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.Country;
import hr.calririx.matchtracker.ObjectClasses.CountryContainer;
import hr.calririx.matchtracker.ObjectClasses.Team;
import hr.calririx.matchtracker.ObjectClasses.TeamContainer;

import java.util.ArrayList;

/**
 * A list fragment showing countries with active games, or teams matching a search.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks} interface.
 */
public class CountryListFragment extends ListFragment
{

    private static String TAG = CountryListFragment.class.getName();
    /**
     * The serialization (saved instance state) Bundle key representing the activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * A dummy implementation of the {@link Callbacks} interface, used when the fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks()
    {
        @Override
        public void onItemSelected(String id)
        {
        }
    };

    private App app;

    private Context c;

    /**
     * Both lists keep a null at index 0. A team list of size 1 therefore means no team results,
     * which onListItemClick and the receiver use to choose between teams and countries.
     */
    private ArrayList<Country> countries;
    private ArrayList<Team> teams;

    /**
     * Last picked ids. countryId keeps its value across team picks and goes to GameListFragment
     * and the detail intent. teamId is reset to 0 only by the "-1" search.
     */
    private int countryId, teamId;

    private CountriesAdapter ca;

    /**
     * Set by each Search broadcast. Its length decides whether loadCountries runs and whether a
     * team request is sent.
     */
    private String searchText;

    /**
     * Assigned in onCreate and read by the refresh runnable and the click handler, so both depend
     * on onCreate having run first.
     */
    SharedPreferences sp;

    /**
     * Set in onCreate from whether the activity's layout has container2, and read only by
     * onResume. The click handler asks app.ismTwoPane() instead.
     */
    private boolean mTwoPane = false;

    /**
     * The fragment's current callback object, which is notified of list item clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * When this is non-null, loadCountries appends it to the country list URL as curDate.
     */
    public String curDate;

    /**
     * Takes effect on the next loadCountries call, including a timed refresh.
     */
    public void setCurDate(String _curDate)
    {
        curDate=_curDate;
    }




    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * A callback interface that all activities containing this fragment must implement. This mechanism allows activities to be notified of item selections.
     */
    public interface Callbacks
    {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(String id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Looks the view up in the activity's hierarchy, so two-pane mode is detected only if
        // container2 already exists when the fragment is created.
        if(getActivity().findViewById(R.id.container2)!=null)
            mTwoPane=true;
        else
            mTwoPane=false;

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());


        // An empty search lets loadCountries load countries. loadCountries skips when the search
        // text is longer than 2, so periodic refreshes do not overwrite team search results.
        searchText = "";

    }

    public void loadCountries()
    {
        // Skipped when the fragment is detached or a search longer than two characters is active.
        // For example, "ab" still reloads countries but "abc" does not.
        if (getActivity() != null && searchText.length() <= 2)
        {
            // app and mRequestQueue are first set here. The search receiver checks app before
            // sending team requests.
            app = (App) getActivity().getApplication();
            mRequestQueue = app.getRequestQueue();
            // New lists are built on every call. The team list goes back to just its null entry,
            // which turns later clicks back to countries.
            countries = new ArrayList<Country>();
            countries.add(null);
            teams = new ArrayList<Team>();
            teams.add(null);
            ca = new CountriesAdapter(getActivity(), countries);

            setListAdapter(new CountriesAdapter(getActivity(), countries));
            String url = "http://matchdata.example/services/match_data.aspx?action=getCountryListWithActiveGames";
            // With curDate "X" the URL ends in "&curDate=X". With curDate null the server gets no
            // date.
            if (curDate != null)
                url += "&curDate=" + curDate;
            Log.i(TAG, "url: " + url);
            GsonRequest<CountryContainer> myReq = new GsonRequest<CountryContainer>(Request.Method.GET, url, CountryContainer.class, createMyReqSuccessListener(), createMyReqErrorListener());
            // Caching is off, so each refresh fetches fresh data from the server.
            myReq.setShouldCache(false);
            app.getRequestQueue().add(myReq);
            // loadCountries can run from the timer, so the view may not exist yet.
            if (getView() != null)
                setListShown(false);

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

            // Registered on every resume and removed in onPause, so searches are received only
            // while the fragment is resumed.
            getActivity().registerReceiver(mReceiver, new IntentFilter("Search"));

            // Each resume in two-pane mode replaces container2 with a new GameListFragment tagged
            // "GameListFragment", which the click handler and receiver later find by that tag. The
            // cast requires the host to be a MainActivity.
            if(mTwoPane)
            {
                ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
                GameListFragment fragment = new GameListFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container2, fragment,"GameListFragment")
                        .commit();
            }
    }

    @Override
    public void onPause()
    {
        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }

    private RequestQueue mRequestQueue;

    private Response.Listener<CountryContainer> createMyReqSuccessListener()
    {
        return new Response.Listener<CountryContainer>()
        {
            @Override
            public void onResponse(CountryContainer response)
            {
                // Responses arriving after the fragment has left its activity are dropped, since
                // getActivity() would then be null.
                if (!isAdded())
                {
                    return;
                }
                // Process the JSON
                try
                {
                    Log.d("Json Response", response.toString());
                    // The null is re-added at index 0 so row positions line up with the list built
                    // in loadCountries.
                    countries.clear();
                    countries.add(null);
                    countries.addAll(response.getResults());

                    // A new adapter is installed for each response rather than notifying the
                    // existing one.
                    setListAdapter(new CountriesAdapter(getActivity(), countries));


                } catch (Exception e)
                {
                    // Any failure while reading the response, such as a null result list in
                    // addAll, is logged. The list is still shown afterwards.
                    e.printStackTrace();
                    Log.d("err: ", "" + e.getMessage());
                }
                // Guards the case where the response arrives while no view exists.
                if (getView() != null)
                    setListShown(true);

            }

        };
    }

    private Response.ErrorListener createMyReqErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                if (!isAdded())
                    return;
                // Shows the list again so the progress state set by loadCountries ends even when
                // the request fails.
                setListShown(true);
                String errorMsg = error.getMessage();
                Toast.makeText(getActivity(), "Greška : " + errorMsg, Toast.LENGTH_LONG).show();
                if (errorMsg != null)
                {
                    Log.d("Json err", errorMsg);
                } else
                {
                    Log.d("Json err", "Greska kod obrade JSONa");
                }
            }
        };
    }

    private Response.Listener<TeamContainer> createMyTeamReqSuccessListener()
    {
        return new Response.Listener<TeamContainer>()
        {
            @Override
            public void onResponse(TeamContainer response)
            {
                if (!isAdded())
                {
                    return;
                }
                // Process the JSON
                try
                {
                    Log.d("Json Response", response.toString());
                    // Replaces earlier team results. Keeping the null first entry makes
                    // teams.size() > 1 mean that results are present, which switches clicks to the
                    // team list.
                    teams.clear();
                    teams.add(null);
                    teams.addAll(response.getResults());
                    // searchText is passed to the adapter together with the teams.
                    setListAdapter(new TeamsAdapter(getActivity(), teams,searchText));
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Log.d("err: ", "" + e.getMessage());
                }

                setListShown(true);
            }

        };
    }

    private Response.ErrorListener createMyTeamReqErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (!isAdded())
                    return;
                // Ends the progress state set by the receiver before showing the error toast.
                setListShown(true);
                String errorMsg = error.getMessage();
                Toast.makeText(getActivity(), "Greška : " + errorMsg, Toast.LENGTH_LONG).show();
                if (errorMsg != null)
                {
                    Log.d("Json err", errorMsg);
                } else
                {
                    Log.d("Json err", "Greska kod obrade JSONa");
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION))
        {
            // Restoring the checked row needs the list view, which exists once onViewCreated runs.
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        // The first load happens as soon as the view exists. Later loads come from
        // refreshCountries.
        loadCountries();

        // refreshTime is in seconds and defaults to 30, so the first refresh runs 30 * 1000 =
        // 30000 ms after the view is created.
        int sleepTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("refreshTime", 30);
        handler.postDelayed(refreshCountries, sleepTime * 1000);
    }

    @Override
    public void onDestroyView()
    {
        // onViewCreated posts the refresh again for the next view.
        handler.removeCallbacks(refreshCountries);
        // Removing the callback first keeps a pending refresh from running against a destroyed
        // view.
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The list selector drawable is applied once the list view exists.
        getListView().setSelector(R.drawable.selectors);

    }

    /**
     * Created with the thread that constructs the fragment, so refreshes run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Reschedules itself after each load and rereads refreshTime each time, so a changed setting
     * applies from the next cycle. It stops only when onDestroyView removes it.
     */
    private Runnable refreshCountries = new Runnable()
    {
        @Override
        public void run()
        {
            loadCountries();
            int sleepTime = sp.getInt("refreshTime", 30);
            handler.postDelayed(this, sleepTime * 1000);
        }
    };


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks))
        {
            // Failing at attach time lets mCallbacks be cast once and used later without checks.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        // Replaced by the dummy in onDetach, so calls after detaching reach no activity.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id)
    {
        super.onListItemClick(listView, view, position, id);

        int selectedId;
        // More than the null entry in teams means team results are listed, so position indexes
        // teams; otherwise it indexes countries.
        if (teams.size() > 1)
        {
            selectedId = teams.get(position).getId();
            teamId = selectedId;
        }
        else
        {
            selectedId = countries.get(position).getId();
            countryId = selectedId;
        }
        // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected("" + selectedId);
        // In two-pane mode, country 217 with no team results shows a LeagueListFragment in the
        // main container, added to the back stack, and turns off the drawer indicator.
        if (countryId == 217 && app.ismTwoPane() && teams.size() == 1 && app.ismTwoPane())
        {
            LeagueListFragment fl = new LeagueListFragment();
            fl.country_id = countryId;
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,fl,"LeagueListFragment").addToBackStack(null).commit();
            NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(false);

            // The game list found by tag is pointed at the same country and reloaded; nothing
            // happens if it is absent.
            GameListFragment fragment = (GameListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GameListFragment");
            if (fragment != null )
            {
                fragment.setCountry_id(countryId);
                fragment.loadGames();
            }
        }
        else
        {

            // In two-pane mode the existing game list is updated in place; otherwise the choice is
            // saved and a detail activity is started.
            if (app.ismTwoPane())
            {
                GameListFragment fragment = (GameListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GameListFragment");
                if (fragment != null)
                {
                    fragment.setCountry_id(countryId);
                    // Team results also set the team id. Without them, country id -1 clears the
                    // game list's current date instead.
                    if (teams.size() > 1)
                        fragment.setTeam_id(teamId);
                    else
                        if (countryId == -1)
                        {
                            fragment.setCurrentDate("");
                            Log.i(TAG,"live je!");
                        }
                    fragment.loadGames();
                }
            } else
                {

                    // The country id is stored so it can be read back from preferences, as the log
                    // line below does.
                    sp.edit().putInt("country_id", countryId).apply();
                    // A league picked earlier would otherwise still narrow this country's dates.
                    sp.edit().remove("league_id").apply();
                    Log.i(TAG, "Country_id = "+sp.getInt("country_id", -1) + " " + countryId);
                    // Country 217 with no team results opens LeagueActivity and anything else
                    // opens GameListActivity. teamId may still hold a value from an earlier team
                    // pick.
                    Intent detailIntent = new Intent(getActivity(), countryId == 217 && teams.size() == 1 ? LeagueActivity.class : GameListActivity.class);
                    detailIntent.putExtra("country_id", countryId);
                    detailIntent.putExtra("team_id", teamId);
                    // The name comes from whichever list position indexed.
                    detailIntent.putExtra("country_name", teams.size() > 1 ? teams.get(position).getName() : countries.get(position).getName());
                    startActivity(detailIntent);
                }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only a real position is saved, so a restore never checks INVALID_POSITION.
        if (mActivatedPosition != ListView.INVALID_POSITION)
        {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);

        }



    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick)
    {
        // CHOICE_MODE_SINGLE keeps at most one row checked, which setActivatedPosition relies on.
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position)
    {
        // INVALID_POSITION unchecks the previously stored row instead of checking a new one.
        if (position == ListView.INVALID_POSITION)
        {
            getListView().setItemChecked(mActivatedPosition, false);
        } else
            {
                getListView().setItemChecked(position, true);
            }

        mActivatedPosition = position;
    }

    /**
     * One receiver instance for the fragment's lifetime, so onPause unregisters the same object
     * that onResume registered.
     */
    BroadcastReceiver mReceiver = new MainScreenBroadcastReceiver();

    public class MainScreenBroadcastReceiver extends BroadcastReceiver
    {
        private Bundle receiverBundle;

        public MainScreenBroadcastReceiver()
        {

        }

        @Override
        public void onReceive(Context context, Intent intent)
        {


            // Broadcasts without extras are ignored.
            if (intent.getExtras() != null)
            {
                receiverBundle = intent.getExtras();

                Log.i(TAG, "Bundle: " + receiverBundle.getString("SearchText", ""));
                // Stored before branching, so a text of one or two characters lets the next
                // loadCountries run again.
                searchText = receiverBundle.getString("SearchText", "");

                // Only texts longer than 2 characters query teams, URL-encoded. The request is
                // sent only once app is set, which loadCountries does.
                if (!searchText.equalsIgnoreCase("") && searchText.length() > 2)
                {
                    String urlTeam = "http://matchdata.example/services/match_data.aspx?action=getTeamsBySearch&search=" + Uri.encode(searchText);
                    Log.i(TAG, "url: " + urlTeam);
                    Log.i(TAG, "url: TU SAM 1");

                    GsonRequest<TeamContainer> myReq = new GsonRequest<TeamContainer>(Request.Method.GET, urlTeam, TeamContainer.class, createMyTeamReqSuccessListener(), createMyTeamReqErrorListener());
                    myReq.setShouldCache(false);

                    if (app != null)
                    {
                        // The progress state is entered only when the request is actually queued.
                        setListShown(false);
                        app.getRequestQueue().add(myReq);

                    }
                } else
                    if (searchText.equalsIgnoreCase("-1"))
                    {
                        // A search text of "-1" clears the team search. The team id and its stored
                        // preference are reset and the team list drops back to its null entry.
                        teamId = 0;
                        sp.edit().remove("team_id").apply();

                        teams.clear();
                        teams.add(null);


                        // "-1" is two characters long, so loadCountries passes its length check
                        // and reloads countries.
                        loadCountries();


                        // With teams now holding only the null entry, the size check below takes
                        // the else branch. The game list gets the last country and, for -1, a
                        // cleared date.
                        GameListFragment fragment = (GameListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GameListFragment");

                        if (fragment != null)
                        {
                            fragment.setCountry_id(countryId);
                            if (teams.size() > 1)
                                fragment.setTeam_id(teamId);
                            else
                                if (countryId == -1)
                                {
                                    fragment.setCurrentDate("");
                                    Log.i(TAG,"live je!");
                                }
                            fragment.loadGames();
                        }
                    }


            }

        }
    }
}
