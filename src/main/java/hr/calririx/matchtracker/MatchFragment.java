/*
 * Shows one football match: onViewCreated splits the pipe-separated "header" argument into teams,
 * status, score and team ids, fills the scoreboard and crest images, then calls loadMatch to fetch
 * the match's events, stats, comments and players. The response is parsed into the static
 * matchContainer, which the pager's pages read when their views are created, so the adapter is set
 * only at the end of the response handler, once the container is full. In two-pane layout a
 * MatchMenuFragment listing the same sections is put into R.id.container, page changes call its
 * selectItem, and movePager drives the pager from outside. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import hr.calririx.matchtracker.Adapters.PagerAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.Comment;
import hr.calririx.matchtracker.ObjectClasses.Event;
import hr.calririx.matchtracker.ObjectClasses.MatchContainer;
import hr.calririx.matchtracker.ObjectClasses.MatchMenuItem;
import hr.calririx.matchtracker.ObjectClasses.Player;
import hr.calririx.matchtracker.ObjectClasses.Stat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFragment extends Fragment {

    private static String TAG = ListFragment.class.getName();

    /**
     * Bundle keys used by newInstance to store its two parameters and by onCreate to read them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    private RequestQueue mRequestQueue;
    private OnFragmentInteractionListener mListener;
    ViewPager viewPager;
    /**
     * Parsed from the first header field in onViewCreated and placed in the request URL by
     * loadMatch, so it must be set before loadMatch runs; it stays 0 until then.
     */
    int matchId=0;
    /**
     * Shared with MatchFragmentCommentaries and MatchFragmentLineups, which read it when their
     * views are created. Each loadMatch call replaces it, so the newest MatchFragment decides what
     * every page shows.
     */
    public static MatchContainer matchContainer;

    private App app;

    /**
     * Start as empty strings so the equalsIgnoreCase checks in onViewCreated never run on null.
     */
    String team1="",team2="",status="",halftime="",HomeTeamGoals="",AwayTeamGoals="",HomeTeamID="",AwayTeamID="",aggScore="";
    TextView tvTeam1,tvTeam2,tvMinutes;

    private ProgressDialog pd;
    /**
     * Pipe-split "header" argument read by position: 0 match id, 1 and 2 team names, 3 status, 4
     * half-time score, 5 and 6 goals, 7 and 8 team ids, 10 aggregate score.
     */
    private String[] header;
    NetworkImageView ivCrestTeam1,ivCrestTeam2;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MatchFragment.
     */
    public static MatchFragment newInstance(String param1, String param2) {
        MatchFragment fragment = new MatchFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than in fields, so they are still there when the
        // system recreates the fragment.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system uses this no-argument constructor when it recreates the fragment, so any input
     * has to come through setArguments.
     */
    public MatchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    @Override
    public void onResume() {


        // Turns off the date picker flag in the action bar; commit writes it synchronously, before
        // supportInvalidateOptionsMenu asks the activity to rebuild its menu.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sp.edit().putBoolean("show_date_picker_in_action_bar", false).commit();
        getActivity().supportInvalidateOptionsMenu();



        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected",": "+position);

                // Keep the match menu selection in sync with the pager
                MatchMenuFragment matchMenuFragment = null;
                    try {
                        // In two-pane layout loadMatch puts a MatchMenuFragment into
                        // R.id.container. A failed lookup or a ClassCastException is swallowed,
                        // which leaves matchMenuFragment null and the menu as it was.
                        matchMenuFragment = (MatchMenuFragment) getFragmentManager().findFragmentById(R.id.container);

                    } catch (Exception e) {

                    }


                    if (matchMenuFragment!=null) {
                        Log.i("matchMenuFragment","OK");
                        // Pager position is passed as the menu position, so this works only
                        // because loadMatch builds the menu list and the screens list in the same
                        // order with the same conditions.
                        matchMenuFragment.selectItem(position);

                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
                // Must be set before loadMatch, which queues its request through app.
                app = (App)getActivity().getApplication();
        mRequestQueue = app.getRequestQueue();

        // The limit of -1 keeps trailing empty fields, so an empty aggregate score still produces
        // index 10: "12|A|B|45|0:0|1|0|7|9|x|" splits into eleven parts and header[10] is "".
        String h = getArguments().getString("header", "");
        Log.i("MatchFragment", h);
        if (h != null) {

            header = h.split("\\|", -1);
            Log.i("MatchFragment", header[0]);

            // split always returns at least one element, but fields up to index 10 are read, so
            // the argument must hold at least eleven fields.
            if (header.length>0) {
                // Throws NumberFormatException if the first field is not an integer.
                matchId = Integer.parseInt(header[0]);

                 team1 = header[1];
                 team2 = header[2];
                 status = header[3];
                 halftime = header[4];
                 HomeTeamGoals = header[5];
                 AwayTeamGoals = header[6];
                 HomeTeamID = header[7];
                 AwayTeamID = header[8];
                aggScore = header[10];
            }
        }

        TextView tvTeam1 = (TextView) getView().findViewById(R.id.tvTeam1);
        TextView tvTeam2 = (TextView) getView().findViewById(R.id.tvTeam2);
        TextView tvMinutes = (TextView) getView().findViewById(R.id.tvMinutes);
        TextView tvResult= (TextView) getView().findViewById(R.id.tvResult);
        TextView tvHalfTime= (TextView) getView().findViewById(R.id.tvHalfTime);
        TextView tvUpper= (TextView) getView().findViewById(R.id.tvUpper);

        // The crest views are looked up in the activity's layout, not in this fragment's view.
        NetworkImageView ivCrestTeam1 = (NetworkImageView) getActivity().findViewById(R.id.ivCrestTeam1);

        NetworkImageView ivCrestTeam2 = (NetworkImageView) getActivity().findViewById(R.id.ivCrestTeam2);

        tvTeam1.setText(team1);
        tvTeam2.setText(team2);

        // Home goals of "-1" mean the match has not started. The title becomes "Announced", the
        // half-time line shows the aggregate score or nothing, and the status text goes where the
        // score would be.
        if (HomeTeamGoals.equalsIgnoreCase("-1")) {
            getActivity().setTitle("Announced");
            if (!aggScore.equalsIgnoreCase("")) {
            tvHalfTime.setText(aggScore);
            }
            else {
                tvHalfTime.setText("");
            }
            tvMinutes.setText("");
            tvResult.setText(status);
        }
        else {

            // For "ft" the status itself is shown, for "aet" a localized label, and any other
            // status is treated as the current minute, so "67" is shown as "67'".
            if (status.equalsIgnoreCase("ft")) {

                getActivity().setTitle(getString(R.string.final_score));
                tvMinutes.setText(status);
            }
            else
            if (status.equalsIgnoreCase("aet")) {

                getActivity().setTitle(getString(R.string.final_score));
                tvMinutes.setText(getString(R.string.aet));
                tvUpper.setText("");
            }
            else {
                getActivity().setTitle("Live game");
                tvMinutes.setText(status+"'");
            }

            // After extra time the second line shows the aggregate score; otherwise it shows the
            // half-time score prefixed with "HZ".
            if (status.equalsIgnoreCase("aet")) {
                tvResult.setText(HomeTeamGoals+ " - "+ AwayTeamGoals);
                tvHalfTime.setText(getString(R.string.agg)+" "+aggScore);
            }
            else {
                tvResult.setText(HomeTeamGoals+ " - "+ AwayTeamGoals);
                tvHalfTime.setText("HZ "+halftime);
            }

        }

        // The team id becomes the image file name, so home team id 7 requests 7.jpg from the
        // feed's club image folder.
        String url = "http://video.matchfeed.example/feed/feedImages/Klubovi/" + HomeTeamID + ".jpg";

        ivCrestTeam1.setImageUrl(url,ImageCacheManager.getInstance().getImageLoader());
        Log.i(TAG, "ivCrestTeam1.setImageUrl: " + url);

        url = "http://video.matchfeed.example/feed/feedImages/Klubovi/" + AwayTeamID + ".jpg";
        ivCrestTeam2.setImageUrl(url, ImageCacheManager.getInstance().getImageLoader());
        Log.i(TAG, "ivCrestTeam2.setImageUrl: " + url);

        // Called last, because it needs matchId from the header parsing above.
        loadMatch();

    }

    /**
     * Requests the match details for matchId and, on success, fills matchContainer and builds the
     * pager (and the two-pane menu) from what arrived.
     */
    private void loadMatch() {

        String url = "http://video.matchfeed.example/feed/services/kicker_data.aspx?action=getMatchBasicStats&matchId="+matchId;
        Log.i(TAG,"url: "+url);

        // Replaced before the request is sent, so any page built while the request is pending
        // reads an empty container, not the previous match's data.
        matchContainer = new MatchContainer();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The user may have left the match before the answer came.
                        if (!isAdded())
                            return;

                        Log.d(TAG, "Imam getMatchBasicStats");
                        // A missing key or a wrong JSON type throws JSONException, which is caught
                        // at the end. Parsing then stops, matchContainer keeps whatever was
                        // already added, and no adapter is set on the pager.
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // The array is read by position: entry 0 holds "events", 1 "stats", 2
                            // "comments" and 3 "players". Any further entries match no case and
                            // are skipped.
                            JSONArray arr = jsonObject.getJSONArray("getMatchBasicStats");
                            JSONArray arr2;

                            Log.i(TAG, "duzina 1: " + arr.length());

                            ///
                            ///first array
                            ///
                            for (int i1 = 0; i1 < arr.length(); i1++) {
                                JSONObject jsonObject2 = arr.getJSONObject(i1);
                                // Reset on every pass so an entry past index 3 leaves arr2 null
                                // and is not walked.
                                arr2 = null;
                                switch (i1) {
                                    case 0:
                                        arr2 = jsonObject2.getJSONArray("events");
                                        break;
                                    case 1:
                                        arr2 = jsonObject2.getJSONArray("stats");
                                        break;
                                    case 2:
                                        arr2 = jsonObject2.getJSONArray("comments");
                                        break;
                                    case 3:
                                        arr2 = jsonObject2.getJSONArray("players");
                                        break;
                                }
                                ///
                                ///second array
                                ///
                                if (arr2!=null) {
                                    Log.i(TAG, "duzina 2: " + arr2.length());
                                    JSONObject o2;

                                    for (int j = 0; j < arr2.length(); j++) {
                                        Log.i(TAG, "json 2: " + arr2.get(j).toString());
                                        o2 = arr2.getJSONObject(j);
                                        ///
                                        ///add to Containers
                                        ///
                                        switch (i1) {
                                            case 0: //events
                                                Event event = new Event();

                                                // A substitution's player field must contain a "|".
                                                // It becomes two events with the same minute and
                                                // team, typed substitution-1 for the first name and
                                                // substitution-2 for the second. For example, "A|B"
                                                // at minute 60 gives A then B, both at "60'".
                                                if (o2.getString("type").equalsIgnoreCase("substitution")) {
                                                    String substitution_players[] = o2.getString("player").split("\\|",-1);
                                                    Event event1 = new Event();
                                                    event1.setPlayer(substitution_players[0]);
                                                    // Each minute gets an apostrophe suffix here, so the
                                                    // list items receive ready-to-show text such as
                                                    // "60'".
                                                    event1.setMinute(o2.getString("minute") + "\'");
                                                    event1.setType("substitution-1");
                                                    event1.setTeam(o2.getString("team"));
                                                    matchContainer.getEvents().add(event1);

                                                    Event event2 = new Event();
                                                    event2.setPlayer(substitution_players[1]);
                                                    event2.setMinute(o2.getString("minute") + "\'");
                                                    event2.setType("substitution-2");
                                                    event2.setTeam(o2.getString("team"));
                                                    matchContainer.getEvents().add(event2);

                                                }
                                                else {
                                                    event.setPlayer(o2.getString("player"));
                                                    event.setMinute(o2.getString("minute") + "\'");
                                                    event.setType(o2.getString("type"));
                                                    event.setTeam(o2.getString("team"));
                                                    matchContainer.getEvents().add(event);
                                                }

                                                break;
                                            case 1: //stats
                                                // Every at_ and ht_ value is copied as a string
                                                // without conversion. A missing key abandons the
                                                // whole parse through the JSONException path.
                                                Stat stat = new Stat();
                                                stat.setAt_corners(o2.getString("at_corners"));
                                                stat.setAt_fouls(o2.getString("at_fouls"));
                                                stat.setAt_offsides(o2.getString("at_offsides"));
                                                stat.setAt_possession(o2.getString("at_possession"));
                                                stat.setAt_red(o2.getString("at_red"));
                                                stat.setAt_saves(o2.getString("at_saves"));
                                                stat.setAt_shots(o2.getString("at_shots"));
                                                stat.setAt_yellow(o2.getString("at_yellow"));
                                                stat.setAt_shots_ongoal(o2.getString("at_shots_ongoal"));

                                                stat.setHt_corners(o2.getString("ht_corners"));
                                                stat.setHt_fouls(o2.getString("ht_fouls"));
                                                stat.setHt_offsides(o2.getString("ht_offsides"));
                                                stat.setHt_possession(o2.getString("ht_possession"));
                                                stat.setHt_red(o2.getString("ht_red"));
                                                stat.setHt_saves(o2.getString("ht_saves"));
                                                stat.setHt_shots(o2.getString("ht_shots"));
                                                stat.setHt_yellow(o2.getString("ht_yellow"));
                                                stat.setHt_shots_ongoal(o2.getString("ht_shots_ongoal"));

                                                matchContainer.getStats().add(stat);
                                                break;
                                            case 2: //comments
                                                Comment c = new Comment();
                                                c.setComment(o2.getString("comment"));
                                                c.setGoal(o2.getString("goal"));
                                                c.setImportant(o2.getString("important"));
                                                c.setMinute(o2.getString("minute")+"\'");
                                                matchContainer.getComments().add(c);

                                                break;
                                            case 3: //players
                                                Player player = new Player();
                                                // Player id and number arrive as strings and are
                                                // parsed to int; both must be numeric or parseInt
                                                // throws.
                                                player.setPlayerID(Integer.parseInt(o2.getString("playerID")));
                                                player.setPlayerName(o2.getString("playerName"));
                                                player.setPlayerNumeber(Integer.parseInt(o2.getString("playerNumeber")));
                                                player.setPlayerPosition(o2.getString("playerPosition"));
                                                player.setTeam(o2.getString("team"));
                                                matchContainer.getPlayers().add(player);

                                                break;
                                        }
                                    }
                                }
                                Log.i(TAG, "----------------------------");
                            }



                            //FRAGMENTS
                            if (App.ismTwoPane()) {
                                ArrayList<MatchMenuItem> mmi = new ArrayList<>();

                                if (matchContainer.getEvents().size()>0) {
                                }

                                MatchMenuItem mi = new MatchMenuItem();
                                mi.setId(1);
                                mi.setName(getActivity().getResources().getString(R.string.summary));
                                mmi.add(mi);

                                if (matchContainer.getStats().size()>0) {
                                    // Stats are offered only when the first Stat has a non-empty
                                    // getAt_possession value; an entry whose possession is empty
                                    // does not count as stats.
                                    if (!matchContainer.getStats().get(0).getAt_possession().equalsIgnoreCase("")) {
                                        MatchMenuItem mi1 = new MatchMenuItem();
                                        mi1.setId(2);
                                        mi1.setName(getActivity().getResources().getString(R.string.stats));
                                        mmi.add(mi1);
                                    }
                                }

                                // In two-pane layout the parsed comments are dropped here, so
                                // anything that reads matchContainer's comments afterwards gets an
                                // empty list.
                                matchContainer.setComments(new ArrayList<Comment>());

                                if (matchContainer.getPlayers().size()>0) {
                                    MatchMenuItem mi1 = new MatchMenuItem();
                                    mi1.setId(4);
                                    mi1.setName(getActivity().getResources().getString(R.string.lineups));
                                    mmi.add(mi1);
                                }

                                PreferenceManager.getDefaultSharedPreferences(getActivity());

                                MatchMenuFragment mmf = new MatchMenuFragment();
                                mmf.setMmi(mmi);

                                // Because of addToBackStack, pressing Back removes this menu and
                                // brings back whatever R.id.container held before.
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container, mmf)
                                        .addToBackStack(null)
                                        .commit();

                            }


                            // Page labels in pager order. Summary always comes first, Stats and
                            // Lineups only under the same conditions as the menu items.
                            ArrayList<String> screens = new ArrayList<>();
                            screens.add("Summary");
                                if (matchContainer.getStats().size()>0) {


                                    if (!matchContainer.getStats().get(0).getAt_possession().equalsIgnoreCase("")) {
                                        screens.add("Stats");
                                    }
                                    }


                            if (matchContainer.getPlayers().size()>0) {
                                screens.add("Lineups");
                            }

                            Log.i(TAG, "mc: " + matchContainer.getEvents().size());

                            // Uses the child fragment manager because the pages live inside this
                            // fragment's ViewPager.
                            PagerAdapter pad = new PagerAdapter(getChildFragmentManager(), screens);

                            // Setting the adapter creates the pages, which read matchContainer
                            // only now that it has been filled.
                            viewPager.setAdapter(pad);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged, and the pager keeps no adapter. Appending ""
                        // makes a null message print as "null".
                        Log.d("err: ", error.getMessage() + "");

                    }
                });

        // Volley delivers both callbacks on the main thread, so the handlers above can touch views
        // directly.
        app.getRequestQueue().add(stringRequest);
    }

    /**
     * When the page actually changes, this also fires onPageSelected, which updates the two-pane
     * menu selection.
     */
    public void movePager(int position) {
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast checks at attach time that the host implements the listener interface, so a
            // wrong host fails at once with a clear message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity after detaching.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
