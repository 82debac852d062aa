/*
 * Binds JSON objects to the cells of a reorderable grid, drawing each one either as a folder or as
 * a single entry. getView reuses the cell view and its DynamicItemViewHolder through the view tag,
 * reads the item's fields and passes them to build, which switches the cell between the folder
 * look and the entry look.
 */
package hr.calririx.matchtracker.Adapters;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hr.calririx.matchtracker.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicItemAdapter extends BaseDynamicGridAdapter {

    public DynamicItemAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic, null);
            holder = new DynamicItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynamicItemViewHolder) convertView.getTag();
        }
        // Items must be JSONObject instances, since the cast here is unchecked.
        JSONObject object = (JSONObject) getItem(position);
        try {
            // image, count and date are optional and default to empty strings. name and folder are
            // required; if either is missing, the JSONException is only printed, build is skipped,
            // and the cell keeps what it showed before.
            String image = "", count = "", date = "";
            if (object.has("image"))
                image = object.getString("image");
            if (object.has("count"))
                count = object.getString("count");
            if (object.has("date"))
                date = object.getString("date");
            String name = object.getString("name");
            boolean folder = object.getBoolean("folder");
            holder.build(image, count, date,name,folder);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class DynamicItemViewHolder {
        private ImageView imageView;
        private ImageView imageViewBkg;
        private TextView countText;
        private TextView dateNameText;

        private DynamicItemViewHolder(View view) {
            countText  = (TextView) view.findViewById(R.id.favCount);
            dateNameText = (TextView) view.findViewById(R.id.favDateName);
            imageView = (ImageView) view.findViewById(R.id.favImage);
            imageViewBkg = (ImageView) view.findViewById(R.id.favCountBkg);
        }

        /**
         * Each branch sets the visibility of the views it uses, since a recycled cell may have
         * shown the other kind of item. A folder shows its count over a background along with the
         * fixed folder image. An entry hides both, loads its image from the image string parsed as
         * a URI, and shows the date in bold before the grey name.
         */
        void build(String image, String count, String date, String name, boolean folder) {
            if (folder){
                countText.setText(count);
                countText.setVisibility(View.VISIBLE);
                String txt_dateName = "<b>Folder</b> <font color='#666666'>"+name+"</font>";
                dateNameText.setText(Html.fromHtml(txt_dateName));
                dateNameText.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_folder_background);
                imageViewBkg.setVisibility(View.VISIBLE);
            }else{
                countText.setVisibility(View.GONE);
                String txt_dateName = "<b>"+date+"</b> <font color='#666666'>"+name+"</font>";
                dateNameText.setText(Html.fromHtml(txt_dateName));
                dateNameText.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(image));
                imageViewBkg.setVisibility(View.GONE);
            }
        }
    }
}
