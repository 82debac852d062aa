/*
 * Robolectric tests of the match screen. The screen is reached either by launching the app and
 * tapping through the lists, or by starting MatchActivity directly with a pipe-separated "header"
 * extra. Each test reads the text from Device.screen() and checks the score header, the number of
 * ViewPager pages, and the stats and lineup pages. On a tablet it also checks that the side menu
 * and the pager select the same page, and that destroying the activity leaves no extra Volley
 * NetworkDispatcher threads.
 */
package hr.calririx.matchtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private Device device;

    /**
     * Returns the title, a line break and then the screen text, so tests check the title with
     * startsWith. For "207|Schalke 04|Hamburger SV|67|1-0|1|0|..." the fourth field gives "67'",
     * the fifth gives "HZ 1-0", and the sixth and seventh give "1 - 0".
     */
    private String open(String header) {
        device = new Device(false);
        device.start(MatchActivity.class, new Intent().putExtra("header", header));
        return device.activity().getTitle() + "\n" + device.screen();
    }

    @Test
    public void phoneGameOpensItsHeaderAndPages() {
        device = Device.launched(false);
        device.tap("England");
        device.tap("Chelsea");
        String screen = device.screen();
        // The rows after the away team follow the scoring side: home player Miller shows as name |
        // minute, away player Cooper as minute | name.
        assertTrue(screen, screen.contains("Chelsea\n1 - 1\nFT\nHZ 0-1\nArsenal\n- 30' | Cooper\n- Miller | 50'\n- Harris | 64'\n"
                + "- Oliver Hughes | 75'\n- Ben Walker | 75'\n"));
        ViewPager pager = (ViewPager) device.activity().findViewById(R.id.pager);
        // Index 2 is the lineup, matching the tablet menu order Spielverlauf, Statistik,
        // Aufstellungen.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change take effect before the screen text is read; every setCurrentItem
        // here is followed by a pump.
        device.pump();
        screen = device.screen();
        assertTrue(screen, screen.contains("- Spieler\n- 1 Tom Harris | Torwart\n- 2 Jack Miller | Abwehr\n- 7 Ben Walker | Mittelfeld\n"
                + "- 9 Sam Turner | Sturm\n- Spieler\n- 1 Harry Cooper | Torwart\n"));
        ListView home = (ListView) device.activity().findViewById(R.id.lvTeam1Players);
        // Row 5 has the header view type, so header rows also appear inside the list, not only at
        // its top.
        assertEquals(7, home.getCount());
        assertEquals(TwoTextArrayAdapter.RowType.MATCH_PLAYER_HEADER_ITEM.ordinal(), home.getAdapter().getItemViewType(5));
    }

    @Test
    public void statsGiveNineRowsPerEntry() {
        open("209|Chelsea|Arsenal|FT|0-1|1|1|12|11||");
        ViewPager pager = (ViewPager) device.activity().findViewById(R.id.pager);
        pager.setCurrentItem(1);
        device.pump();
        String screen = device.screen();
        // Each row gives the home value, the label and the away value, nine rows in all.
        assertTrue(screen, screen.contains("- 51 | Ballbesitz | 49\n- 12 | Schüsse | 10\n- 4 | Schüsse aufs Tor | 5\n- 4 | Paraden | 3\n"
                + "- 6 | Ecken | 5\n- 1 | Abseits | 2\n- 13 | Fouls | 10\n- 1 | Gelbe Karten | 0\n- 0 | Rote Karten | 0\n"));
    }

    @Test
    public void aMatchWithoutDetailsHasOnlyTheSummaryPage() {
        String screen = open("207|Schalke 04|Hamburger SV|67|1-0|1|0|8|10||");
        assertTrue(screen, screen.startsWith("Live game\n"));
        assertTrue(screen, screen.contains("Schalke 04\n1 - 0\n67'\nHZ 1-0\nHamburger SV\n"));
        // Match 207 has no details, so only the summary page exists.
        assertEquals(1, ((ViewPager) device.activity().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void headerShowsExtraTimeAndAnnouncedGames() {
        String screen = open("211|Real Madrid|Juventus|AET|1-0|2|1|14|18||3-2");
        assertTrue(screen, screen.startsWith("Endstand\n"));
        // "AET" shows as "n.V.", and the last field "3-2" appears as "Ges. 3-2" where other
        // headers show "HZ" and the half-time score.
        assertTrue(screen, screen.contains("Real Madrid\n2 - 1\nn.V.\nGes. 3-2\nJuventus\n"));
        // Goals of -1 with a time as the status give the time in place of the score, with no
        // status or half-time line.
        screen = open("212|Kroatien|Deutschland|20:30||-1|-1|19|20||");
        assertTrue(screen, screen.startsWith("Announced\n"));
        assertTrue(screen, screen.contains("Kroatien\n20:30\nDeutschland\n"));
    }

    /**
     * Counts NetworkDispatcher threads across the whole JVM; a started Volley RequestQueue runs
     * them until it is stopped.
     */
    private static long dispatchers() {
        long count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof NetworkDispatcher)
                count++;
        return count;
    }

    @Test
    public void anOpenedAndLeftMatchLeavesNoRequestQueueRunning() {
        device = new Device(false);
        // Taking a baseline means threads left by other tests don't count; only the difference
        // matters.
        long before = dispatchers();
        // Built directly so that pause, stop and destroy can be driven in order.
        Robolectric.buildActivity(MatchActivity.class, new Intent().putExtra("header", "209|Chelsea|Arsenal|FT|0-1|1|1|12|11||"))
                .setup().pause().stop().destroy();
        assertEquals(before, dispatchers());
    }

    @Test
    public void tabletMenuAndPagerFollowEachOther() {
        device = Device.launched(true);
        device.tap("Chelsea");
        String screen = device.screen();
        assertTrue(screen, screen.contains("- Spielverlauf\n- Statistik\n- Aufstellungen\nChelsea\n"));
        ViewPager pager = (ViewPager) device.activity().findViewById(R.id.pager);
        device.tap("Aufstellungen");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        device.pump();
        // The menu fragment sits in R.id.container; row 1 being checked after the pager moves
        // shows the link works both ways.
        ListView menu = ((MatchMenuFragment) ((AppCompatActivity) device.activity()).getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        assertEquals(1, menu.getCheckedItemPosition());
    }
}
