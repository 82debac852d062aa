/*
 * Feeds an expandable list of ranked players, with one header per group and one row per player
 * string in the matching children list. Each player string holds five "###"-separated fields.
 * getChildView shows four of them plus a rank taken from the row's position and keeps the fifth in
 * the row tag. Clicking a row sends a Filter broadcast through the constructor's context carrying
 * that fifth field. setInflater must be called before rows are drawn.
 */
package hr.calririx.matchtracker.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.calririx.matchtracker.R;

import java.util.ArrayList;

public class ExpandablePlayerInfoAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private ArrayList<Object> childtems;
    private LayoutInflater inflater;
    private ArrayList<String> parentItems, child;
    private Context c;
    private static String TAG = ListFragment.class.getName();

    public ExpandablePlayerInfoAdapter(ArrayList<String> parents, ArrayList<Object> childtems, Context c) {
        this.parentItems = parents;
        this.childtems = childtems;
        this.c = c;
        Log.i("ExpandablePlayer", "children: "+childtems.size());

    }

    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        child = (ArrayList<String>) childtems
                .get(groupPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.player_info_row, null);
        }

        LinearLayout tvRankWrapper = (LinearLayout) convertView.findViewById(R.id.tvRankWrapper);
        TextView tvPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerName);
        TextView tvAdditionalnfo = (TextView) convertView.findViewById(R.id.tvAdditionalnfo);
        TextView tvRank = (TextView) convertView.findViewById(R.id.tvRankGroupName);
        TextView tvPercentage = (TextView) convertView.findViewById(R.id.tvPercentage);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);


        // The first row (childPosition 0) gets rounded_corner_for_numbers and all others get the
        // white variant. setBackground exists only from Jelly Bean on, so older versions use
        // setBackgroundDrawable.
        if (childPosition > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvRankWrapper.setBackground(activity.getResources().getDrawable(R.drawable.rounded_corner_for_numbers_white));
            } else {
                tvRankWrapper.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rounded_corner_for_numbers_white));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvRankWrapper.setBackground(activity.getResources().getDrawable(R.drawable.rounded_corner_for_numbers));
            } else {
                tvRankWrapper.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.rounded_corner_for_numbers));
            }
        }
        // Five fields are required: name, extra info, a number, a percentage, and in arr[4] the
        // value later sent as selected_player. The rank is the position plus one, so the first row
        // shows 1.
        final String[] arr = child.get(childPosition).split("###");
        tvPlayerName.setText(arr[0]);
        tvAdditionalnfo.setText(arr[1]);
        tvNum.setText(arr[2]);
        tvPercentage.setText(arr[3]);
        tvRank.setText((childPosition+1)+"");

        // The tag is rewritten on each bind and read at click time, so a recycled row reports the
        // player it currently shows. For example, arr[4] "17" becomes tag "PLAYER_LEFT_17", and
        // the click strips the prefix to send "17".
        convertView.setTag("PLAYER_LEFT_"+arr[4]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: "+v.getTag());
                Intent intent = new Intent();
                intent.setAction("Filter");
                intent.putExtra("selected_player", v.getTag().toString().replace("PLAYER_LEFT_",""));
                c.sendBroadcast(intent);
            }
        });

        notifyDataSetChanged();

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_info_header, null);
        }
        // The label is set only when at least one parent exists and the layout has a tvLabel.
        if (parentItems.size() > 0){
            TextView tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            if (tvLabel != null)
                tvLabel.setText(parentItems.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // getChild returns no data. Rows are built straight from the lists given to the
        // constructor.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty children list gives every group zero rows. Otherwise the group's element is
        // cast to an ArrayList of strings.
        if (childtems.size() > 0)
            return ((ArrayList<String>) childtems.get(groupPosition))
                    .size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return null;
    }

    @Override
    public int getGroupCount() {

        return parentItems.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returns false, so rows react through their own click listener rather than through child
        // selection.
        return false;
    }

}
