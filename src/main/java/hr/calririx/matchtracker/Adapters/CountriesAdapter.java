/*
 * Backs a list of countries in which a null entry stands for a search-box row and every other
 * entry is drawn as a country row with a title, an active-game count and an icon. getView inflates
 * country_row only when no recycled view is given, caches its child views in a ViewHolder kept as
 * the view's tag, and then shows either the search widgets or the country widgets depending on the
 * entry. Text typed into the search box is not applied to arr here; it is sent out as a broadcast
 * through the context given to the constructor.
 */
package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.ObjectClasses.Country;
import hr.calririx.matchtracker.R;

import java.util.ArrayList;

public class CountriesAdapter extends BaseAdapter {


    /**
     * Used both to send the search broadcast and to load colors and drawables for every row.
     */
    private Context c;
    private  LayoutInflater lf;
    /**
     * The caller's list itself is stored, not a copy, and a null element in it marks the search
     * row.
     */
    private ArrayList<Country> arr;

    public CountriesAdapter(Context context, ArrayList<Country> arr){
        this.arr = arr;
        this.c = context;
        lf = LayoutInflater.from(context);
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
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // tmpObj may be null, which selects the search-row layout below.
        final Country tmpObj = arr.get(position);
        final ViewHolder holder;
        // A null v means no view can be recycled, so a row is inflated and its views are looked up
        // once. Otherwise the holder saved in the tag is reused.
        if (v==null)
        { holder = new ViewHolder();
            v = lf.inflate(R.layout.country_row, null);
            holder.tvTitle = (TextView) v.findViewById(R.id.titleCountry);
            holder.imgIcon = (ImageView) v.findViewById(R.id.iconCountry);
            holder.tvActiveGames = (TextView) v.findViewById(R.id.tvActiveGames);
            holder.searchText = (EditText) v.findViewById(R.id.searchText);
            holder.buttonCancel = (Button) v.findViewById(R.id.button);

            holder.searchText = (EditText) v.findViewById(R.id.searchText);
            // Every row gets the text watcher when it is inflated, since any recycled row may come
            // back as the search row.
                holder.searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each change sends the whole current text, not only the edited part, as
                        // extra SearchText on action Search, so a receiver always gets the
                        // complete query.
                        Intent intent = new Intent();
                        intent.setAction("Search");
                        intent.putExtra("SearchText", holder.searchText.getText().toString());
                        // The cancel button appears once the text reaches two characters. Typing
                        // "a" leaves it hidden as bound, while "ab" shows it. Nothing in the
                        // watcher hides it again; only a rebind in getView does.
                        if (holder.searchText.getText().toString().length()>1){
                            holder.buttonCancel.setVisibility(View.VISIBLE);
                        }
                        c.sendBroadcast(intent);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            v.setTag(holder);
        } else{
            holder = (ViewHolder) v.getTag();}
        // Both branches set the visibility of all five views, because a recycled row may last have
        // shown the other kind of entry.
        if (tmpObj==null){
            holder.searchText.setVisibility(View.VISIBLE);
            holder.buttonCancel.setVisibility(View.GONE);
            holder.imgIcon.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvActiveGames.setVisibility(View.GONE);
        }else{
            holder.searchText.setVisibility(View.GONE);
            holder.buttonCancel.setVisibility(View.GONE);
            holder.imgIcon.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvActiveGames.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(tmpObj.getName());
            // A count of zero or less shows an empty label rather than 0. For example, 3 shows "3"
            // and 0 shows nothing.
            if(tmpObj.getActiveGames()>0) {
                holder.tvActiveGames.setText(tmpObj.getActiveGames() + "");
            }else{
                holder.tvActiveGames.setText("");
            }
             // Only a country with id -1 at position 1 gets the live_results_label color. Every
             // other country row is set back to white, so a recycled row does not keep that color.
             if (position == 1 && tmpObj.getId() == -1){
                holder.tvTitle.setTextColor(c.getResources().getColor(R.color.live_results_label));
                 holder.tvActiveGames.setTextColor(c.getResources().getColor(R.color.live_results_label));
            }else{
               holder.tvTitle.setTextColor(c.getResources().getColor(R.color.white));
                 holder.tvActiveGames.setTextColor(c.getResources().getColor(R.color.white));
            }

            // The icon is picked by the country's id and is set only when the country has a name.
            // Ids that are not listed, and 9999, get the blank drawable.
            if (tmpObj.getName() != null){
                switch (tmpObj.getId()){
                    case  2: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.france));
                        break;
                    case  6: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.brazil));
                        break;
                    case  7: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.belgium));
                        break;
                    case  8: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.argentina));
                        break;
                    case  22: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.turkey));
                        break;
                    case  58: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.germany));
                        break;
                    case  86: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.slovenia));
                        break;
                    case  40: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.croatia));
                        break;
                    case  77: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.hungary));
                        break;
                    case 55: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.ukrain));
                        break;
                    case 41: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.czech));
                        break;
                    case 27: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.serbia));
                        break;
                    case 67: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.austria));
                        break;
                    case 217: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.world));
                        break;
                    case 60: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.swiss));
                        break;
                    case 44: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.holland));
                        break;
                    case 70: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.japan));
                        break;
                    case 127: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.ireland));
                        break;
                    case 65: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.poland));
                        break;
                    case 54: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.spain));
                        break;
                    case 50: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.portugal));
                        break;
                    case 59: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.usa));
                        break;
                    case 81: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.sweden));
                        break;
                    case 78: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.australia));
                        break;
                    case 57: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.russia));
                        break;
                    case 19: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.korea));
                        break;
                    case 61: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.italy));
                        break;
                    case 136: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.uae));
                        break;
                    case 66: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.england));
                        break;
                    case 213: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.bih));
                        break;
                    case 92: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.china));
                        break;
                    case 98: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.mexico));
                        break;
                    case 121: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.malaysia));
                        break;
                    case 113: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.scotland));
                        break;
                    case 71: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.greece));
                        break;
                    case 64: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.denmark));
                        break;
                    case 175: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.qatar));
                        break;
                    case 120: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.singapore));
                        break;
                    case 9999: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));
                        break;
                    default: holder.imgIcon.setImageDrawable(c.getResources().getDrawable(R.drawable.blank));
                        break;
                }
            }
        }

        return v;
    }

    /**
     * Keeps the row's views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView tvTitle;
        TextView tvActiveGames;
        ImageView imgIcon;
        EditText  searchText;
        Button buttonCancel;
    }
}
