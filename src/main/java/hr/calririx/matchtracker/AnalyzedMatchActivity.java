/*
 * Shows one analysed match on screen. onCreate locks the orientation by the tablet flag and wires
 * the navigation drawer; on phones it also puts an AnalyzedMainFragment in the container and
 * requests the main menu over Volley. The response is parsed into AnalyzedMenu objects in alm and
 * AnalyzedMenuItem rows in items, and filterList cuts items down to one menu level for the
 * action-list drawer. Taps in that drawer arrive at onActionListDrawerItemSelected, which moves
 * down or back through menuStacks and either refilters the list or shows a filtered screen.
 * takeScreenshot saves a thumbnail and appends a favourite to the JSON array that loadFavorites
 * read from shared preferences.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.AnalyzedMenu;
import hr.calririx.matchtracker.ObjectClasses.AnalyzedMenuComparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzedMatchActivity extends ActionBarActivity implements ActionListDrawerFragment.ActionListDrawerCallbacks, NavigationDrawerFragment.NavigationDrawerCallbacks {
    private FragmentManager fragmentManager;
    /**
     * The log tag is ListFragment's class name, not this activity's.
     */
    private static String TAG = ListFragment.class.getName();
    private Context c;

    private String header;

    private Toolbar toolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private ActionListDrawerFragment actionListDrawerFragment;
    private App app;

    /**
     * alm keeps every menu node from the response, sorted by AnalyzedMenuComparator. items holds
     * one AnalyzedMenuItem per node in that sorted order, and filteredItems is the slice currently
     * handed to the drawer.
     */
    final private ArrayList<AnalyzedMenu> alm = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    private List<Item> filteredItems;
    /**
     * Path of opened menus, seeded in onCreate with id 0 for the top level. The last entry is the
     * menu currently listed, and the entry before it is where a back tap returns.
     */
    private ArrayList<MenuStack> menuStacks = new ArrayList<>();

    private RequestQueue mRequestQueue;

    /**
     * Written as the parentId of every saved screenshot; nothing in this class changes it from -1.
     */
    private int currentTreeID = -1;
    /**
     * Mirrors the "favoriti" preference string. takeScreenshot appends to it and writes the whole
     * array back.
     */
    private JSONArray jsonTree = null;

    /**
     * Kept in a field so the player from the previous screenshot can be released before a new one
     * is created.
     */
    MediaPlayer grabPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        c = this;
        Intent intent = getIntent();
        Log.i(TAG, "match_id:" + intent.getStringExtra("match_id"));
        header = intent.getStringExtra("header");

        app = (App) getApplication();
        mRequestQueue = app.getRequestQueue();
        app.createImageCache();

        // The is_tablet resource selects landscape with two-pane mode, or portrait with single
        // pane. onResume repeats this, so the App flag follows the current resources each time the
        // activity comes back.
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            app.setmTwoPane(true);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            app.setmTwoPane(false);
        }

        PreferenceManager.getDefaultSharedPreferences(c);

        // The top level must be on the stack before any drawer tap, because filterList and the
        // back branch read entries counted from its end.
        menuStacks.add(new MenuStack(0,0));
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle("Navigation Drawer");
            setSupportActionBar(toolbar);
        }

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),
                toolbar);

        // The left drawer stays closed and its drawer icon is hidden, so the toolbar's home button
        // acts as Up, which onOptionsItemSelected turns into finish.
        mNavigationDrawerFragment.mDrawerLayout
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mNavigationDrawerFragment.mDrawerToggle
                .setDrawerIndicatorEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only in single-pane mode is the default screen put in the container and the menu
        // requested. In two-pane mode this activity fills the container only from
        // onNavigationDrawerItemSelected.
        if(!app.ismTwoPane()) {
            Fragment f;
            f = new AnalyzedMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("header", intent.getStringExtra("header"));
            bundle.putString("koji_ekran", "default");
            Log.i(TAG, "header: "+intent.getStringExtra("header"));
            f.setArguments(bundle);
            if(!app.ismTwoPane()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commit();
            }

            loadMainMenu();
        }

        // Favourites are read in both modes, so jsonTree holds the stored array before a
        // screenshot can be appended to it.
        loadFavorites();
    }

    // kreiranje objekata liste - zmija - analiziranih menija
    private void loadMainMenu() {
        mRequestQueue = app.getRequestQueue();

        String url = "http://video.matchdata.example/services/match_data.aspx?action=mainMenu";
        Log.i(TAG, "url: " + url);

        // The body must be an object whose mainMenu array holds entries with name plus id,
        // actionId, actionGroupId, sort and cnt as numeric strings. A missing key or a non-JSON
        // body stops parsing at that entry, and the catch only prints it: entries already parsed
        // stay in alm, but items and the drawer are not filled. A non-numeric string throws
        // NumberFormatException, which this catch does not handle.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Imam mainMenu");

                        JSONArray arr;
                        JSONObject jsonObject2;

                        try {
                            JSONObject jsonObject1 = new JSONObject(response.toString());
                            arr = jsonObject1.getJSONArray("mainMenu");
                            Log.i(TAG, "duzina 1: " + arr.length());

                            // strpaj JSON u analizirane menije
                            for (int i = 0; i < arr.length(); i++) {
                                Log.i(TAG, "mainMenu: " + arr.get(i).toString());
                                jsonObject2 = arr.getJSONObject(i);

                                AnalyzedMenu am = new AnalyzedMenu();

                                am.setName(jsonObject2.getString("name"));
                                am.setId(Integer.parseInt(jsonObject2.getString("id")));
                                am.setActionId(Integer.parseInt(jsonObject2.getString("actionId")));
                                am.setActionGroupId(Integer.parseInt(jsonObject2.getString("actionGroupId")));
                                am.setSort(Integer.parseInt(jsonObject2.getString("sort")));
                                am.setCnt(Integer.parseInt(jsonObject2.getString("cnt")));
                                alm.add(am);
                            }
                            // Sorting comes before items is built, so drawer rows follow
                            // comparator order. filterList(0) then lists the top level, meaning
                            // the entries whose actionGroupId is 0.
                            Collections.sort(alm, new AnalyzedMenuComparator());

                            for (int i = 0; i < alm.size(); i++)
                                items.add(new AnalyzedMenuItem(c, alm.get(i)));

                            filterList(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the drawer is never set up, so actionListDrawerFragment stays
                        // null and the action_list button does nothing.
                        Log.d("err: ", "" + error.getMessage());
                    }
                }
        );

        // Volley delivers both listeners on the main thread, which is why they can change items
        // and fragments directly.
        app.getRequestQueue().add(stringRequest);
    }

    /**
     * Rebuilds filteredItems as the children of menu_id and hands them to the drawer. For example,
     * menu_id 0 gives no back row and every non-excluded item whose actionGroupId is 0. menu_id 5
     * gives a back row, then the items in group 5.
     */
    private void filterList(int menu_id) {
        Log.i(TAG, "filterList: menu_id: " + menu_id);
        filteredItems = new ArrayList<>();

        // stavljamo BACK element na vrh ako je potrebno
        if(menu_id > 0) {
            // The back row is labelled with the name of the item whose id equals menu_id, or with
            // the back string when none matches. Its source id is the last menuStacks entry, so
            // callers must push or pop the stack before calling.
            String backMenuName = getString(R.string.back);
            for(int i=0; i<items.size(); i++) {
                AnalyzedMenuItem ami = (AnalyzedMenuItem)items.get(i);
                if(ami.analyzedMenu.getId() == menu_id) {
                    backMenuName = ami.analyzedMenu.getName();
                    break;
                }
            }
            int koji_id = menuStacks.get(menuStacks.size()-1).getId();
            filteredItems.add (new AnalyzedMenuBackItem(AnalyzedMatchActivity.this, backMenuName, koji_id));
        }

        for(int i=0; i<items.size(); i++) {
            // Only loadMainMenu fills items, always with AnalyzedMenuItem, so this cast holds. The
            // ids listed below are left out at every level.
            AnalyzedMenuItem ami = (AnalyzedMenuItem)items.get(i);

            // ako item pripada u item koji ne zelimo onda ga ignoriramo i idemo dalje
            if( ami.analyzedMenu.getId() == 108
                    || ami.analyzedMenu.getId() == 304
                    || ami.analyzedMenu.getId() == 247
                    || ami.analyzedMenu.getId() == 170
                    || ami.analyzedMenu.getId() == 55
                    || ami.analyzedMenu.getId() == 56
                    || ami.analyzedMenu.getId() == 217
                    || ami.analyzedMenu.getId() == 230
                    || ami.analyzedMenu.getId() == 43
                    || ami.analyzedMenu.getId() == 105
                    || ami.analyzedMenu.getId() == 171
                    || ami.analyzedMenu.getId() == 362
                    || ami.analyzedMenu.getId() == 234
                    || ami.analyzedMenu.getId() == 112
                    || ami.analyzedMenu.getId() == 325
                    || ami.analyzedMenu.getId() == 341
                    || ami.analyzedMenu.getId() == 330) {
                    continue;
            }

            // Both branches keep only rows whose actionGroupId equals menu_id.
            switch(menu_id) {
                case 0:
                    if(ami.analyzedMenu.getActionGroupId() == menu_id) {
                        filteredItems.add(items.get(i));
                    }
                    break;
                default:
                    if(ami.analyzedMenu.getActionGroupId() == menu_id) {
                        filteredItems.add(items.get(i));
                    }
                    break;
            }
        }
        Log.i(TAG, "menu_id: "+menu_id+", total:"+filteredItems.size());

        // The fragment is looked up on every call and cached in the field that
        // onOptionsItemSelected and onActionListDrawerItemSelected use. When the layout has no
        // actionlist_drawer, it stays null and the filtered list is not shown.
        actionListDrawerFragment = (ActionListDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.actionlist_drawer);

            if(actionListDrawerFragment!=null) {
                actionListDrawerFragment.setUp(
                    R.id.actionlist_drawer,
                    (DrawerLayout) findViewById(R.id.drawer_layout),
                    filteredItems);
                Log.i(TAG, "actionListDrawerFragment, filteredItems size"+filteredItems.size());

                // On phones, opening one of the listed ids also calls selectItem(1) on the drawer.
                // All of these ids are above 0, so position 0 is the back row and position 1 is
                // the first child.
                if(!app.ismTwoPane()) {
                    // ako je klinuo neki koji otvara drawer ručno ga selectaj klikom
                    if (menu_id == 334 || menu_id == 10 || menu_id == 335 || menu_id == 104 || menu_id == 219
                            || menu_id == 313 || menu_id == 81 || menu_id == 273 || menu_id == 272 || menu_id == 105
                            || menu_id == 102 || menu_id == 2 || menu_id == 318 || menu_id == 362 || menu_id == 348
                            || menu_id == 325 || menu_id == 330 || menu_id == 337 || menu_id == 221)
                        actionListDrawerFragment.selectItem(1);
                }
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title is reset to the app name on every resume, replacing anything a fragment set.
        setActionBarTitle(getResources().getString(R.string.app_name));

        if(this.getResources().getBoolean(R.bool.is_tablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            app.setmTwoPane(true);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            app.setmTwoPane(false);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource depends on pane mode, which onCreate and onResume have already set
        // from is_tablet.
        if(!app.ismTwoPane()) {
            getMenuInflater().inflate(R.menu.analyzed_match, menu);
        } else {
            getMenuInflater().inflate(R.menu.analyzed_match_tablet, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_list toggles the right-hand drawer and consumes the event. action_screenshot
        // saves a screenshot. Any other id, the home/Up button included, finishes the activity.
        // Those last two cases still fall through to the superclass.
        if(id == R.id.action_list) {
            if(actionListDrawerFragment == null) {
                // No menu has arrived yet, so there is no drawer to toggle.
            } else if(!actionListDrawerFragment.isDrawerOpen()) {
                actionListDrawerFragment.mDrawerLayout.openDrawer(Gravity.RIGHT);
            } else {
                actionListDrawerFragment.mDrawerLayout.closeDrawers();
            }
            return true;
        } else {
            if(id == R.id.action_screenshot) {
                takeScreenshot();
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();

        // Only position 0 acts, and only in two-pane mode. It puts an AnalyzedListMenuFragment for
        // menu 334, carrying the match header, into the container.
        switch(position) {
            case 0:
                // ako je dualpane prikazujemo glavni ekran
                if(app==null) app = (App) getApplication();
                if(app.ismTwoPane()) {
                    AnalyzedListMenuFragment f = new AnalyzedListMenuFragment();
                    Bundle args = new Bundle();
                    args.putString("header", intent.getStringExtra("header"));
                    args.putInt("menu_id", 334);
                    f.setArguments(args);
                    fragmentManager.beginTransaction().replace(R.id.container, f).commit();
                }
                break;
        }
    }

    @Override
    public void onActionListDrawerItemSelected(int position) {
        fragmentManager = getSupportFragmentManager();

        // Nothing happens until the menu has arrived, since alm stays empty before then.
        if(alm!=null && alm.size()>position) {
            int count = 0;
            boolean isBack = false;
            // ima li item podmeni koji se prikazuje u listi
            boolean hasSubmenu = true;

            int menu_id;

            // glavni item kontrol
            if(filteredItems.get(position).getViewType()==TwoTextArrayAdapter.RowType.ANALYZED_MENU_ITEM.ordinal()) {
                AnalyzedMenuItem ami = (AnalyzedMenuItem)filteredItems.get(position);

                menu_id = ami.analyzedMenu.getId();
                count = ami.analyzedMenu.getCnt();
                if(count!=0) {
                    if(app.ismTwoPane() || (menu_id!=11 && menuStacks.size()<=1)) {
                        actionListDrawerFragment.closeDrawerOnSelect = false;
                        // dodaj menu u menustack da znamo sto je prethodnik, ali samo ako je drugaciji id od onog zadnjeg na stacku
                        if(menuStacks.get(menuStacks.size()-1).getId()!=menu_id) {
                            menuStacks.add(new MenuStack(menu_id, 0));
                        }
                    } else {
                        actionListDrawerFragment.mDrawerLayout.closeDrawers();
                        hasSubmenu = false;
                    }
                } else {
                    actionListDrawerFragment.mDrawerLayout.closeDrawers();
                    hasSubmenu = false;
                }
            } else {
                // back item - vracamo se na prethodni meni
                menu_id = menuStacks.get(menuStacks.size() - 2).getId();

                if(menuStacks.size()>0) {
                    menuStacks.remove(menuStacks.size()-1);
                }
                isBack = true;
            }

            // lista filtrira meni na koji je usmjerena
            if((count!=0 || isBack) && hasSubmenu) {
                filterList(menu_id);
            }

            // krajnji item - prikazujemo ekran za odabrani filter
            if(count==0 || !hasSubmenu) {
                // When App's check for "FILTER_<id>" returns true and the id is not 0, a "Filter"
                // broadcast carries the id as a string. Otherwise a new AnalyzedMainFragment
                // replaces the container, with koji_ekran set to "default" for 0 or, for example,
                // "FILTER_42" for id 42.
                if(App.shouldRecreateAnalyzedMainFragment("FILTER_"+menu_id) && menu_id!=0) {
                    String v = ""+menu_id;
                    Log.i(TAG, "FILTER: " + v);

                    Intent intent = new Intent();
                    intent.setAction("Filter");
                    intent.putExtra("actionId", v);
                    sendBroadcast(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("header", header);

                    // ako je klik bio na 0, tada je default ekran, inače koji ekran
                    if(menu_id==0) {
                        bundle.putString("koji_ekran", "default");
                    } else {
                        bundle.putString("koji_ekran", "FILTER_" + menu_id);
                    }

                    Log.i(TAG, "view.getTag().toString(): FILTER_"+menu_id);
                    AnalyzedMainFragment amf = new AnalyzedMainFragment();
                    amf.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, amf).commit();
                }
            }
        }
    }

    private void loadFavorites() {
        // A missing key gives an empty array. A corrupt value only prints the error and leaves
        // jsonTree at null.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String loadFavoritesFromSharedPref = sp.getString("favoriti","[]");

        try {
            jsonTree = new JSONArray(loadFavoritesFromSharedPref);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the window's root view, cuts it to a thumbnail and writes it as a JPEG under a
     * random name in the app's data directory. It then records the file as a favourite, plays a
     * sound and flashes flashView.
     */
    private void takeScreenshot() {
        File imagePath;
        String mPath = this.getApplicationInfo().dataDir + "/" + UUID.randomUUID().toString() + ".jpg";
        imagePath = new File(mPath);

        View u = getWindow().getDecorView().getRootView();

        // The drawing cache is enabled only long enough to copy it into a separate bitmap, so the
        // copy outlives turning the cache off.
        u.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(u.getDrawingCache());

        u.setDrawingCacheEnabled(false);
        try {
            OutputStream fout = new FileOutputStream(imagePath);
            // The thumbnail is 1.75 times as wide as the platform thumbnail height. For example, a
            // height of 96 px gives 168 x 96, and extractThumbnail scales and centre-crops the
            // capture to that size.
            int thumbnailWidth = (int) (getResources().getDimension(android.R.dimen.thumbnail_height) * 1.75);
            int thumbnailHeight = (int) (getResources().getDimension(android.R.dimen.thumbnail_height));

            b = ThumbnailUtils.extractThumbnail(b, thumbnailWidth, thumbnailHeight);

            b.compress(Bitmap.CompressFormat.JPEG,90,fout);
            fout.flush();
            fout.close();

            // pripremi novi ID za element
            int newId = generateNextID();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

            // internal object
            JSONObject internalObject = new JSONObject();
            internalObject.put("id", newId);
            internalObject.put("parentId", currentTreeID);
            internalObject.put("image", "file://" + mPath);
            internalObject.put("date",sp.getString("matchDate",""));
            internalObject.put("matchHeader", sp.getString("matchHeader", ""));
            internalObject.put("folder",false);
            internalObject.put("int_action_id", sp.getInt("int_action_id",0));
            internalObject.put("matchId", sp.getInt("matchId", 0));
            internalObject.put("name", sp.getString("matchName",""));

            // The whole array is saved under "favoriti", the key loadFavorites reads, so the new
            // entry survives a restart.
            jsonTree.put(internalObject);

            sp.edit().putString("favoriti", jsonTree.toString()).apply();

            // A new player is created for each screenshot before the sound plays; the previous one
            // is released first.
            if(grabPlayer != null) {
                grabPlayer.release();
            }
            grabPlayer = MediaPlayer.create(this, R.raw.grab);
            if(grabPlayer.isPlaying()) {
                grabPlayer.stop();
            }
            grabPlayer.start();

            // The overlay jumps to 0.9 alpha and fades to 0 over 750 ms. fillAfter keeps the end
            // state, so the overlay stays invisible afterwards.
            View v = findViewById(R.id.flashView);
            v.setAlpha(0.9f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0.0f);
            alphaAnimation.setDuration(750);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // generiraj zadnji postojeci + 1 ID za jedan treeelement koji addaju
    private int generateNextID() {
        // Returns one more than the largest id, or 0 for an empty tree. For example, ids 3, 0 and
        // 7 sort to 0, 3, 7 and give 8. An entry whose id cannot be read keeps 0 in the array,
        // which changes the result only when no id is readable.
        int newIdD = 0;
        int size = jsonTree.length();
        if(size==0) {
            newIdD = 0;
        } else {
            int[] idValues = new int[size];
            for(int i=0; i<size; i++) {
                try {
                    JSONObject jsonObject = jsonTree.getJSONObject(i);

                    idValues[i] = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Arrays.sort(idValues);
            newIdD = idValues[idValues.length-1]+1;
        }
        return newIdD;
    }
}
