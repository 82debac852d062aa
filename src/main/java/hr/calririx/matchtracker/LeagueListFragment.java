/*
 * Lists the leagues of one country, fetched with Volley from the football_data service for
 * country_id, which the host must set before onCreate runs. While the fragment is resumed it
 * listens for "Search" broadcasts. A search text of three or more characters replaces the list
 * with the matching teams. Both lists hold null at index 0 and the results after it, so list
 * positions index them directly. A tap loads the chosen league's or team's games into the
 * GameListFragment in two-pane mode; otherwise it starts GameListActivity. Once a search has
 * returned any team, teams.size() stays above 1, and every later tap is handled as a team tap.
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

import hr.calririx.matchtracker.Adapters.LeaguesAdapter;
import hr.calririx.matchtracker.Adapters.TeamsAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.League;
import hr.calririx.matchtracker.ObjectClasses.LeagueContainer;
import hr.calririx.matchtracker.ObjectClasses.Team;
import hr.calririx.matchtracker.ObjectClasses.TeamContainer;

import java.util.ArrayList;

/**
 * Fragment s listom liga; pretraga prikazuje pronadene timove.
 */
public class LeagueListFragment extends ListFragment {
    private static String TAG = ListFragment.class.getName();

    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
            Log.i("AAA", "Tu sam!");
        }
    };
    private boolean mTwoPane = false;

    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * Stays ListView.INVALID_POSITION until a position is restored; onSaveInstanceState writes it
     * out only when it has been set.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    private App app;
    private ListFragment listFragment;

    private LeaguesAdapter la;

    private RequestQueue mRequestQueue;

    /**
     * Written by the host right after the fragment is added, and read only once, in onCreate, to
     * build the league URL; if no one sets it, the default 0 goes into the URL.
     */
    public int country_id;

    /**
     * Slot 0 is null and the leagues follow, so tapped position 1 is the first league.
     */
    private ArrayList<League> leagues;
    /**
     * The last search text received; it is passed to TeamsAdapter along with the teams.
     */
    private String searchText;
    SharedPreferences sp;

    /**
     * Uses the same layout as leagues: null first, then results. A size above 1 means the rows on
     * screen are teams.
     */
    private ArrayList<Team> teams;

    private Bundle receiverBundle;

    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws.
     */
    BroadcastReceiver mReceiver = new MainScreenBroadcastReceiver();

    public LeagueListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up container2 in the host's layout, which must already be inflated; the host calls
        // setContentView before adding this fragment.
        mTwoPane = getActivity().findViewById(R.id.container2) != null;
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        listFragment = this;

        Log.i("country_id", "" + country_id);

        app = (App) getActivity().getApplication();
        mRequestQueue = app.getRequestQueue();

        // The null seed keeps index 0 taken before any data arrives, which matches the layout the
        // response listener rebuilds.
        leagues = new ArrayList<League>();
        leagues.add(null);

        teams = new ArrayList<Team>();
        teams.add(null);

        la = new LeaguesAdapter(getActivity(), leagues);

        // Until the response arrives, the adapter holds only the null slot.
        setListAdapter(new LeaguesAdapter(getActivity(), leagues));

        String url = "http://video.matchdata.example/services/football_data.aspx?action=getLeagueListForContry&countryId="
                + country_id;

        Log.i(TAG, "url: " + url);

        GsonRequest<LeagueContainer> myReq;

        myReq = new GsonRequest<LeagueContainer>(Request.Method.GET, url, LeagueContainer.class,
                createMyReqSuccessListener(),
                createMyReqErrorListener());
        // Turns off Volley's cache, so each list load goes to the server.
        myReq.setShouldCache(false);

        if (app != null) {
            app.getRequestQueue().add(myReq);
        }

    }

    @Override
    public void onResume() {
        // Listens for broadcasts with action "Search"; the matching unregister is in onPause.
        getActivity().registerReceiver(mReceiver, new IntentFilter("Search"));
        super.onResume();
        // The host is cast by pane mode: it must be a MainActivity in two-pane mode and a
        // LeagueActivity otherwise, or the cast throws ClassCastException.
        if (App.ismTwoPane()) {
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.leagues));
        }
        else {
            ((LeagueActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.leagues));
        }
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }

private Response.Listener<TeamContainer> createMyTeamReqSuccessListener() {
    return new Response.Listener<TeamContainer>() {
        @Override
        public void onResponse(TeamContainer response) {
            // Responses can arrive after the fragment has left its activity; isAdded stops
            // getActivity() from being used when it may be null.
            if (!isAdded())
                return;
            try {
                Log.d("Json Response", response.toString());

                // Rebuilds the list with the null slot first. For example, a search that returns
                // two teams gives [null, t1, t2], size 3, which switches taps to team mode.
                teams.clear();
                teams.add(null);
                teams.addAll(response.getResults());

                setListAdapter(new TeamsAdapter(getActivity(), teams, searchText));

            } catch (Exception e) {
                e.printStackTrace();

                Log.d("err: ", "" + e.getMessage());
            }
            // Runs after the try, so the progress view ends even when reading the response throws
            // and is caught.
            setListShown(true);
        }
    };
}

    private Response.ErrorListener createMyTeamReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded())
                    return;
                setListShown(true);
                // When the error has no message, the toast shows "Greška : null" and a parse-error
                // note is logged.
                String errorMsg = error.getMessage();

                Toast.makeText(getActivity(), "Greška : " + errorMsg, Toast.LENGTH_LONG).show();

                if (errorMsg != null) {
                    Log.d("Json err", errorMsg);
                } else {
                    Log.d("Json err", "greska kod parsanja jsona?");
                }

            }
        };
    }

