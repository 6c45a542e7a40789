/*
 * Array adapter that turns each Weeks object into a row. A row shows the object's name4 text in
 * the asset font, its picture and a green-tinted icon. The picture comes from a file under
 * NiniApp/photos on external storage when the flag is "1", and otherwise from the drawable named
 * by the photo value.
 */
package com.zalrarex.nini.jsonparser.Week;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarex.nini.R;

import java.io.File;
import java.util.List;

public class MyWeekAdapter extends ArrayAdapter<Weeks> {

	private Context context;
	private List<Weeks> weeklist;

	public MyWeekAdapter(Context context, int resource, List<Weeks> objects) {
		super(context, resource, objects);
		this.context = context;
		weeklist = objects;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; passing parent with false gives it layout params
		// without attaching it.
		View view = inflater.inflate(R.layout.listview_item_weeks, parent,false);
		Weeks weeks = weeklist.get(position);
		TextView tv = (TextView) view.findViewById(R.id.textView2);
		tv.setText(weeks.getName4());
		Typeface type = Typeface.createFromAsset(context.getAssets(),"font.ttf");
		tv.setTypeface(type);
		ImageView imgweek = (ImageView) view.findViewById(R.id.imgweek);
		if (weeks.getFlag().equals("1")) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NiniApp/photos/";
			File imgFile = new File(path + weeks.getPhoto());
			// A missing file leaves the row's layout image in place.
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				imgweek.setImageBitmap(myBitmap);
			}

		} else {
			// getIdentifier returns 0 for a name with no matching drawable.
			int iconId = context.getResources().getIdentifier(weeks.getPhoto(), "drawable", context.getPackageName());
			imgweek.setImageResource(iconId);
			Log.e("flag photo=0", weeks.getPhoto());
		}
		// tint the item icon green
		ImageView image_article2=(ImageView) view.findViewById(R.id.image_article2);
		// SRC_ATOP paints green only over the icon's opaque pixels, keeping its shape.
		image_article2.setColorFilter(context.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
			return view;
			
	
	}

}
