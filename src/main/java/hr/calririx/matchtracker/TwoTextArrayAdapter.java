/*
 * Feeds a list view from a list of Item objects and leaves each item to inflate or fill its own
 * row.
 */
package hr.calririx.matchtracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter for rows that build their own views; a row is only recycled into a row of its type.
 */
public class TwoTextArrayAdapter extends ArrayAdapter<Item> {

    /**
     * The number of constants is the view-type count, so each item's getViewType must lie between
     * 0 and one less than this count; a new row kind needs a constant here.
     */
    public enum RowType {
        GAME_ITEM, LEAGUE_HEADER_ITEM, MATCH_INFO_ITEM, MATCH_PLAYER_HEADER_ITEM, MATCH_PLAYER_ITEM,
        MATCH_STAT_ITEM, MATCH_SUMMARY_ITEM, MATCH_COMMENT_ITEM, ANALYZED_MENU_ITEM,
        ANALYZED_MENU_BACK_ITEM, ACTION_ITEM, RANK_ITEM_GROUP_NAME, RANK_ITEM_2
    }

    protected final List<Item> items;
    private final LayoutInflater mInflater;

    public TwoTextArrayAdapter(Context context, List<Item> items) {
        // Resource 0 is passed because getView is overridden, so the base class never inflates
        // rows itself.
        super(context, 0, items);
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        // The parent is set before the item builds its view, because the item's getView receives
        // only the inflater and the recycled view.
        item.setParent(parent);
        return item.getView(mInflater, convertView);
    }
}
