/*
 * A header row that writes naziv_skupine into tvRankGroupName of the rank_group_name layout and
 * reports RANK_ITEM_GROUP_NAME as its row type.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class RankGroupNameHeader implements Item {
    public ViewGroup parent;

    public String naziv_skupine;

    public RankGroupNameHeader(Context c,String naziv_skupine){
        this.naziv_skupine = naziv_skupine;
    }

    @Override
    public int getViewType() {
        return TwoTextArrayAdapter.RowType.RANK_ITEM_GROUP_NAME.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Inflated with a null root, so the parent from setParent is not used; the tag is set
            // only on a new view, and a recycled view keeps the tag it already has.
            view = inflater.inflate(R.layout.rank_group_name, null);

            view.setTag(Integer.valueOf(1));
        } else {
            view = convertView;
        }

        TextView tvRankGroupName = (TextView) view.findViewById(R.id.tvRankGroupName);
        tvRankGroupName.setText(naziv_skupine);
        return view;
    }

    @Override
    public void setParent(ViewGroup parent) {

        this.parent = parent;
    }
}
