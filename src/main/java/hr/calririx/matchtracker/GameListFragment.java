/*
 * Loads one date's games with a Volley string request and shows them through TwoTextArrayAdapter
 * as league header rows, each followed by its game rows. The hosting activity sets date, country,
 * league and filter through the setters and calls loadGames, and onViewCreated makes the first
 * load. A tap on a game row gives its id to the activity. It then opens AnalyzedMatchActivity, a
 * MatchFragment in the second pane or MatchActivity, chosen from the row's header and the two-pane
 * flag. The static getLeagueRankList shows a league table in a dialog and uses none of the
 * fragment's state.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.Game;
import hr.calririx.matchtracker.ObjectClasses.Rank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The games of one date, grouped under league headers. An empty date asks for the server's current
 * date, country -1 for the live games; the team is the "team_id" preference, so clearing that
 * preference clears the team. Tapping a game opens it; an analysed game opens AnalyzedMatchActivity.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks} interface.
 */
public class GameListFragment extends ListFragment {

    private static String TAG = GameListFragment.class.getName();

    /**
     * Stands in for the activity while the fragment is detached, so a call through mCallbacks
     * never meets null.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };

    private Callbacks mCallbacks = sDummyCallbacks;

    private String currentDate = "";
    /**
     * country_id and league_id start at 0. filter is read from "filter_id" in onCreate, so a
     * setFilter call made before onCreate is overwritten there.
     */
    private int country_id, league_id, filter;

    public interface Callbacks {
        public void onItemSelected(String id);
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    /**
     * Unlike the other setters, this writes the team to the default preferences rather than to a
     * field, so it outlives the fragment. It uses getActivity() as the context, so it must be
     * called while the fragment is attached.
     */
    public void setTeam_id(int team_id) {
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("team_id", team_id).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("filter_id", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counterpart of MatchFragment.onResume: the game list shows the date items again.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("show_date_picker_in_action_bar", true).commit();
        // Rebuilds the options menu now, so the flag just written takes effect at once rather than
        // at the next menu change.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGames();
    }

    /**
     * Reloads the list; does nothing while the fragment is not attached.
     */
    public void loadGames() {
        // This covers a call from the activity before onAttach or after onDetach, when no context
        // or request queue is reachable.
        if (getActivity() == null)
            return;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An empty currentDate is sent as "curDate=" with no value. The team comes from the
        // "team_id" preference and is 0 when it was never set. All five values go into the query
        // on every load.
        String url = "http://matchdata.example/services/match_data.aspx?action=getGamesListForDate&curDate=" + currentDate
                + "&countryId=" + country_id + "&leagueId=" + league_id + "&teamId=" + sp.getInt("team_id", 0) + "&analyzed=" + filter;
        Log.i(TAG, "url: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The answer can arrive after the fragment was removed. Without this
                        // check, getActivity() below would be null when the rows are built.
                        if (!isAdded())
                            return;
                        List<Item> items = new ArrayList<Item>();
                        Gson gson = new Gson();
                        try {
                            // The expected shape is an object whose "getGamesListForDate" array
                            // holds leagues with leagueName, leaguePic, leagueId and a "games"
                            // array. Gson maps each game onto Game by field name.
                            JSONArray leagues = new JSONObject(response).getJSONArray("getGamesListForDate");
                            for (int i = 0; i < leagues.length(); i++) {
                                JSONObject league = leagues.getJSONObject(i);
                                items.add(new LeagueHeader(getActivity(), league.getString("leagueName"), league.getString("leaguePic"), league.getString("leagueId")));
                                JSONArray games = league.getJSONArray("games");
                                for (int j = 0; j < games.length(); j++) {
                                    Game g = gson.fromJson(games.getJSONObject(j).toString(), Game.class);
                                    items.add(new GameItem(getActivity(), g.getMatchID(), g.getHomeTeam(), g.getAwayTeam(), g.getHomeTeamID(), g.getAwayTeamID(), g.getStatus(), g.getHalfTime(), g.getHomeTeamGoals(), g.getAwayTeamGoals(), g.getAnalyzed(), g.getAggScore(), g.getHomeTeamShort(), g.getAwayTeamShort()));
                                }
                            }
                        } catch (JSONException e) {
                            // The rows gathered before the failure are still shown, so a malformed
                            // league cuts the list short rather than emptying it.
                            e.printStackTrace();
                        }
                        // Replaces the whole adapter on each load, so rows from an earlier date or
                        // filter never linger.
                        setListAdapter(new TwoTextArrayAdapter(getActivity(), items));
                    }
                }, createErrorListener());
        // With caching off, every reload of the same URL goes to the server again rather than
        // returning a stored answer.
        stringRequest.setShouldCache(false);
        ((App) getActivity().getApplication()).getRequestQueue().add(stringRequest);
    }

