/*
 * Drives the analysed-match screens in Robolectric through the Device helper and checks the text
 * dump it returns. Each test opens the Bayern–Dortmund match and walks the Menü tree: top-level
 * groups, leaf filters, the back row, player rows and the screenshot action, which stores
 * favourites as JSON under "favoriti". The expected strings are the app's German labels and the
 * test match data, such as match id 206 and Sa, 18.04.2015.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Native graphics lets views draw real pixels, which the screenshot test needs for its saved image
 * file to have content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyzedTest {

    private Device device;

    /**
     * On a phone, games sit in their own activity, so the country is tapped first and rows show
     * short names such as Bayern. On a tablet the game list is beside the countries and shows full
     * names.
     */
    private void openBayern(boolean tablet) {
        device = new Device(tablet);
        device.start(MainActivity.class, new Intent());
        if (!tablet)
            device.tap("Deutschland");
        device.tap(tablet ? "FC Bayern München" : "Bayern");
    }

    /**
     * Returns whatever fragment R.id.container holds now, so a test can compare identity before
     * and after a tap.
     */
    private Fragment shown() {
        return ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Picking Zweikämpfe replaces the match information with that filter's actions, hides the
     * other top-level entries and stores 21 as the chosen action id.
     */
    @Test
    public void phoneShowsTheMatchInformationAndTheMenuLeadsToAFilterScreen() {
        openBayern(false);
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("== AnalyzedMatchActivity"));
        assertTrue(screen, screen.contains("FC Bayern München\n2 - 1\nFT\nHZ 1-0\nBorussia Dortmund\n- Spiel\n- Stadion | Stadtstadion München\n"));
        device.tap("Menü");
        screen = device.screen();
        assertTrue(screen, screen.endsWith("- Schüsse\n- Zweikämpfe\n- Pässe\n"));
        device.tap("Zweikämpfe");
        screen = device.screen();
        assertTrue(screen, screen.contains("Borussia Dortmund\n- 8 | Winter | 15:00 | Zweikampf\n- 4 | Brandt | 50:00 | Zweikampf\n"));
        assertFalse(screen, screen.contains("- Pässe\n"));
        assertEquals(21, PreferenceManager.getDefaultSharedPreferences(device.activity()).getInt("int_action_id", 0));
    }

    /**
     * The activity is only created, with a pipe-separated header that begins with match id 206,
     * and the list action is chosen at once; the test requires only that this does not finish the
     * activity.
     */
    @Test
    public void theActionListBeforeTheMenuHasArrivedLeavesTheScreenOpen() {
        device = new Device(false);
        AnalyzedMatchActivity analyzed = Robolectric.buildActivity(AnalyzedMatchActivity.class,
                new Intent().putExtra("header", "206|FC Bayern München|Borussia Dortmund|FT|1-0|2|1|5|6|GAME_ANALYZED|")).create().get();
        assertTrue(analyzed.onOptionsItemSelected(new RoboMenuItem(R.id.action_list)));
        assertFalse(analyzed.isFinishing());
    }

    @Test
    public void anotherLeafFiltersTheScreenOnShowAndTheBackRowReturnsOneLevel() {
        openBayern(false);
        device.tap("Menü");
        device.tap("Zweikämpfe");
        Fragment filterScreen = shown();
        // Inside a leaf, Menü lists the current group first as a back row and then its children.
        device.tap("Menü");
        String screen = device.screen();
        assertTrue(screen, screen.endsWith("- Zweikämpfe\n- Gewonnen\n- Verloren\n"));
        device.tap("Verloren");
        // Choosing a sibling filter reuses the fragment already shown.
        assertSame(filterScreen, shown());
        screen = device.screen();
        assertTrue(screen, screen.contains("Borussia Dortmund\n- 9 | Vogt | 25:00 | Zweikampf\n- Spieler\n"));
        // Tapping the back row goes up one level: the match information returns and Menü again
        // lists the top-level groups.
        device.tap("Menü");
        device.tap("Zweikämpfe");
        screen = device.screen();
        assertTrue(screen, screen.contains("- Stadion | Stadtstadion München\n"));
        device.tap("Menü");
        assertTrue(device.screen().endsWith("- Schüsse\n- Zweikämpfe\n- Pässe\n"));
    }

    /**
     * Winter made 2 of the 3 short passes and Sommer made 1, shown as 66% and 33%, so shares are
     * cut down rather than rounded. Tapping Winter's row drops Sommer's pass to Vogt.
     */
    @Test
    public void tappingAPlayerKeepsOnlyHisActions() {
        openBayern(false);
        device.tap("Menü");
        device.tap("Pässe");
        device.tap("Menü");
        device.tap("Kurze Pässe");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- 8 | Winter | Sommer | 2:05 | Kurzer Pass\n- 10 | Sommer | Vogt | 3:30 | Kurzer Pass\n"
                + "- 8 | Winter | Brandt | 5:05 | Kurzer Pass\n- Spieler\n- 1 | Winter | 2 | 8 | 66%\n- 2 | Sommer | 1 | 10 | 33%\n"));
        device.tap("66%");
        screen = device.screen();
        assertTrue(screen, screen.contains("- 8 | Winter | Sommer | 2:05 | Kurzer Pass\n- 8 | Winter | Brandt | 5:05 | Kurzer Pass\n- Spieler\n"));
    }

    /**
     * The tablet lists the pass entries at once and shows a chosen entry's actions on the same
     * screen; Navigate up returns to MainActivity.
     */
    @Test
    public void tabletListsMenu334AndShowsAnEntryBesideIt() {
        openBayern(true);
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Lange Pässe\n- Kurze Pässe\n"));
        device.tap("Lange Pässe");
        screen = device.screen();
        assertTrue(screen, screen.contains("- 10 | Sommer | Vogt | 6:40 | Flanke\n"));
        device.tap("Navigate up");
        assertTrue(device.screen().startsWith("== MainActivity"));
    }

    /**
     * Two screenshots give two favourites; the second gets id 1 and parentId -1 and carries the
     * match, action 21, date, title and header.
     */
    @Test
    public void screenshotSavesAFavouriteFlashesAndPlays() throws Exception {
        openBayern(false);
        device.tap("Menü");
        device.tap("Zweikämpfe");
        device.tap("Screenshot");
        device.tap("Screenshot");
        JSONArray favorites = new JSONArray(PreferenceManager.getDefaultSharedPreferences(device.activity()).getString("favoriti", ""));
        assertEquals(2, favorites.length());
        JSONObject favorite = favorites.getJSONObject(1);
        assertEquals(1, favorite.getInt("id"));
        assertEquals(-1, favorite.getInt("parentId"));
        assertEquals(206, favorite.getInt("matchId"));
        assertEquals(21, favorite.getInt("int_action_id"));
        assertEquals("Sa, 18.04.2015", favorite.getString("date"));
        assertEquals("FC Bayern München - Borussia Dortmund", favorite.getString("name"));
        assertTrue(favorite.getString("matchHeader").startsWith("206|FC Bayern München|Borussia Dortmund|FT|"));
        assertTrue(new File(favorite.getString("image").replace("file://", "")).length() > 0);
        // The capture also starts an animation on flashView and plays grabPlayer to the end.
        assertNotNull(device.activity().findViewById(R.id.flashView).getAnimation());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(((AnalyzedMatchActivity) device.activity()).grabPlayer).getState());
    }

    /**
     * A tablet screenshot becomes the first favourites row, showing the date followed by the match
     * title.
     */
    @Test
    public void tabletFavouritesShowTheSavedScreenshots() {
        openBayern(true);
        device.tap("Screenshot");
        device.tap("Navigate up");
        device.tap("Match Tracker");
        device.tap("Favoriten");
        String screen = device.screen();
        assertTrue(screen, screen.startsWith("== FavoritesFragment: Favoriten\n- Sa, 18.04.2015 FC Bayern München - Borussia Dortmund\n"));
    }

    /**
     * On a phone, tapping Favoriten in the drawer leads to a screen with the Allgemein row.
     */
    @Test
    public void phoneDrawersSecondEntryLeadsToTheSettings() {
        device = Device.launched(false);
        device.tap("Match Tracker");
        device.tap("Favoriten");
        assertTrue(device.screen().contains("- Allgemein\n"));
    }
}
