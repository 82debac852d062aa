/*
 * Shows one analysed screen of a match under a header taken from the pipe-separated `header`
 * argument. `koji_ekran` chooses the screen: "default" loads the match information into `lvInfo`,
 * while "FILTER_<id>" loads that menu's actions into `lvActions` and a per-player breakdown into
 * `lvInfo`. While resumed, it listens for "Filter" broadcasts and reports its current screen to
 * App, clearing that on pause. Requests go through App's Volley queue with caching off, and
 * responses are ignored once the fragment has left its activity.
 */
package hr.calririx.matchtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import hr.calririx.matchtracker.Adapters.ExpandableMatchInfoAdapter;
import hr.calririx.matchtracker.Adapters.ExpandablePlayerInfoAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.Action;
import hr.calririx.matchtracker.ObjectClasses.ActionDetailsComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen of an analysed match under the match header. "default" (koji_ekran) shows the
 * match information; "FILTER_<menu id>" lists the match's actions of that menu beside each
 * player's share of them. A "Filter" broadcast with actionId shows another menu here, one with
 * selected_player keeps only that player's actions.
 */
public class AnalyzedMainFragment extends Fragment {

    private static String TAG = AnalyzedMainFragment.class.getName();

    /**
     * Either "default" or "FILTER_<menu id>"; `loadActions` parses the id back out of it.
     */
    private String screen;
    /**
     * Fields used: 0 match id, 1 and 2 team names, 3 minutes, 4 half-time, 5 and 6 scores, 7 and 8
     * crest image names. At least nine fields are needed.
     */
    private String[] header;
    /**
     * A player ID as text, compared against each action's `getPlayerID()`; null shows every
     * player's actions.
     */
    private String selectedPlayer;
    /**
     * The last loaded menu's actions, sorted; both lists are built from it.
     */
    private List<Action> actions = new ArrayList<Action>();
    private ListView lvActions;
    private ExpandableListView lvInfo;