    /**
     * Errors are only logged; the list keeps whatever it showed before.
     */
    private static Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("err: ", "" + error.getMessage());
            }
        };
    }

    /**
     * Shows the league's table in a dialog: a group name row, then the group's teams.
     */
    public static void getLeagueRankList(final Context c, String leagueId) {
        String url = "http://matchdata.example/services/match_data.aspx?action=getLeagueRankList&leagueId=" + leagueId;
        Log.i(TAG, "url: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<Item> items = new ArrayList<Item>();
                        try {
                            Rank[] ranks = new Gson().fromJson(new JSONObject(response).getJSONArray("getLeagueRankList").toString(), Rank[].class);
                            String groupName = null;
                            for (Rank rank : ranks) {
                                // Ranks must arrive ordered by group: a header is added whenever
                                // the name differs from the previous rank's. For example, groups
                                // A, A, B give header A, two rows, header B, one row. The first
                                // rank always differs from the initial null.
                                if (!rank.getGroupName().equals(groupName)) {
                                    groupName = rank.getGroupName();
                                    items.add(new RankGroupNameHeader(c, groupName));
                                }
                                items.add(new RankItem(c, rank, groupName));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog gets no item listener, so this code does nothing when a row
                        // is tapped.
                        new AlertDialog.Builder(c).setAdapter(new TwoTextArrayAdapter(c, items), null).show();
                    }
                }, createErrorListener());
        stringRequest.setShouldCache(false);
        ((App) ((Activity) c).getApplication()).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Callbacks)) {
            // This fails at attach time, so a host without the interface is found at once rather
            // than at the first tap.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Returns to the dummy so a tap arriving after detach does not reach the old activity.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * A game row's tag is its header, "matchId|team1|team2|status|...|GAME_ANALYZED|aggScore";
     * league headers carry an Integer tag and open nothing.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        if (!(view.getTag() instanceof String))
            return;
        String header = (String) view.getTag();
        // The limit of -1 keeps trailing empty fields, so an empty aggScore still takes its slot.
        // The header needs at least ten fields for h[9].
        String[] h = header.split("\\|", -1);
        // The activity hears the match id before any screen is opened, whichever of the three
        // branches follows.
        mCallbacks.onItemSelected(h[0]);
        if (h[9].equalsIgnoreCase("GAME_ANALYZED")) {
            // Read by the screenshot favourite of the analysed match.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Integer.parseInt throws if h[0] is not a number. matchDate copies
            // "currentDateFormatted", or "" when that was never stored.
            sp.edit().putInt("matchId", Integer.parseInt(h[0]))
                    .putString("matchName", h[1] + " - " + h[2])
                    .putString("matchDate", sp.getString("currentDateFormatted", ""))
                    .putString("matchHeader", header).apply();
            Intent intent = new Intent(getActivity(), AnalyzedMatchActivity.class);
            intent.putExtra("header", header);
            intent.putExtra("match_id", h[0]);
            startActivity(intent);
        } else if (App.ismTwoPane()) {
            MatchFragment fragment = new MatchFragment();
            Bundle arguments = new Bundle();
            arguments.putString("header", header);
            fragment.setArguments(arguments);
            // With addToBackStack, back takes container2 to what it held before this match.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container2, fragment).addToBackStack(null).commit();
        } else {
            Intent intent = new Intent(getActivity(), MatchActivity.class);
            intent.putExtra("header", header);
            startActivity(intent);
        }
    }
}
