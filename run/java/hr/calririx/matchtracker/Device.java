/*
 * Drives the app under Robolectric the way a person would, for the start command and the tests.
 * The first Device in a JVM starts the stub data server and routes HTTP through it; every Device
 * then sets the screen qualifiers and the media length. `stack` mirrors the activity back stack,
 * and `start`, `pump` and `follow` keep it in step with the activities the app starts and
 * finishes. The `find`, `tap`, `type`, `back` and `screen` methods work on `root()`, which is a
 * showing dialog or else the top activity. Each action ends with `pump()`, so loads and launches
 * have settled before the next call reads the screen.
 */
package hr.calririx.matchtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hr.calririx.matchtracker.stub.DataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part under Robolectric: starts the stub data server and points the JVM's http proxy at
 * it, runs the activities the app starts as a stack, and taps, types and reads the screen the way a
 * person would. Used by the start command and by the tests.
 */
public class Device {

    /**
     * Static, so every Device in the JVM shares one server and one proxy setting; it is started
     * only when still null.
     */
    private static DataServer server;

    /**
     * The last element is the foreground activity. Entries are in launch order and are added or
     * removed only by `start` and `follow`.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Data strings of ACTION_VIEW intents, which are recorded here instead of being launched;
     * `screen` shows the latest one.
     */
    public final List<String> browsed = new ArrayList<String>();
    /**
     * The toast text last reported by `screen`, so that the same toast is not printed on every
     * later screen.
     */
    private String lastToast;

    public Device(boolean tablet) {
        // A tablet is a landscape screen 1280dp wide; a phone is a portrait screen 360dp wide.
        RuntimeEnvironment.setQualifiers(tablet ? "w1280dp-h800dp-land" : "w360dp-h640dp-port");
        // A new process starts with the two-pane flag off; MainActivity turns it on for a tablet.
        hr.calririx.matchtracker.Application.App.setmTwoPane(false);
        // Only the first Device starts the server and sets the proxy properties; later ones reuse
        // both, along with the port read from the server.
        if (server == null) {
            server = DataServer.start(new File("stubs"), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.port());
        }
        // The sound R.raw.grab: the media player is told its length, as a device would read it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /**
     * A device on which the app has just been started from the launcher.
     */
    public static Device launched(boolean tablet) {
        Device device = new Device(tablet);
        device.start(MainActivity.class, new Intent());
        return device;
    }

    /**
     * Pauses and stops the current top before pushing, as a device would. `setup()` takes the new
     * activity through create, start and resume, and `pump()` then lets its loads and any launches
     * it triggers settle.
     */
    public Activity start(Class<? extends Activity> activityClass, Intent intent) {
        if (!stack.isEmpty())
            top().pause().stop();
        stack.add(Robolectric.buildActivity(activityClass, intent).setup());
        pump();
        return activity();
    }

    /**
     * Throws IndexOutOfBoundsException when the stack is empty, which happens once the app has
     * closed; callers that can reach that state check `stack.isEmpty()` first.
     */
    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return top().get();
    }

    /**
     * Runs the main looper until the network has been quiet for a while, lets animations end, then
     * follows the activities started or finished meanwhile.
     */
    public void pump() {
        // At most 20 rounds; a round ends the loop early when `follow` reports that no activity
        // was started or finished.
        for (int round = 0; round < 20; round++) {
            int quiet = 0;
            // `quiet` counts consecutive idle checks taken 15 ms of real time apart, so that
            // responses delivered from network threads have time to post back. A round needs 10 in
            // a row, at least 150 ms of quiet, and gives up after 400 tries.
            for (int i = 0; i < 400 && quiet < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(15);
                quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            }
            // Drawers slide on as they are drawn; nothing draws here, so they are moved on by hand.
            for (int i = 0; i < 25 && !stack.isEmpty(); i++) {
                // Each step advances the looper clock by 20 ms, so 25 steps move drawer animations
                // through 500 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                settle(activity().getWindow().getDecorView());
            }
            if (!follow())
                return;
        }
    }

