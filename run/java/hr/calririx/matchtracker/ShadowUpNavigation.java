package hr.calririx.matchtracker;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of the up arrow under Robolectric, which leaves Activity.navigateUpTo undone:
 * stands in for the device bringing the parent back and closing what stands above it. The parent is
 * started with FLAG_ACTIVITY_CLEAR_TOP, which Device.follow carries out. Registered in
 * robolectric.properties for the tests and the start command.
 */
@Implements(Activity.class)
public class ShadowUpNavigation extends ShadowActivity {

    @Implementation
    protected boolean navigateUpTo(Intent upIntent) {
        realActivity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return true;
    }
}
