/*
 * Exercises the game lists in Robolectric. It covers rows under league headers, the text for each
 * game state, the Live list, the date buttons, the Alle/Analysiert filter, the league table icon
 * and the double back press that leaves the app. Phone rows show short team names and tablet rows
 * full ones.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    private Device device;

    private String start(boolean tablet) {
        device = Device.launched(tablet);
        return device.screen();
    }

    /**
     * A running game shows its minute, 67', between the home team and the score.
     */
    @Test
    public void phoneCountryOpensItsGamesUnderLeagueHeaders() {
        start(false);
        device.tap("Deutschland");
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("== GameListActivity: Deutschland\n- Bundesliga\n- Bayern | 2 - 1 | HZ 1-0 | Dortmund\n"
                + "- Schalke | 67' | 1 - 0 | HZ 1-0 | HSV\n- Wolfsburg | 0 - 0 | HZ 0-0 | Bremen\n"));
    }

    /**
     * Finished games show FT, shoot-outs show Pen. with the shoot-out score after i.E., extra time
     * shows n.V. with the total in Ges., and a game not yet started shows only its kick-off time.
     */
    @Test
    public void rowsShowEveryStateOfAGame() {
        String screen = start(true);
        assertTrue(screen, screen.contains("- Chelsea | FT | 1 - 1 | HZ 0-1 | Arsenal\n"));
        assertTrue(screen, screen.contains("- Dinamo Zagreb | Pen. | 1 - 1 | i.E. 4-3 | Hajduk Split\n"));
        device.tap("International");
        screen = device.screen();
        assertTrue(screen, screen.contains("- Real Madrid | n.V. | 2 - 1 | Ges. [3-2] | Juventus\n"));
        assertTrue(screen, screen.contains("- Kroatien | 20:30 | Deutschland\n"));
    }

    /**
     * Only the two running games appear, matching the count 2 beside Live on the start screen.
     */
    @Test
    public void liveShowsOnlyTheRunningGames() {
        start(true);
        device.tap("Live");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Bundesliga\n- Schalke 04 | 67' | 1 - 0 | HZ 1-0 | Hamburger SV\n- VfL Wolfsburg | 0 - 0 | HZ 0-0 | Werder Bremen\n"));
        assertFalse(screen, screen.contains("Chelsea"));
    }

    /**
     * > moves to Sunday 19.04 and two < presses land on Mi, 15.04.2015. Tapping the date returns
     * to today, and Alle switches to Analysiert, which keeps the analysed Bayern game.
     */
    @Test
    public void datesMoveTheListAndTheFilterKeepsAnalysedGames() {
        start(false);
        device.tap("Deutschland");
        device.tap(">");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Dortmund | 17:30 | Wolfsburg\n[button: Navigate up]\n<\nSo, 19.04.2015\n"));
        device.tap("<");
        device.tap("<");
        screen = device.screen();
        assertTrue(screen, screen.contains("- HSV | FT | 1 - 2 | HZ 1-0 | Bremen\n[button: Navigate up]\n<\nMi, 15.04.2015\n"));
        device.tap("Mi, 15.04.2015");
        assertTrue(device.screen().contains("Heute Sa, 18.04.2015"));
        device.tap("Alle");
        screen = device.screen();
        assertTrue(screen, screen.contains("- Bundesliga\n- Bayern | 2 - 1 | HZ 1-0 | Dortmund\n[button: Navigate up]\n<\nHeute Sa, 18.04.2015\n>\nAnalysiert\n"));
    }

    /**
     * Opening a match on a tablet removes the date items; two backs return to the list, where >
     * works again.
     */
    @Test
    public void tabletDateItemsLeaveWithAMatchAndComeBackWithTheList() {
        start(true);
        device.tap("Chelsea");
        assertFalse(device.screen().contains("Heute Sa, 18.04.2015"));
        device.back();
        device.back();
        device.tap(">");
        String screen = device.screen();
        assertTrue(screen, screen.contains("<\nSo, 19.04.2015\n>\nAlle\n"));
        assertTrue(screen, screen.contains("- Borussia Dortmund | 17:30 | VfL Wolfsburg\n"));
    }

    /**
     * With settings beside the list, > brings back the countries with an empty search row and the
     * games; back then shows the exit toast.
     */
    @Test
    public void tabletDateItemsBesideTheSettingsBringTheGamesBack() {
        start(true);
        device.tap("Match Tracker");
        device.tap("Einstellungen");
        device.tap(">");
        String screen = device.screen();
        assertTrue(screen, screen.contains("<\nSo, 19.04.2015\n>\nAlle\n"));
        assertTrue(screen, screen.contains("- [edit: ]\n- Live | 2\n"));
        assertTrue(screen, screen.contains("- Bundesliga\n"));
        device.back();
        assertTrue(device.screen().contains("toast: Zum Beenden noch einmal Zurück drücken"));
    }

    /**
     * A reopened country list starts on the date last chosen, 19.04, and the title and the
     * Analysiert filter survive recreate().
     */
    @Test
    public void phoneListOpensOnTheDateOfTheActionBarAndKeepsItsStateWhenRecreated() {
        start(false);
        device.tap("Deutschland");
        device.tap(">");
        device.back();
        device.tap("Deutschland");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Dortmund | 17:30 | Wolfsburg\n[button: Navigate up]\n<\nSo, 19.04.2015\n"));
        device.tap("Alle");
        device.top().recreate();
        device.pump();
        screen = device.screen();
        assertTrue(screen, screen.startsWith("== GameListActivity: Deutschland\n"));
        assertTrue(screen, screen.contains("\nAnalysiert\n"));
    }

    /**
     * After leaving a match, < moves from today to Fr 17.04.
     */
    @Test
    public void phoneDateItemsComeBackAfterAMatch() {
        start(false);
        device.tap("Deutschland");
        device.tap("Schalke");
        device.back();
        device.tap("<");
        String screen = device.screen();
        assertTrue(screen, screen.contains("<\nFr, 17.04.2015\n"));
    }

    /**
     * The table columns follow Rank: place, team, played, won, drawn, lost, goals, points.
     * Bayern's single 3:1 win gives 3 points and Barcelona's draw gives 1.
     */
    @Test
    public void theListIconShowsTheLeagueTable() {
        start(true);
        device.tap("International");
        device.tap("ivLista");
        device.pump();
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Gruppe A\n- 1 | FC Bayern München | 1 | 1 | 0 | 0 | 3:1 | 3\n- 2 | Real Madrid | 2 | 1 | 0 | 1 | 3:4 | 3\n"
                + "- Gruppe B\n- 1 | FC Barcelona | 1 | 0 | 1 | 0 | 1:1 | 1\n"));
    }

    /**
     * After 3 s the two-second window has closed, so the next back counts only as a first press
     * and one activity stays; the third back comes at once and empties the stack.
     */
    @Test
    public void tabletBackLeavesOnlyOnASecondPressWithinTwoSeconds() {
        start(true);
        device.back();
        assertTrue(device.screen().contains("toast: Zum Beenden noch einmal Zurück drücken"));
        assertFalse(device.activity().isFinishing());
        device.waitSeconds(3);
        device.back();
        assertEquals(1, device.stack.size());
        device.back();
        assertTrue(device.stack.isEmpty());
    }
}