    /**
     * Checks `actionId` first, so a broadcast carrying both extras switches menus. A new menu
     * drops the player filter and reloads. A player choice only rebuilds the action list from the
     * loaded actions, leaving the player pane as it was.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("actionId")) {
                screen = "FILTER_" + intent.getStringExtra("actionId");
                App.setAnalyzedScreen(screen);
                selectedPlayer = null;
                loadActions();
            } else if (intent.hasExtra("selected_player")) {
                selectedPlayer = intent.getStringExtra("selected_player");
                showActions();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analyzed_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screen = getArguments().getString("koji_ekran", "default");
        // A limit of -1 keeps trailing empty fields, so "a|b||" splits to four fields and empty
        // values still hold their index.
        header = getArguments().getString("header", "").split("\\|", -1);
        lvActions = (ListView) view.findViewById(R.id.lvActions);
        lvInfo = (ExpandableListView) view.findViewById(R.id.lvInfo);

        ((TextView) view.findViewById(R.id.tvTeam1)).setText(header[1]);
        ((TextView) view.findViewById(R.id.tvTeam2)).setText(header[2]);
        ((TextView) view.findViewById(R.id.tvResult)).setText(header[5] + " - " + header[6]);
        ((TextView) view.findViewById(R.id.tvMinutes)).setText(header[3]);
        ((TextView) view.findViewById(R.id.tvHalfTime)).setText(getString(R.string.ht) + " " + header[4]);
        ((NetworkImageView) view.findViewById(R.id.ivCrestTeam1)).setImageUrl("http://video.matchfeed.example/feed/feedImages/Klubovi/" + header[7] + ".jpg", ImageCacheManager.getInstance().getImageLoader());
        ((NetworkImageView) view.findViewById(R.id.ivCrestTeam2)).setImageUrl("http://video.matchfeed.example/feed/feedImages/Klubovi/" + header[8] + ".jpg", ImageCacheManager.getInstance().getImageLoader());

        // The match information view hides the actions list and uses `lvInfo` alone.
        if (screen.equalsIgnoreCase("default")) {
            lvActions.setVisibility(View.GONE);
            loadInfo();
        } else {
            loadActions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between resume and pause, so broadcasts sent while paused are not seen.
        getActivity().registerReceiver(mReceiver, new IntentFilter("Filter"));
        App.setAnalyzedScreen(screen);
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(mReceiver);
        App.setAnalyzedScreen(null);
        super.onPause();
    }

    /**
     * Caching is off, so each load fetches fresh data. Errors are only logged, leaving the views
     * as they were.
     */
    private void send(String url, Response.Listener<String> listener) {
        Log.i(TAG, "url: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("err: ", "" + error.getMessage());
            }
        });
        stringRequest.setShouldCache(false);
        ((App) getActivity().getApplication()).getRequestQueue().add(stringRequest);
    }

    private void loadInfo() {
        send("http://video.matchdata.example/services/match_data.aspx?action=getMatchInfo&matchId=" + header[0], new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded())
                    return;
                // Each group's rows are added at the same index as its name, which the adapter
                // pairs by position.
                ArrayList<String> groups = new ArrayList<String>();
                ArrayList<Object> rows = new ArrayList<Object>();
                try {
                    JSONArray arr = new JSONObject(response).getJSONArray("getMatchInfo");
                    for (int i = 0; i < arr.length(); i++) {
                        groups.add(arr.getJSONObject(i).getString("group"));
                        rows.add(new ArrayList<String>(Arrays.asList(new Gson().fromJson(arr.getJSONObject(i).getJSONArray("rows").toString(), String[].class))));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExpandableMatchInfoAdapter adapter = new ExpandableMatchInfoAdapter(groups, rows);
                adapter.setInflater(getActivity().getLayoutInflater(), getActivity());
                lvInfo.setAdapter(adapter);
                // Every group is expanded, so all rows show at once.
                for (int i = 0; i < groups.size(); i++)
                    lvInfo.expandGroup(i);
            }
        });
    }

    /**
     * Loads the actions of the menu on show and stores that menu as int_action_id for the
     * screenshot favourite.
     */
    private void loadActions() {
        // The id is stored before the request is sent; a non-numeric id makes `parseInt` throw
        // NumberFormatException here.
        final String menuId = screen.replace("FILTER_", "");
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("int_action_id", Integer.parseInt(menuId)).apply();
        send("http://video.matchdata.example/services/match_data.aspx?action=getMatchActions&matchId=" + header[0] + "&menuId=" + menuId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded())
                    return;
                try {
                    // On a JSON error `actions` keeps its previous list, which is then re-sorted
                    // and shown again.
                    actions = new ArrayList<Action>(Arrays.asList(new Gson().fromJson(new JSONObject(response).getJSONArray("getMatchActions").toString(), Action[].class)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Collections.sort(actions, new ActionDetailsComparator());
                // Both panes are built from the same sorted list, so they agree.
                showActions();
                showPlayers();
            }
        });
    }

    private void showActions() {
        List<Item> items = new ArrayList<Item>();
        for (Action action : actions) {
            if (selectedPlayer != null && !selectedPlayer.equals("" + action.getPlayerID()))
                continue;
            // A goal takes its icon before accuracy is considered.
            int icon = action.isGoal() ? R.drawable.lopta : action.isAccurate() ? R.drawable.arrow_green_r : R.drawable.arrow_red_r;
            items.add(new ActionItem(getActivity(), action.getPlayerNumber(), action.getPlayerName(), action.getTargetPlayerName(),
                    BitmapFactory.decodeResource(getResources(), icon), App.time(action.getSecond()), action.getActionDescription()));
        }
        lvActions.setAdapter(new TwoTextArrayAdapter(getActivity(), items));
    }

    /**
     * One row per player, most actions first: "name###count###number###share###playerID".
     */
    private void showPlayers() {
        // A LinkedHashMap keeps players in order of their first action. Collections.sort is
        // stable, so players with equal counts keep that order.
        final Map<Integer, List<Action>> byPlayer = new LinkedHashMap<Integer, List<Action>>();
        for (Action action : actions) {
            if (!byPlayer.containsKey(action.getPlayerID()))
                byPlayer.put(action.getPlayerID(), new ArrayList<Action>());
            byPlayer.get(action.getPlayerID()).add(action);
        }
        List<List<Action>> players = new ArrayList<List<Action>>(byPlayer.values());
        Collections.sort(players, new java.util.Comparator<List<Action>>() {
            @Override
            public int compare(List<Action> o1, List<Action> o2) {
                // Sizes are non-negative, so the subtraction cannot overflow; the largest count
                // comes first.
                return o2.size() - o1.size();
            }
        });
        ArrayList<String> rows = new ArrayList<String>();
        for (List<Action> playerActions : players) {
            Action first = playerActions.get(0);
            // The share rounds down by integer division: 3 of 7 actions gives 300 / 7 = 42, shown
            // as "42%". With no actions there are no players, so the division is never reached.
            rows.add(first.getPlayerName() + "###" + playerActions.size() + "###" + first.getPlayerNumber() + "###"
                    + (100 * playerActions.size() / actions.size()) + "%###" + first.getPlayerID());
        }
        ArrayList<Object> children = new ArrayList<Object>();
        // A single group, titled by the players string, whose only child list is these rows.
        children.add(rows);
        ArrayList<String> groups = new ArrayList<String>();
        groups.add(getString(R.string.players));
        ExpandablePlayerInfoAdapter adapter = new ExpandablePlayerInfoAdapter(groups, children, getActivity());
        adapter.setInflater(getActivity().getLayoutInflater(), getActivity());
        lvInfo.setAdapter(adapter);
        lvInfo.expandGroup(0);
    }
}
