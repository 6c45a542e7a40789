/*
 * Adapts two parallel arrays, letter labels and background colors, into a fixed-size grid of
 * styled text cells. Each cell is inflated from grid_single and given the label and color at its
 * position and the asset font. A cell is recolored when its position matches the shared selection
 * held in BabyName.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.Tools.BabyName;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    private final String[] alphabet;
    private final int[] gridColor;


    public CustomGrid(Context c,String[] alphabet,int[] gridColor) {
        mContext = c;
        this.alphabet = alphabet;
        this.gridColor=gridColor;


    }

    @Override
    public int getCount() {
        // The count is fixed rather than taken from the arrays, so both arrays must hold at least
        // 33 entries or getView will index past their end.
        return 33;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 View grid;
 // The cast requires the adapter's context to be an Activity. A fresh cell is inflated on every
 // call, because convertView is never reused.
 LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();

             grid = inflater.inflate(R.layout.grid_single, parent, false);

          TextView txtgrid = (TextView)grid.findViewById(R.id.grid_text);
          txtgrid.setText(alphabet[position]);
      txtgrid.setBackgroundColor(gridColor[position]);

        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "font.ttf");

        txtgrid.setTypeface(type);
        txtgrid.setTextSize(22);
        // Highlight the currently selected letter
        if (BabyName.selectedIndex != -1) {
            if (position == BabyName.selectedIndex && BabyName.prim) {
                txtgrid.setBackgroundColor(mContext.getResources().getColor(R.color.banafsh));
            }
        }


        return grid;
    }
    }
