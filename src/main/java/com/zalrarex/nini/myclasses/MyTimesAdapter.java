/*
 * Shows a list of strings as rows of listview_item_weeks. Each row has the string in the asset
 * font, its week icon hidden and its second image tinted with the app's blue.
 */
package com.zalrarex.nini.myclasses;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarex.nini.R;

import java.util.ArrayList;

public class MyTimesAdapter extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> timelist;

    public MyTimesAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {

        super(context, textViewResourceId, objects);
        this.context = context;
        this.timelist = objects;

    }
    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call instead of reusing convertView, and the font is
        // loaded from assets each time as well.
        View view = inflater.inflate(R.layout.listview_item_weeks, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.textView2);
        tv.setText(timelist.get(position));
        Typeface type = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        tv.setTypeface(type);
        ImageView imgweek=(ImageView)view.findViewById(R.id.imgweek);
        imgweek.setVisibility(View.GONE);
        ImageView image_article2 = (ImageView)view.findViewById(R.id.image_article2);
        // SRC_ATOP paints the color over the image's opaque pixels only, keeping its shape while
        // replacing its colors.
        image_article2.setColorFilter(context.getResources().getColor(R.color.blue_app), PorterDuff.Mode.SRC_ATOP);
        return view;
    }

}
