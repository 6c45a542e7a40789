package com.zalrarex.nini.jsonparser.Month;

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
import com.zalrarex.nini.jsonparser.Week.Weeks;

import java.io.File;
import java.util.List;

/**
 * Adapter for rows showing a Weeks item's name, its photo from external storage, and a
 * green-tinted arrow.
 */
public class MyMonthAdapter extends ArrayAdapter<Weeks> {

	private Context context;
	private List<Weeks> weeklist;

	public MyMonthAdapter(Context context,int resource, List<Weeks> objects) {
		super(context,resource, objects);
		this.context = context;
		weeklist = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on every call and convertView is ignored, so each row is built
		// from scratch each time.
		View v = inflater.inflate(R.layout.listview_item_weeks, parent, false);

		Weeks weeks = weeklist.get(position);
		TextView tv=(TextView)v.findViewById(R.id.textView2);
		tv.setText(weeks.getName4());
		Typeface type = Typeface.createFromAsset(context.getAssets(), "font.ttf");
		tv.setTypeface(type);
		ImageView imgweek=(ImageView)v.findViewById(R.id.imgweek);
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NiniApp/photos/";
		File imgFile = new File(path + weeks.getPhoto());
		// If the file is missing, the layout's default image stays.
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			imgweek.setImageBitmap(myBitmap);
		}
		// valueOf: a null message would make Log.e throw.
		Log.e("flag photo=1", String.valueOf(weeks.getPhoto()));



		ImageView image_article2 = (ImageView) v.findViewById(R.id.image_article2);
		// SRC_ATOP tints only the icon's opaque pixels and keeps its shape.
		image_article2.setColorFilter(context.getResources().getColor(R.color.green),PorterDuff.Mode.SRC_ATOP);


		return v;
	}

}
