/*
 * Reads the saved favourites from the "favoriti" preference, a JSON array of objects, and shows
 * each one in a three-column grid built in code, with no layout file.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.widget.GridView;

import hr.calririx.matchtracker.Adapters.DynamicItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved screenshots ("favoriti") in a grid. MainActivity starts it with an Intent, so despite
 * its name it is an activity.
 */
public class FavoritesFragment extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_section2);
        ArrayList<Object> favorites = new ArrayList<Object>();
        try {
            // A missing preference reads as "[]" and gives an empty grid; if an element fails to
            // parse, the objects read before it are still shown.
            JSONArray arr = new JSONArray(PreferenceManager.getDefaultSharedPreferences(this).getString("favoriti", "[]"));
            for (int i = 0; i < arr.length(); i++)
                favorites.add(arr.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new DynamicItemAdapter(this, favorites, 3));
        setContentView(grid);
    }
}
