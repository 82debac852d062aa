/*
 * An abstract grid adapter that keeps its own copy of the items and can move one to a new
 * position. The column count is fixed at construction, and every position may be reordered.
 */
package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over a list of items whose order can change.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private final Context mContext;
    /**
     * A copy of the given list, so reordering never changes the caller's list.
     */
    private final ArrayList<Object> mItems = new ArrayList<Object>();
    private final int mColumnCount;

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mContext = context;
        mItems.addAll(items);
        mColumnCount = columnCount;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a move an item's id changes with its place.
        return position;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // `newPosition` indexes the list after removal. Moving 0 to 2 in [A,B,C,D] removes A to
        // give [B,C,D], then inserts at 2 to give [B,C,A,D].
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }

    @Override
    public boolean canReorder(int pos) {
        return true;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }
}
