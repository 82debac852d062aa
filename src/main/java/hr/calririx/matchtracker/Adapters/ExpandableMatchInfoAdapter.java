/*
 * Feeds an expandable list of match details. Each group is a header label from the parents list,
 * and the children of group i are the strings in element i of the children list, which must be an
 * ArrayList of strings. Each child string packs its fields separated by "###", and getChildView
 * splits it into a main line, an extra line and an optional key that picks an icon. setInflater
 * has to be called before any row is drawn, because both view methods inflate through the inflater
 * it stores and icons are loaded through its activity.
 */
package hr.calririx.matchtracker.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.R;

import java.util.ArrayList;

public class ExpandableMatchInfoAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private ArrayList<Object> childtems;
    private LayoutInflater inflater;
    /**
     * child is overwritten on every getChildView call with the current group's list and carries
     * nothing between calls.
     */
    private ArrayList<String> parentItems, child;

    public ExpandableMatchInfoAdapter(ArrayList<String> parents, ArrayList<Object> childern) {
        this.parentItems = parents;
        this.childtems = childern;
    }

    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        child = (ArrayList<String>) childtems.get(groupPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_info_row, null);
        }

        TextView  tvMainInfo = (TextView) convertView.findViewById(R.id.tvPlayerName);
        TextView tvAdditionalnfo = (TextView) convertView.findViewById(R.id.tvAdditionalnfo);
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        // At least two fields are needed, or reading arr[1] throws. For example,
        // "A###B###Kiša,Noć" shows A and B and picks kisa_noc.
        final String[] arr = child.get(childPosition).split("###");
        tvMainInfo.setText(arr[0]);
        tvAdditionalnfo.setText(arr[1]);
        // The icon is reset to blank before matching, so a recycled row never keeps an earlier
        // icon, and an empty or unmatched third field leaves it blank. Matching ignores case, but
        // the rest of the text, comma included, must be equal.
        ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.blank));
        if (arr.length > 2 && !(arr[2].equalsIgnoreCase(""))){
            String climate = arr[2];
                if (climate.equalsIgnoreCase("Vedro,Dan")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.vedro_dan));
                }else if (climate.equalsIgnoreCase("Vedro,Noć")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.vedro_noc));
                }else if (climate.equalsIgnoreCase("Vedro,Predvečer")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.vedro_predvecer));
                }else if (climate.equalsIgnoreCase("Oblačno,Dan")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.oblacno_dan));
                }else if (climate.equalsIgnoreCase("Oblačno,Noć")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.oblacno_noc));
                }else if (climate.equalsIgnoreCase("Oblačno,Predvečer")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.oblacno_predvecer));
                }else if (climate.equalsIgnoreCase("Kiša,Dan")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.kisa_dan));
                }else if (climate.equalsIgnoreCase("Kiša,Noć")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.kisa_noc));
                }else if (climate.equalsIgnoreCase("Kiša,Predvečer")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.kisa_predvecer));
                }else if (climate.equalsIgnoreCase("Sunce-oblačno,Dan")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.sunce_oblacno));
                }else if (climate.equalsIgnoreCase("Sunce-oblačno,Noć")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.mjesec_oblacno));
                }else if (climate.equalsIgnoreCase("Sunce-oblačno,Predvečer")){
                    ivImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.sunce2_oblacno));
                }
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_info_header, null);
        }
        // The label is set only when groupPosition falls inside the list and the layout has a
        // tvLabel; otherwise the header keeps its previous text.
        if (parentItems.size() > 0){
            TextView tvLabel = (TextView) convertView.findViewById(R.id.tvLabel);
            if (parentItems.size() > groupPosition && tvLabel != null)
                tvLabel.setText(parentItems.get(groupPosition));
        }
        return convertView;
    }

    /**
     * getChild returns no data. Rows are built straight from the lists given to the constructor.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Casts the group's element to an ArrayList of strings, so a group without such a list
        // throws here.
        return ((ArrayList<String>) childtems.get(groupPosition)).size();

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

    /**
     * Returns false, so no child row is treated as selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
