/*
 * Adapter that turns a list of maps into book item views, one per map. For each position getView
 * inflates or reuses the book_item layout. It fills the image from the map's "bookCover" value
 * through ImageUtils and the text from its "bookName" value.
 */
package com.garmerex.writingtool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.writingtool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to that
     * list change getCount and the views.
     */
    private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private Context context;
    private int width;
    private int height;
    public static List<String> img;

    public ImageAdapter(Context c, ArrayList<HashMap<String, Object>> data, int w,
                        int h) {
        context = c;
        width = w;
        height = h;
        this.data = data;

    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the map at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no recycled view is passed in; a reused view keeps its
        // layout and has only its image and text reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.book_item, null);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.ItemImage);

       // The bitmap is loaded on every getView call, recycled views included, since nothing here
       // caches it.
       Bitmap bmp = ImageUtils.getImageFromAssetsFile((String) data.get(position).get("bookCover"), context);
        image.setBackgroundDrawable(new BitmapDrawable(bmp));

        TextView text = (TextView) convertView.findViewById(R.id.ItemText);
        // The value must be a String, or the cast throws ClassCastException.
        text.setText((String) data.get(position).get("bookName"));

        return convertView;
    }

}
