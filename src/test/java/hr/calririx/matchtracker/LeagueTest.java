/*
 * Covers the league screens reached through International: the league list with its search row, a
 * league's or a team's game list, up navigation back to the right list, and the tablet layout that
 * puts the leagues beside games filtered to them.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

    @Test
    public void phoneInternationalListsLeaguesAndTheirGames() {
        Device device = Device.launched(false);
        device.tap("International");
        String screen = device.screen();
        // The phone opens LeagueActivity titled Ligen, with an empty search row above the leagues.
        assertTrue(screen, screen.startsWith("== LeagueActivity: Ligen\n- [edit: ]\n- Champions League\n- WM-Qualifikation\n"));
        device.tap("Champions League");
        screen = device.screen();
        assertTrue(screen, screen.startsWith("== GameListActivity: Champions League\n- Champions League\n- Real | n.V. | 2 - 1 | Ges. [3-2] | Juventus\n[button"));
    }

    /**
     * Up from a league's games returns to Ligen and up from a country's games returns to
     * MainActivity. Only one activity is then left, so up does not stack a new one.
     */
    @Test
    public void upLeadsFromALeaguesGamesToTheLeaguesAndFromACountrysGamesToTheCountries() {
        Device device = Device.launched(false);
        device.tap("International");
        device.tap("Champions League");
        device.tap("Navigate up");
        assertTrue(device.screen().startsWith("== LeagueActivity: Ligen\n"));
        device.tap("Navigate up");
        device.tap("Deutschland");
        device.tap("Navigate up");
        assertTrue(device.screen().startsWith("== MainActivity"));
        assertEquals(1, device.stack.size());
    }

    /**
     * Typing real replaces the leagues with matching teams, and a team's game list still goes up
     * to Ligen.
     */
    @Test
    public void leagueListSearchListsTeamsAndATeamShowsItsGames() {
        Device device = Device.launched(false);
        device.tap("International");
        device.type("real");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- [edit: real] | [button: X]\n- Real Madrid\n"));
        assertFalse(screen, screen.contains("Champions League\n"));
        device.tap("Real Madrid");
        screen = device.screen();
        assertTrue(screen, screen.startsWith("== GameListActivity: Real Madrid\n- Champions League\n- Real | n.V. | 2 - 1 | Ges. [3-2] | Juventus\n[button"));
        device.tap("Navigate up");
        assertTrue(device.screen().startsWith("== LeagueActivity: Ligen\n"));
    }

    /**
     * Visiting a league first does not stop the country's > buttons from reaching Sunday 19.04.
     */
    @Test
    public void aCountryAfterALeagueMovesThroughItsOwnDates() {
        Device device = Device.launched(false);
        device.tap("International");
        device.tap("Champions League");
        device.back();
        device.back();
        device.tap("Deutschland");
        device.tap(">");
        device.tap(">");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Dortmund | 17:30 | Wolfsburg\n[button: Navigate up]\n<\nSo, 19.04.2015\n"));
    }

    /**
     * International shows only international games beside the leagues. Picking a league filters
     * further, and back brings the countries back.
     */
    @Test
    public void tabletInternationalPutsTheLeaguesBesideTheFilteredGames() {
        Device device = Device.launched(true);
        device.tap("International");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Champions League\n- WM-Qualifikation\n- Champions League\n- Real Madrid"));
        assertFalse(screen, screen.contains("Bundesliga"));
        device.tap("WM-Qualifikation");
        screen = device.screen();
        assertTrue(screen, screen.contains("- WM-Qualifikation\n- Kroatien | 20:30 | Deutschland\n"));
        assertFalse(screen, screen.contains("Real Madrid"));
        device.back();
        assertTrue(device.screen().contains("- Deutschland | 3"));
    }
}
