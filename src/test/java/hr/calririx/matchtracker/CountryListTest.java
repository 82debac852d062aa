/*
 * Checks the country list in Robolectric: the game counts and server date on start, the team
 * search that replaces the countries once three letters are typed, picking a team, and the timed
 * refresh. The refresh tests wait whole seconds and compare adapter identity, because a refresh
 * shows up as a new adapter object.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import hr.calririx.matchtracker.Adapters.TeamsAdapter;
import hr.calririx.matchtracker.ObjectClasses.Team;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    private Device device;

    /**
     * Launches the app as a phone or tablet and returns the first screen dump.
     */
    private String start(boolean tablet) {
        device = Device.launched(tablet);
        return device.screen();
    }

    @Test
    public void phoneStartsWithTheCountriesOfTheServersDateAndTheDrawer() {
        String screen = start(false);
        assertTrue(screen, screen.contains("- Live | 2\n- Deutschland | 3\n- England | 1\n- Kroatien | 1\n- International | 2\n"));
        // The date the country list used is stored under "currentDate".
        assertEquals("2015-04-18", PreferenceManager.getDefaultSharedPreferences(device.activity()).getString("currentDate", ""));
        device.tap("Match Tracker");
        assertTrue(device.screen().contains("- Spiele\n- Favoriten\n- Einstellungen\n"));
    }

    @Test
    public void tabletShowsTheGameListBesideTheCountries() {
        String screen = start(true);
        assertTrue(screen, screen.contains("- International | 2\n- Bundesliga\n- FC Bayern München | 2 - 1 | HZ 1-0 | Borussia Dortmund\n"));
        assertTrue(screen, screen.contains("Heute Sa, 18.04.2015"));
    }

    @Test
    public void teamSearchListsTeamsFromThreeLettersAndCancelBringsTheCountriesBack() {
        start(false);
        // Two letters leave the countries in place. The third letter turns the list into a search
        // row with an X button, followed by the matching teams.
        device.type("bo");
        assertTrue(device.screen().contains("- Deutschland | 3"));
        device.type("r");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- [edit: bor] | [button: X]\n- Borussia Dortmund\n"));
        assertFalse(screen, screen.contains("Deutschland"));
        device.tap("X");
        assertTrue(device.screen().contains("- Deutschland | 3"));
    }

    /**
     * Types into a search row bound to a view first made for another row, as a scrolled list hands
     * it back.
     */
    private View typeIntoRecycledSearchRow(ListFragment list, String text) {
        ListAdapter adapter = list.getListAdapter();
        // Row 1's view is built first and handed to row 0 as convertView, so the search row must
        // cope with a view made for another kind of row.
        View row = adapter.getView(0, adapter.getView(1, null, list.getListView()), list.getListView());
        ((EditText) row.findViewById(R.id.searchText)).setText(text);
        // Pumped so that work posted by the typing has run before the screen is read.
        device.pump();
        return row;
    }

    /**
     * Typed searches show the X button and list matches in both the country list and the league
     * list. A TeamsAdapter holding a single null team, outside any fragment, also runs the search.
     */
    @Test
    public void searchRowsFromRecycledViewsOrWithoutAStoredQueryStillSearch() {
        start(false);
        ListFragment countries = (ListFragment) ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentByTag("CountryListFragment");
        View row = typeIntoRecycledSearchRow(countries, "bay");
        assertEquals(View.VISIBLE, row.findViewById(R.id.button).getVisibility());
        assertTrue(device.screen().contains("- FC Bayern München\n"));
        device.tap("X");
        device.tap("International");
        ListFragment leagues = (ListFragment) ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentById(R.id.gamelist_container);
        typeIntoRecycledSearchRow(leagues, "real");
        assertTrue(device.screen().contains("- Real Madrid\n"));
        View teamsRow = new TeamsAdapter(device.activity(), new ArrayList<Team>(Collections.singletonList((Team) null)), null)
                .getView(0, null, leagues.getListView());
        ((EditText) teamsRow.findViewById(R.id.searchText)).setText("chel");
        device.pump();
        assertTrue(device.screen().contains("- Chelsea\n"));
    }

    /**
     * The test is away for 10 s, comes back, sees no change at 25 s and a new adapter by 31 s. If
     * the 30 s timer had kept running from launch, it would have fired 20 s after the return, so
     * the timer restarts when the view comes back.
     */
    @Test
    public void theRefreshStopsWithTheListsViewAndRunsOnceWhenItComesBack() {
        start(true);
        device.tap("International");
        device.waitSeconds(10);
        device.back();
        ListFragment list = (ListFragment) ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentByTag("CountryListFragment");
        Object adapter = list.getListAdapter();
        device.waitSeconds(25);
        assertSame(adapter, list.getListAdapter());
        device.waitSeconds(6);
        assertNotSame(adapter, list.getListAdapter());
    }

    /**
     * Picking a team opens a game list titled with the team and showing only its games.
     */
    @Test
    public void pickingATeamShowsItsGames() {
        start(false);
        device.type("bremen");
        device.tap("Werder Bremen");
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("== GameListActivity: Werder Bremen\n"));
        assertTrue(screen, screen.contains("- Wolfsburg | 0 - 0 | HZ 0-0 | Bremen\n"));
        assertFalse(screen, screen.contains("Bayern"));
    }

    @Test
    public void tabletTeamSearchFiltersTheGameListAndCancelClearsTheTeam() {
        start(true);
        device.type("chel");
        device.tap("Chelsea");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Premier League\n- Chelsea | FT"));
        assertFalse(screen, screen.contains("Bundesliga"));
        device.tap("X");
        // Cancel resets the stored team id to 0, and the full game list returns.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(device.activity()).getInt("team_id", 0));
        assertTrue(device.screen().contains("- Bundesliga"));
    }

    /**
     * The 60 s value is set after launch, so the first refresh still comes near 30 s, between 25
     * and 31 s. The next one lands between 81 and 93 s, 60 s later, so the later delay uses the
     * new value.
     */
    @Test
    public void theCountryListAsksAgainEveryRefreshTime() {
        start(false);
        PreferenceManager.getDefaultSharedPreferences(device.activity()).edit().putInt("refreshTime", 60).apply();
        ListFragment list = (ListFragment) ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentByTag("CountryListFragment");
        Object adapter = list.getListAdapter();
        device.waitSeconds(25);
        assertSame(adapter, list.getListAdapter());
        device.waitSeconds(6);
        Object refreshed = list.getListAdapter();
        assertNotSame(adapter, refreshed);
        device.waitSeconds(50);
        assertSame(refreshed, list.getListAdapter());
        device.waitSeconds(12);
        assertNotSame(refreshed, list.getListAdapter());
    }

    /**
     * CountryListActivity on its own shows the same countries.
     */
    @Test
    public void countryListActivityShowsTheCountries() {
        device = new Device(false);
        device.start(CountryListActivity.class, new Intent());
        assertTrue(device.screen().contains("- Deutschland | 3"));
    }
}