    /**
     * Drains started intents in order. A view intent is only recorded. A CLEAR_TOP intent whose
     * class is already on the stack pops everything above that instance; any other intent pushes a
     * new activity. Finishing activities are then popped, and each newly exposed one is started
     * and resumed. Returns true when anything changed.
     */
    private boolean follow() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed = true;
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                browsed.add(intent.getDataString());
                continue;
            }
            Class<? extends Activity> activityClass;
            try {
                // Expects explicit intents; an intent without a component fails here.
                activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The loop keeps overwriting `existing`, so the highest matching index wins.
            int existing = -1;
            for (int i = 0; i < stack.size(); i++)
                if (stack.get(i).get().getClass() == activityClass)
                    existing = i;
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && existing >= 0) {
                while (stack.size() > existing + 1)
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                // The kept instance is only restarted and resumed; the new intent is not handed to
                // it.
                top().start().resume();
            } else {
                top().pause().stop();
                stack.add(Robolectric.buildActivity(activityClass, intent).setup());
            }
        }
        // Loops so that several activities finishing in the same pump are all removed.
        while (!stack.isEmpty() && activity().isFinishing()) {
            changed = true;
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty())
                top().start().resume();
        }
        return changed;
    }

    /**
     * `computeScroll` advances a DrawerLayout's drag animation. The recursion reaches drawers
     * nested anywhere under the given view.
     */
    private static void settle(View view) {
        if (view instanceof DrawerLayout)
            view.computeScroll();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                settle(((ViewGroup) view).getChildAt(i));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Only the most recent dialog is considered, and once dismissed it counts as none.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The window on top: a showing dialog, else the activity.
     */
    public View root() {
        return dialog() != null ? dialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /**
     * The shown views whose text, content description or id name is the given text.
     */
    public List<View> find(String text) {
        List<View> found = new ArrayList<View>();
        find(root(), text, found);
        return found;
    }

    /**
     * Hidden subtrees are skipped whole. Text matches case-insensitively after newlines become
     * spaces and the ends are trimmed, and content descriptions match case-insensitively. An id
     * matches by exact entry name, but only when its top byte is 0x7f, an app resource. View.NO_ID
     * is -1, and -1 >>> 24 is 255, so views without an id never reach `getResourceEntryName`.
     */
    private static void find(View view, String text, List<View> found) {
        if (!view.isShown())
            return;
        if ((view instanceof TextView && ((TextView) view).getText().toString().replace('\n', ' ').trim().equalsIgnoreCase(text))
                || (view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(text))
                || ((view.getId() >>> 24) == 0x7f && text.equals(view.getResources().getResourceEntryName(view.getId()))))
            found.add(view);
        // Recursion goes through `children`, so the content of a closed drawer is never matched.
        if (view instanceof ViewGroup)
            for (View child : children((ViewGroup) view))
                find(child, text, found);
    }

    /**
     * The children a person can see: a closed drawer hides its content.
     */
    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child with non-zero layout gravity is a drawer pane; the main content has gravity
            // 0 and is always kept.
            if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                    && !((DrawerLayout) group).isDrawerOpen(child))
                continue;
            children.add(child);
        }
        return children;
    }

    /**
     * Taps the first view showing the text that takes a tap (itself or a view around it, or its
     * list row), else an item of the options menu.
     */
    public void tap(String text) {
        // For each match, walks up from the view itself. The first ancestor that is clickable gets
        // `performClick`; a view that is a direct child of an AdapterView gets an item click at
        // its position instead. The walk stops below the window root. If no ancestor of any match
        // takes a tap, the options menu is tried.
        for (View view : find(text)) {
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.hasOnClickListeners() || v.isClickable()) {
                    v.performClick();
                    pump();
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    pump();
                    return;
                }
            }
        }
        // Throws IllegalArgumentException when no menu item matches either.
        tapMenuItem(text);
        pump();
    }

    private void tapMenuItem(String text) {
        // A fresh menu is built on each call, so visibility reflects the activity's current
        // `onPrepareOptionsMenu`.
        MenuBuilder menu = new MenuBuilder(activity());
        // A menu shows only when both calls return true, and then only its visible items.
        boolean shown = activity().onCreateOptionsMenu(menu) && activity().onPrepareOptionsMenu(menu);
        for (int i = 0; shown && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle().toString().replace('\n', ' ').equalsIgnoreCase(text)) {
                // When `invoke()` reports that nothing handled the item, it is passed to the
                // activity's `onOptionsItemSelected`, as the framework would route it.
                if (!((MenuItemImpl) item).invoke())
                    activity().onOptionsItemSelected(item);
                return;
            }
        }
        throw new IllegalArgumentException("Nothing shows \"" + text + "\"");
    }

    /**
     * Types into the focused text field, else the first one shown.
     */
    public void type(String text) {
        // Searches the top window, which is the dialog when one is showing.
        View focused = root().findFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : firstEditText(root());
        if (field == null)
            throw new IllegalArgumentException("No text field");
        // Appends to any existing text rather than replacing it.
        field.append(text);
        pump();
    }

    /**
     * Depth-first in child order, skipping hidden views and closed drawers, so the result is the
     * first field a person could see.
     */
    private static EditText firstEditText(View view) {
        if (!view.isShown())
            return null;
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup) {
            for (View child : children((ViewGroup) view)) {
                EditText found = firstEditText(child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * A showing dialog takes Back first; the activity sees it only when no dialog is showing.
     */
    public void back() {
        if (dialog() != null)
            dialog().dismiss();
        else
            activity().onBackPressed();
        pump();
    }

    /**
     * Runs tasks due within that span of looper time without real waiting, then pumps.
     */
    public void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        pump();
    }

    /**
     * Draws at the root's laid-out size; `createBitmap` throws for a zero width or height. The PNG
     * format ignores the quality argument.
     */
    public void shot(String file) throws IOException {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * What the screen shows, one line a text; list rows as "- a | b".
     */
    public String screen() {
        // The first line is "== ClassName: title", taking the support action bar's title when
        // there is one and the window title otherwise.
        StringBuilder sb = new StringBuilder();
        Activity a = activity();
        CharSequence title = a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : a.getTitle();
        sb.append("== ").append(a.getClass().getSimpleName()).append(": ").append(title).append('\n');
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast is reported once; the same text appearing again right after is not printed
        // again.
        if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(lastToast))
            sb.append("toast: ").append(toast).append('\n');
        lastToast = toast;
        // Once any view intent has been seen, the latest browsed address appears on every later
        // screen.
        if (!browsed.isEmpty())
            sb.append("browser: ").append(browsed.get(browsed.size() - 1)).append('\n');
        texts(root(), sb, "");
        return sb.toString();
    }

    /**
     * A direct child of an AdapterView becomes one "- a | b" line and its subtree is not visited
     * further. Other views yield one line each when described. The indent is passed down
     * unchanged, so output stays flat.
     */
    private static void texts(View view, StringBuilder sb, String indent) {
        if (!view.isShown())
            return;
        if (view.getParent() instanceof AdapterView) {
            StringBuilder row = new StringBuilder();
            rowTexts(view, row);
            if (row.length() > 0)
                sb.append(indent).append("-").append(row).append('\n');
            return;
        }
        String line = describe(view);
        if (line != null)
            sb.append(indent).append(line).append('\n');
        if (view instanceof ViewGroup)
            for (View child : children((ViewGroup) view))
                texts(child, sb, indent);
    }

    /**
     * The first part gets a leading space and later parts " | ". Texts "10" and "Goal" give " 10 |
     * Goal", printed as "- 10 | Goal".
     */
    private static void rowTexts(View view, StringBuilder row) {
        if (!view.isShown())
            return;
        String line = describe(view);
        if (line != null)
            row.append(row.length() > 0 ? " | " : " ").append(line);
        if (view instanceof ViewGroup)
            for (View child : children((ViewGroup) view))
                rowTexts(child, row);
    }

    /**
     * Edit fields and buttons are listed even when empty. Plain text is listed only when
     * non-empty. A non-text view counts as a button only when it has a click listener and a
     * content description.
     */
    private static String describe(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ').trim();
            if (view instanceof EditText)
                return "[edit: " + text + "]";
            if (view instanceof Button)
                return "[button: " + text + "]";
            return text.isEmpty() ? null : text;
        }
        if (view.hasOnClickListeners() && view.getContentDescription() != null)
            return "[button: " + view.getContentDescription() + "]";
        return null;
    }
}
