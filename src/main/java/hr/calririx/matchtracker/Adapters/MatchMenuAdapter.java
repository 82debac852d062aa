package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.MatchMenuItem;

import java.util.ArrayList;

/**
 * Menu rows showing each item's name. Items with id 0 are spacers that take no taps. In two-pane
 * mode the checked row stays marked, as it names what the other pane shows.
 */
public class MatchMenuAdapter extends BaseAdapter {

    private final ArrayList<MatchMenuItem> arr;
    private final LayoutInflater lf;
    private final boolean twoPane;

    public MatchMenuAdapter(Context c, ArrayList<MatchMenuItem> arr, boolean twoPane) {
        this.arr = arr;
        this.twoPane = twoPane;
        this.lf = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arr.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = lf.inflate(twoPane ? android.R.layout.simple_list_item_activated_1 : android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(arr.get(position).getName());
        return convertView;
    }
}
