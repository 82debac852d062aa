/*
 * Lists, in the two-pane layout, the entries of one analysed menu and opens the chosen one beside
 * it. After the view exists, it fetches the whole main menu, keeps entries whose action group id
 * equals the `menu_id` argument, sorts them and shows them as rows. A tap replaces container2 with
 * an AnalyzedMainFragment for `FILTER_<entry id>`, passing the same header on.
 */
package hr.calririx.matchtracker;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import hr.calririx.matchtracker.Application.App;
import hr.calririx.matchtracker.ObjectClasses.AnalyzedMenu;
import hr.calririx.matchtracker.ObjectClasses.AnalyzedMenuComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-pane list of the entries under one analysed menu (argument menu_id); a tap shows that
 * entry's screen in container2.
 */
public class AnalyzedListMenuFragment extends ListFragment {

    private static String TAG = AnalyzedListMenuFragment.class.getName();

    /**
     * Kept in the same order as the adapter rows, so a list position indexes this list in
     * `onListItemClick`.
     */
    private final List<AnalyzedMenu> entries = new ArrayList<AnalyzedMenu>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int menuId = getArguments().getInt("menu_id");
        String url = "http://video.matchdata.example/services/match_data.aspx?action=mainMenu";
        Log.i(TAG, "url: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response may arrive after the fragment has left its activity, when
                // `getActivity()` would be null.
                if (!isAdded())
                    return;
                try {
                    // A JSON error is only printed; whatever entries were added are still sorted
                    // and shown.
                    for (AnalyzedMenu am : new Gson().fromJson(new JSONObject(response).getJSONArray("mainMenu").toString(), AnalyzedMenu[].class))
                        if (am.getActionGroupId() == menuId)
                            entries.add(am);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Collections.sort(entries, new AnalyzedMenuComparator());
                List<Item> items = new ArrayList<Item>();
                for (AnalyzedMenu am : entries)
                    items.add(new AnalyzedMenuItem(getActivity(), am));
                setListAdapter(new TwoTextArrayAdapter(getActivity(), items));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("err: ", "" + error.getMessage());
            }
        });
        ((App) getActivity().getApplication()).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        Bundle bundle = new Bundle();
        bundle.putString("header", getArguments().getString("header"));
        bundle.putString("koji_ekran", "FILTER_" + entries.get(position).getId());
        AnalyzedMainFragment amf = new AnalyzedMainFragment();
        amf.setArguments(bundle);
        // Replaces rather than adds, so container2 holds one analysed screen at a time.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container2, amf).commit();
    }
}
