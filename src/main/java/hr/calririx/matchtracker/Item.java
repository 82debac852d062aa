/*
 * Contract for list rows: a view type for recycling, a view builder, and the parent to inflate
 * into.
 */
package hr.calririx.matchtracker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

interface Item {
	public int getViewType();    
	public View getView(LayoutInflater inflater, View convertView);    
	public void setParent(ViewGroup parent);
}
