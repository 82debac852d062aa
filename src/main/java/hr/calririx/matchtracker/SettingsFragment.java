/*
 * Builds the settings menu as a fixed list of items, each with a numeric id that decides what a
 * tap does, and shows it through MatchMenuAdapter. A tap is mapped to its item by position, then
 * by id either to an in-app settings screen or to an external web page opened with ACTION_VIEW.
 * In-app screens replace the fragment in the second container when App reports two-pane mode, or
 * start their own activity otherwise. The host activity is checked for Callbacks on attach. A row
 * position set through setActivatedPosition is saved to and restored from the instance state
 * Bundle.
 */
package hr.calririx.matchtracker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import hr.calririx.matchtracker.Adapters.MatchMenuAdapter;
import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.MatchMenuItem;

import java.util.ArrayList;

/**
 * A list fragment representing the settings menu. Items either open their settings screen
 * (in the second pane on tablets, in a separate activity otherwise) or an external web page.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks} interface.
 */
public class SettingsFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * Log tag for the click traces written in onListItemClick.
     */
    private static String TAG = SettingsFragment.class.getName();
    /**
     * A callback implementation that does nothing, used when the fragment is not attached.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id) {
        }
    };
    private MatchMenuAdapter matchMenuAdapter;
    private ArrayList<MatchMenuItem> match_menu_items;
    private App app;
    /**
     * Position of the last tapped row that opened an in-app screen (ids 1, 2 and 4); web links and
     * separator rows leave it unchanged.
     */
    private int selectedIndex;
    SharedPreferences sp;
    /**
     * True when the host layout holds container2, meaning a second pane; here it is read only in
     * onResume, while clicks and the adapter use App.ismTwoPane().
     */
    private boolean mTwoPane = false;
    /**
     * Starts as the do-nothing implementation so a reference exists before onAttach and again
     * after onDetach.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    public SettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application class to be App.
        app = (App) getActivity().getApplication();
        // Looks up the second pane in the activity's layout, so the host must have set its content
        // view before this fragment's onCreate runs; a null result means single-pane.
        mTwoPane = getActivity().findViewById(R.id.container2) != null;

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Rows in display order. Ids 1 to 7 pick the action in onListItemClick, while id 0 with an
        // empty name marks a separator row that the switch ignores. Positions therefore differ
        // from ids: positions 3 and 5 are separators, and for example position 6 holds id 5.
        match_menu_items = new ArrayList<>();
        MatchMenuItem m = new MatchMenuItem();
        m.setId(1);
        m.setName(getString(R.string.title_settings_general));
        match_menu_items.add(m);
        MatchMenuItem m1 = new MatchMenuItem();
        m1.setId(2);
        m1.setName("Info");
        match_menu_items.add(m1);
        MatchMenuItem m2 = new MatchMenuItem();
        m2.setId(3);
        m2.setName("Datendefinitionen");
        match_menu_items.add(m2);
        MatchMenuItem m3 = new MatchMenuItem();
        m3.setId(0);
        m3.setName("");
        match_menu_items.add(m3);
        MatchMenuItem m4 = new MatchMenuItem();
        m4.setId(4);
        m4.setName("Anmeldung & Benutzer");
        match_menu_items.add(m4);
        MatchMenuItem m5 = new MatchMenuItem();
        m5.setId(0);
        m5.setName("");
        match_menu_items.add(m5);
        MatchMenuItem m6 = new MatchMenuItem();
        m6.setId(5);
        m6.setName("Impressum");
        match_menu_items.add(m6);
        MatchMenuItem m7 = new MatchMenuItem();
        m7.setId(6);
        m7.setName("Datenschutz");
        match_menu_items.add(m7);
        MatchMenuItem m8 = new MatchMenuItem();
        m8.setId(7);
        m8.setName("Nutzungsbedingungen");
        match_menu_items.add(m8);

        // The adapter gets the App-wide two-pane flag rather than mTwoPane.
        matchMenuAdapter = new MatchMenuAdapter(getActivity(), match_menu_items, App.ismTwoPane());
        setListAdapter(matchMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In two-pane mode the host is cast to MainActivity to reset the title, so a two-pane host
        // of any other type would throw ClassCastException.
        if (mTwoPane) {
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        // Single choice mode is set before checking row 0 because ListView ignores setItemChecked
        // while no choice mode is set; the first row, general settings, therefore starts checked.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setItemChecked(0, true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the row selector drawable; the list view exists here because onActivityCreated
        // runs after onViewCreated.
        getListView().setSelector(R.drawable.selectors);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // A host without Callbacks fails here, at attach time.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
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
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        Log.i(TAG, "Position " + position);
        // The position indexes match_menu_items directly because the adapter was built from the
        // same list in the same order. Example: position 4 yields the item with id 4, which opens
        // the login screen.
        MatchMenuItem m = match_menu_items.get(position);

        Log.i(TAG, "Position " + position + " id " + m.getId());

        switch (m.getId()) {
            case 1:
                selectedIndex = position;
                // Two-pane: a fragment already known under this tag is reused, otherwise a new one
                // is made; it then replaces whatever is in container2 under the same tag so the
                // next tap finds it again. Single-pane: a separate activity hosts the screen
                // instead.
                if (App.ismTwoPane()) {
                    SettingsGeneralFragment settingsGeneralFragment = (SettingsGeneralFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SettingsGeneralFragment");
                    if (settingsGeneralFragment == null)
                        settingsGeneralFragment = new SettingsGeneralFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container2, settingsGeneralFragment, "SettingsGeneralFragment").commit();

                } else {
                    Intent detailIntent = new Intent(getActivity(), SettingsGeneralActivity.class);
                    startActivity(detailIntent);

                }
                break;
            case 2:
                selectedIndex = position;
                if (App.ismTwoPane()) {
                    SettingsInfoFragment settingsInfoFragment = (SettingsInfoFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SettingsInfoFragment");
                    if (settingsInfoFragment == null)
                        settingsInfoFragment = new SettingsInfoFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container2, settingsInfoFragment, "SettingsInfoFragment").commit();

                } else {
                    Intent detailIntent = new Intent(getActivity(), SettingsInfoActivity.class);
                    startActivity(detailIntent);
                }
                break;
            // Ids 3, 5, 6 and 7 open fixed web pages in whatever app handles ACTION_VIEW and leave
            // selectedIndex as it was; if no installed app can handle the intent, startActivity
            // throws ActivityNotFoundException.
            case 3:
                Intent browserIntent0= new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportsportal.example/mobile/matchtracker_datadefinition"));
                startActivity(browserIntent0);
                break;
            case 4:
                selectedIndex = position;
                if (App.ismTwoPane()) {
                    SettingsKickerLoginFragment settingsKickerLoginFragment = (SettingsKickerLoginFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SettingsKickerLoginFragment");
                    if (settingsKickerLoginFragment == null)
                        settingsKickerLoginFragment = new SettingsKickerLoginFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container2, settingsKickerLoginFragment, "SettingsKickerLoginFragment").commit();

                } else {
                    Intent detailIntent = new Intent(getActivity(), SettingsLoginActivity.class);
                    startActivity(detailIntent);
                }
                break;
            case 5:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportsportal.example/mobil/matchtracker_imprint"));
                startActivity(browserIntent);
                break;
            case 6:
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportsportal.example/629798/artikel.html"));
                startActivity(browserIntent1);
                break;
            case 7:
                Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sportsportal.example/mobile/matchtracker_nutzungsbedingungen"));
                startActivity(browserIntent2);
                break;
            // Separator rows with id 0 end up here and do nothing.
            default:
                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a position set through setActivatedPosition is written; while it is
        // INVALID_POSITION the key is left out, and onViewCreated then skips the restore.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Switches between single choice, where a tapped row becomes checked, and no choice mode; it
     * needs the list view, so it can only be called once onViewCreated has run.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the row stored as previously activated, while any other value
     * checks that row; the value is then kept for onSaveInstanceState.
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
     * implement.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String id);
    }
}
