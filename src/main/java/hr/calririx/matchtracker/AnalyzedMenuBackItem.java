/*
 * Models the back row at the top of a submenu in the action-list drawer. It carries the label and
 * the id of the menu being left, reports the ANALYZED_MENU_BACK_ITEM row type, and builds a row
 * whose tag encodes that id.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/****
 *---------------------
 * ANALYZED MENU BACK ITEM
 *---------------------
 * modelira back dugme u analiziranom meniju - namijenjen je listi ActionListDrawerFragmenta
 *
 *****/

class AnalyzedMenuBackItem implements Item {
    public final String labelName;
    /**
     * source_id is the menu the drawer was showing when this row was made.
     */
    public final int source_id;

    private Context c;

    public ViewGroup parent;

    public AnalyzedMenuBackItem(Context c, String labelName, int source_id) {
        this.c = c;
        this.labelName = labelName;
        this.source_id = source_id;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.ANALYZED_MENU_BACK_ITEM.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;

        if(convertView == null)
            view = inflater.inflate(R.layout.analyzed_menu_back_item, null);
        else
            view = convertView;

        TextView text = (TextView)view.findViewById(R.id.tvItem);

        // The check covers recycled rows that came from another row type, such as ACTION_ITEM.
        if(text==null) // recikliran view nije ovaj layout, inflate iznova
            view = inflater.inflate(R.layout.analyzed_menu_back_item, null);

        // The tag is "BACK_TO|" plus source_id, for example "BACK_TO|5". It is set on every call,
        // so a reused row never keeps an earlier tag.
        view.setTag("BACK_TO|"+source_id);

        TextView text1 = (TextView)view.findViewById(R.id.tvItem);

        text1.setText(labelName);
        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }
}
