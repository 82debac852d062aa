package hr.calririx.matchtracker.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import hr.calririx.matchtracker.ImageCacheManager;
import hr.calririx.matchtracker.ObjectClasses.Action;

/**
 * Holds what the screens share: the two-pane flag, the Volley queue and the image cache. The queue
 * made here is the only one; every activity takes it.
 */
public class App extends android.app.Application {

    private static boolean mTwoPane;

    /**
     * The screen (koji_ekran) that AnalyzedMainFragment shows while it is resumed, else null.
     */
    private static String analyzedScreen;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mRequestQueue = Volley.newRequestQueue(this);
        createImageCache();
    }

    public static void setmTwoPane(boolean twoPane) {
        mTwoPane = twoPane;
    }

    public static boolean ismTwoPane() {
        return mTwoPane;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void createImageCache() {
        ImageCacheManager.getInstance().init(mRequestQueue);
    }

    public static void setAnalyzedScreen(String screen) {
        analyzedScreen = screen;
    }

    /**
     * True when a filter screen is on show, so the filter screen asked for is shown in it through
     * the "Filter" broadcast instead of a new fragment.
     */
    public static boolean shouldRecreateAnalyzedMainFragment(String screen) {
        return screen.startsWith("FILTER_") && analyzedScreen != null && analyzedScreen.startsWith("FILTER_");
    }

    /**
     * Seconds of play as minutes and zero-padded seconds, e.g. 125 gives "2:05".
     */
    public static String time(int seconds) {
        int second = seconds % 60;
        return (seconds / 60) + ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * One readable line, e.g. "2:05 #7 Ribéry -> Müller: Pass (genau)".
     */
    public static String toString(Action action) {
        String line = time(action.getSecond()) + " #" + action.getPlayerNumber() + " " + action.getPlayerName();
        if (action.getTargetPlayerName() != null && !action.getTargetPlayerName().equalsIgnoreCase(""))
            line += " -> " + action.getTargetPlayerName();
        line += ": " + action.getActionDescription();
        if (action.isGoal())
            return line + " (Tor)";
        return line + (action.isAccurate() ? " (genau)" : " (ungenau)");
    }
}