private Response.Listener<LeagueContainer> createMyReqSuccessListener() {
    return new Response.Listener<LeagueContainer>() {
        @Override
        public void onResponse(LeagueContainer response) {
            // The user may have left the list before the answer came.
            if (!isAdded())
                return;

            // Here the list is shown before the data is read, so the progress view ends even if
            // the try fails.
            setListShown(true);

            try {
                Log.d("Json Response", response.toString());

                leagues.clear();
                leagues.add(null);
                leagues.addAll(response.getResults());

                setListAdapter(new LeaguesAdapter(getActivity(), leagues));
                // Scrolls past the null slot so the first league is at the top.
                listFragment.setSelection(1);

            } catch (Exception e) {
                e.printStackTrace();

                Log.d("err: ", "" + e.getMessage());
            }
        }
    };
}

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded())
                    return;
                // A failed league load leaves only the null slot in the list; a toast reports the
                // error message.
                setListShown(true);
                String errorMsg = error.getMessage();

                Toast.makeText(getActivity(), "Greška : " + errorMsg, Toast.LENGTH_LONG).show();

                if (errorMsg != null) {
                    Log.d("Json err", errorMsg);
                } else {
                    Log.d("Json err", "greska kod parsanja jsona?");
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list view exists only from this point on, so the selector drawable cannot be set
        // earlier.
        getListView().setSelector(R.drawable.selectors);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // Checks the row again after recreation if a position was saved.
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
        // The row view takes focus only when none of its children want it, so focusable widgets
        // inside rows stay reachable.
        getListView().setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Hosts must implement Callbacks; LeagueActivity does this with an empty
            // onItemSelected.
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);

        // With search results shown the rows are teams: a team's games, as the country list
        // shows them.
        if (teams.size() > 1) {
            // In team mode, position indexes teams directly. For example, a tap on position 2 of
            // [null, t1, t2] selects t2.
            int teamId = teams.get(position).getId();
            mCallbacks.onItemSelected("" + teamId);
            if (App.ismTwoPane()) {
                // The games pane is found by the tag "GameListFragment". When it is missing, a
                // team tap does nothing more.
                GameListFragment gameListFragment = (GameListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GameListFragment");
                if (gameListFragment != null) {
                    gameListFragment.setTeam_id(teamId);
                    gameListFragment.loadGames();
                }
            } else {
                Intent detailIntent = new Intent(getActivity(), GameListActivity.class);
                detailIntent.putExtra("team_id", teamId);
                // The team's name travels in the "country_name" extra, which GameListActivity can
                // show as its title.
                detailIntent.putExtra("country_name", teams.get(position).getName());
                detailIntent.putExtra("ParentClassName", "LeagueActivity");
                startActivity(detailIntent);
            }
            // Returns so a team tap never falls through to the league lookup below.
            return;
        }

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        mCallbacks.onItemSelected("" + leagues.get(position).getId());
        Log.i(TAG, "league_id: " + leagues.get(position).getId());

        if (App.ismTwoPane()) {

            GameListFragment gameListFragment = (GameListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GameListFragment");
            if (gameListFragment != null) {
                gameListFragment.setLeague_id(leagues.get(position).getId());
                gameListFragment.loadGames();
            }
            else {
                Log.i(TAG, "Nemam GameListFragment!");
            }
        }
        else {
            // In single-pane mode the league id is also stored in preferences under "league_id"
            // before GameListActivity starts.
            sp.edit().putInt("league_id", leagues.get(position).getId()).apply();
            Log.i(TAG, "league_id = " + sp.getInt("league_id", -1) + " " + leagues.get(position).getId());

            Intent detailIntent = new Intent(getActivity(), GameListActivity.class);
            detailIntent.putExtra("league_id", leagues.get(position).getId());
            detailIntent.putExtra("league_name", leagues.get(position).getName());
            detailIntent.putExtra("ParentClassName", "LeagueActivity");
            startActivity(detailIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * INVALID_POSITION unchecks the row that was activated before; any other value checks the
     * given row. The new value is stored either way.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String id);
    }

    /**
     * BroadcastReceiver koji za primljeni tekst pretrage dohvaca timove sa servisa.
     */
    public class MainScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without extras are ignored; a missing "SearchText" reads as "" and is
            // then ignored as well.
            if (intent.getExtras() != null) {
                receiverBundle = intent.getExtras();

                Log.i(TAG, "Bundle: " + receiverBundle.getString("SearchText", ""));

                searchText = receiverBundle.getString("SearchText", "");

                // Pretraga se salje tek od 3 znaka
                if (!searchText.equalsIgnoreCase("") && searchText.length() > 2) {
                    // Uri.encode escapes the text for the query string, e.g. a space becomes %20.
                    // Texts of one or two characters never get here.
                    String urlTeam = "http://video.matchdata.example/services/football_data.aspx?action=getTeamsBySearch&search="
                            + Uri.encode(searchText);

                    Log.i(TAG, "url: " + urlTeam);
                    Log.i(TAG, "url: TU SAM 2");

                    GsonRequest<TeamContainer> myReq;

                    myReq = new GsonRequest<TeamContainer>(Request.Method.GET, urlTeam, TeamContainer.class,
                            createMyTeamReqSuccessListener(),
                            createMyTeamReqErrorListener());
                    // Turns off caching, so each search goes to the server.
                    myReq.setShouldCache(false);

                    if (app != null) {
                        // The list is hidden only when a request is actually queued; both team
                        // listeners call setListShown(true) again.
                        setListShown(false);
                        app.getRequestQueue().add(myReq);
                    }
                }
            }
        }
    }
}
