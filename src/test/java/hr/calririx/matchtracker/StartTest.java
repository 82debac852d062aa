package hr.calririx.matchtracker;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void phoneStartsWithTheCountriesOfTheServersDate() {
        Device device = new Device(false);
        device.start(MainActivity.class, new Intent());
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Deutschland | 3"));
        assertTrue(screen, screen.contains("- Live | 2"));
        assertTrue(screen, screen.contains("- International | 2"));
    }
}
