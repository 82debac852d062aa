/*
 * Robolectric tests of the settings, opened from MainActivity by tapping "Match Tracker" and then
 * "Einstellungen", or through the overflow item. On a phone each entry opens its own activity,
 * whose screen text begins with "== SettingsGeneralActivity". On a tablet the chosen entry appears
 * next to the list inside MainActivity. The tests check the stored refresh time, the URLs opened
 * in the browser, the info text, and that the login form shows the saved user again.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Device device;

    private void openSettings(boolean tablet) {
        device = new Device(tablet);
        device.start(MainActivity.class, new Intent());
        device.tap("Match Tracker");
        device.tap("Einstellungen");
    }

    @Test
    public void phoneGeneralSettingsAreStoredAsTheCodeReadsThem() {
        openSettings(false);
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Allgemein\n- Info\n- Datendefinitionen\n- Anmeldung & Benutzer\n- Impressum\n- Datenschutz\n- Nutzungsbedingungen\n"));
        device.tap("Allgemein");
        assertTrue(device.screen().startsWith("== SettingsGeneralActivity"));
        // The field already shows 30, as the tablet test's "[edit: 30]" shows, so typing "0" after
        // it gives the expected 300.
        device.find("etRefreshTime").get(0).requestFocus();
        device.type("0");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(device.activity());
        // getInt passes only if the value was saved as an int; SharedPreferences throws
        // ClassCastException for a String. Getting 30 back would mean nothing was saved.
        assertEquals(300, sp.getInt("refreshTime", 30));
    }

    @Test
    public void linksOpenTheBrowser() {
        openSettings(false);
        device.tap("Impressum");
        // device.browsed holds the opened URLs in order, so index 0 comes from Impressum and index
        // 1 from Nutzungsbedingungen.
        assertEquals("http://www.sportsportal.example/mobil/matchtracker_imprint", device.browsed.get(0));
        device.tap("Nutzungsbedingungen");
        assertEquals("http://www.sportsportal.example/mobile/matchtracker_nutzungsbedingungen", device.browsed.get(1));
    }

    @Test
    public void infoShowsNameAndVersion() {
        openSettings(false);
        device.tap("Info");
        assertTrue(device.screen().contains("Match Tracker Version 1.0"));
    }

    @Test
    public void loginFormKeepsWhatWasSaved() {
        openSettings(false);
        device.tap("Anmeldung & Benutzer");
        device.find("etUser").get(0).requestFocus();
        device.type("anna");
        device.tap("Speichern");
        // Going back and reopening the entry shows whether the saved name is filled into a fresh
        // form; the screen text writes edit fields as "[edit: text]".
        device.back();
        device.tap("Anmeldung & Benutzer");
        assertTrue(device.screen().contains("[edit: anna]"));
    }

    @Test
    public void tabletShowsGeneralBesideTheListAndOpensEntriesThere() {
        openSettings(true);
        String screen = device.screen();
        // The general settings show right after the list without any tap, with the refresh field
        // at 30.
        assertTrue(screen, screen.contains("- Nutzungsbedingungen\nAktualisierung (Sekunden)\n[edit: 30]\n"));
        device.tap("Info");
        assertTrue(device.screen().contains("- Nutzungsbedingungen\nMatch Tracker Version 1.0\n"));
    }

    @Test
    public void theOverflowItemShowsTheSettingsInTheTabletsPanesAndAsActivitiesOnAPhone() {
        device = Device.launched(true);
        device.tap("Einstellungen");
        device.tap("Allgemein");
        String screen = device.screen();
        // On a tablet the settings stay inside MainActivity rather than opening their own
        // activity.
        assertTrue(screen, screen.startsWith("== MainActivity"));
        assertTrue(screen, screen.contains("- Nutzungsbedingungen\nAktualisierung (Sekunden)\n"));
        device = Device.launched(false);
        device.tap("Deutschland");
        device.tap("Einstellungen");
        device.tap("Allgemein");
        assertTrue(device.screen().startsWith("== SettingsGeneralActivity"));
    }
}
