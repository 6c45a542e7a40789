/*
 * Shows the entries stored in the "weeks" table for one week title. Each entry name is an
 * expandable group whose single child is its text. It also shows the week's picture and hosts a
 * right-side navigation drawer whose header and menu get the asset font. onCreate sets up the
 * drawer first. It then takes the title from the intent, or the one kept in static lastTitle,
 * fills static Name through DBHelper, and builds groupList before childCollection, because
 * createCollection iterates groupList. Group clicks toggle expansion and keep arrayListPosAdd in
 * step with the open groups, and back closes the drawer before it leaves the screen.
 */
package com.zalrarex.nini.jsonparser.Week;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.myclasses.FontChangeCrawler;
import com.zalrarex.nini.myclasses.FontNaviItem;
import com.zalrarex.nini.myclasses.MenuActivity;
import com.zalrarex.nini.myclasses.ProfileActivity;
import com.zalrarex.nini.myclasses.Tools_Activity;
import com.zalrarex.nini.myclasses.TutoActivity;
import com.zalrarex.nini.reminder.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyClassListWeek extends Activity {

	/**
	 * Static, so it outlives this instance: when a later launch carries no extras, onCreate falls
	 * back to the title kept from the previous one.
	 */
	public static String lastTitle;
	DBHelper mydb;
	private String title;
	ImageView imgpic;
	/**
	 * Names read for the current title, held in index order 0..count-1 and replaced on each
	 * onCreate.
	 */
	public static String[] Name;
	/**
	 * Group positions currently expanded, in the order they were opened; it is reset to empty on
	 * each onCreate.
	 */
	public static ArrayList<Integer> arrayListPosAdd;
	DrawerLayout drawerLayout;
	ExpandableListAdapter expListAdapter ;
	ExpandableListView expListView;
	List<String> groupList;
	ArrayList<String> nameList;
	/**
	 * Maps each group name to a one-element list holding its text; LinkedHashMap keeps the groups
	 * in groupList order.
	 */
	Map<String, List<String>> childCollection;
	/**
	 * Scratch list that loadChild sets and createCollection reads right after the call.
	 */
	List<String> childList;
	TextView txtcountweek;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weektoweek_names_layout);
		mydb = new DBHelper(this);
		 FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),
	                "font.ttf");
	        fontChanger
	                .replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
	        
	        
	        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigationView);
        View v = navigationView.getHeaderView(0);
        TextView txtweekheader=(TextView) v.findViewById(R.id.txtweekheader);
        // The header shows the saved "timetext" preference, or empty text when none is stored.
        txtweekheader.setText(LoadPrefrences("timetext"));
    	overrideFonts(MyClassListWeek.this, v);
    	// menu items
    	Menu m = navigationView.getMenu();
        // Submenu items are styled before their parent item, and both get the same font span.
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);
            // items containing a submenu
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
        final MenuActivity menuActivity = new MenuActivity();
                ImageView prfilePictureheader = (ImageView) v.findViewById(R.id.prfilePictureheader);
                prfilePictureheader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 menuActivity.Pic_Navi_Select(getApplicationContext());
				 drawerLayout.closeDrawers();
			}
		});
                menuActivity.updateDisplay(prfilePictureheader, getApplicationContext());
                ImageView imgispic = (ImageView) v.findViewById(R.id.imgispic);
                // The marker shows only when "ispic" is stored as exactly "false"; a missing key
                // yields "" and hides it.
                if ("false".equals(LoadPrefrences("ispic")))
                {
                	 imgispic.setVisibility(View.VISIBLE);	
                }else
                {
                	imgispic.setVisibility(View.INVISIBLE);
                }
               
        
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()){
                    case R.id.all_weeks:
                        Intent allWeeks=new Intent(getApplicationContext(),WeekToWeekActivity.class);
						startActivity(allWeeks);
						
                        break;
                    case R.id.tools:
                    	Intent tools=new Intent(MyClassListWeek.this,Tools_Activity.class);
						startActivity(tools);
                        break;
                    case R.id.article:
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        break;
                    case R.id.reminder:
                        Intent reminder = new Intent(MyClassListWeek.this,MainActivity.class);
                        startActivity(reminder);
                        break;
                    case R.id.help:
                    	Intent help=new Intent(MyClassListWeek.this,TutoActivity.class);
						startActivity(help);
                        break;
                    case R.id.setting:
                    	Intent setting=new Intent(MyClassListWeek.this,ProfileActivity.class);
						startActivity(setting);
                        break;
                }

                // Every branch ends here, including article and any unmatched id: the tapped item
                // is checked, the drawer closes, and returning true keeps the selection shown.
                menuItem.setChecked(true);

                drawerLayout.closeDrawers();

                return true;
            }
        });

        Button btnnaviact=(Button) findViewById(R.id.btnnaviact);
        btnnaviact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same button both opens and closes the right drawer.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });
        Button btnback = (Button) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
		imgpic = (ImageView) findViewById(R.id.imgpic);
	    Bundle bd = getIntent().getExtras();
		if (bd != null) {
			lastTitle = (String) bd.get("title");
		}
		title = lastTitle;
		Log.e("title", title);
		// Name is sized to the row count and filled by index; with a count of 3, indices 0, 1 and
		// 2 are read.
		int s = mydb.Story_count("weeks", title);
		Name = new String[s];
	
		for (int i = 0; i < s; i++) {
			Name[i] = mydb.Story_display("weeks", i, title, 2);
		}
		// photo
		String photo = mydb.get_photo("weeks", title);
		String flag = mydb.get_flag("weeks", title);
		// Flag "1" means photo is a file name under NiniApp/photos on external storage, and a
		// missing file leaves the view's layout image. Any other flag treats photo as a drawable
		// name, and an unknown name gives id 0.
		if (flag.equals("1")) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NiniApp/photos/";
			File imgFile = new File(path + photo);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				imgpic.setImageBitmap(myBitmap);
			}

		} else {
			int iconId = getResources().getIdentifier(photo, "drawable", getPackageName());
			imgpic.setBackgroundResource(iconId);
		}

		
		
		// Copies Name into a growable list, which createGroupList then uses directly as the group
		// list.
		nameList = new ArrayList<String>(Arrays.asList(Name));
		 txtcountweek=(TextView) findViewById(R.id.txtcountweek);
		 txtcountweek.setText(title);
		
		// Order matters: createCollection iterates groupList, so groupList must be built first.
		createGroupList();
		createCollection();

		expListView = (ExpandableListView) findViewById(R.id.laptop_list);
		expListAdapter = new ExpandableListAdapter(
		this, groupList, childCollection);
		expListView.setAdapter(expListAdapter);
		arrayListPosAdd=new ArrayList<Integer>();
		
		// Expansion is toggled by hand, and the listener returns true so the default handler does
		// not toggle it a second time.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,
					int groupPosition, long id) {
				
				
				ImageView arrow=(ImageView) view.findViewById(R.id.image_article3);
								
				if(parent.isGroupExpanded(groupPosition))
				{
					parent.collapseGroup(groupPosition);
				
					// The Integer is unboxed for ==, so values are compared; remove(j) takes an
					// int index and drops the entry at j rather than searching for a value.
					for (int j = 0; j < arrayListPosAdd.size(); j++) {
					if(arrayListPosAdd.get(j) ==groupPosition)
					{
						arrayListPosAdd.remove(j);
					}
				}
					// Rows are redrawn after each change to arrayListPosAdd.
					expListAdapter.notifyDataSetChanged();	
				}
				else
				{
					parent.expandGroup(groupPosition);
					 
					 arrayListPosAdd.add(groupPosition);
					 expListAdapter.notifyDataSetChanged();	
				}
				
				return true;
			}
			
		});
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning true marks child taps as handled.
				final String selected = (String) expListAdapter.getChild(
						groupPosition, childPosition);
			
				return true;
			}
		});

	
	}

	private void createGroupList() {
		// Shares the same list object as nameList, so the groups appear in the index order of
		// Name.
		groupList = nameList;
	}

	/**
	 * Builds one child text per group; of Name[0]..Name[5] only the names that there are are read.
	 */
	private void createCollection() {
		// preparing the child collection
		String s0 = Name.length > 0 ? mydb.main_display("weeks", title, Name[0]) : "";
		// Every "&&" is stripped from the text; the contains check only skips the replace when
		// none is present.
		if (s0.contains("&&")) {
			s0 = s0.replace("&&", "");
		}

		String s1 = Name.length > 1 ? mydb.main_display("weeks", title, Name[1]) : "";
		if (s1.contains("&&")) {
			s1 = s1.replace("&&", "");
		}

		String s2 = Name.length > 2 ? mydb.main_display("weeks", title, Name[2]) : "";
		if (s2.contains("&&")) {
			s2 = s2.replace("&&", "");
		}
		String s3 = Name.length > 3 ? mydb.main_display("weeks", title, Name[3]) : "";
		if (s3.contains("&&")) {
			s3 = s3.replace("&&", "");
		}
		String s4 = Name.length > 4 ? mydb.main_display("weeks", title, Name[4]) : "";
		if (s4.contains("&&")) {
			s4 = s4.replace("&&", "");
		}
		String s5 = Name.length > 5 ? mydb.main_display("weeks", title, Name[5]) : "";
		if (s5.contains("&&")) {
			s5 = s5.replace("&&", "");
		}


		// Keys follow groupList order, and each value is the single-item list loadChild just
		// built.
		childCollection = new LinkedHashMap<String, List<String>>();

		// A name that matches none of the first six, such as a seventh entry, gets its own text.
		// If two names are equal, the first match wins and LinkedHashMap keeps a single key for them.
		for (String week : groupList) {
			if (week.equals(Name[0])) {
				loadChild(s0);
				
				
			} else if (week.equals(Name[1])) {
				loadChild(s1);
			
			} else if (week.equals(Name[2])) {
				loadChild(s2);
				
			} else if (week.equals(Name[3])) {
				loadChild(s3);
				
			} else if (week.equals(Name[4])) {
				loadChild(s4);
				
			} else if (week.equals(Name[5])) {
				loadChild(s5);
				
			} else {
				loadChild(mydb.main_display("weeks", title, week).replace("&&", ""));
			}

			// childList here is the list made by the loadChild call in this same iteration.
			childCollection.put(week, childList);
		}
	}

	/**
	 * Each call makes a new list, so groups never share a child list.
	 */
	private void loadChild(String text) {
		childList = new ArrayList<String>();
		
		
			childList.add(text);
	

	}

	/**
	 * Places the group indicator between 35 and 5 dp from the right screen edge; API 18 and above
	 * uses setIndicatorBoundsRelative. At width 1080 and density 2.0 the bounds are 1010 and 1070.
	 */
	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			expListView.setIndicatorBounds(width - getDipsFromPixel(35), width
					- getDipsFromPixel(5));
		else
			expListView.setIndicatorBoundsRelative(width - getDipsFromPixel(35),
					width - getDipsFromPixel(5));

	}

	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, so positive results round
	 * to the nearest value: 35 at density 1.5 gives 52.5 + 0.5 = 53.
	 */
	public int getDipsFromPixel(float pixels) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}

	@Override
	public void onBackPressed() {
		// An open drawer is closed first, so only a second back press leaves the screen.
		if(drawerLayout.isDrawerOpen(Gravity.RIGHT))
			drawerLayout.closeDrawer(Gravity.RIGHT);
		else {
            // Pauses and stops the adapter's static web view so it does not keep loading after the
            // screen closes; any exception, including one from a null view, is ignored.
            try {
                ExpandableListAdapter.webView.onPause();
                ExpandableListAdapter.webView.stopLoading();
            }catch (Exception e){}

			finish();
			super.onBackPressed();

		}
	}
	/**
	 * Walks the view tree depth-first: a ViewGroup recurses into each child, and any other
	 * TextView, Buttons included, gets the asset font. Errors inside the walk are ignored.
	 */
	public static void overrideFonts(final Context context, final View v) {
        Typeface typeface= Typeface.createFromAsset(context.getAssets(),"font.ttf");

        try {
            if (v instanceof ViewGroup) {

                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }

            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
        }
    }

    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, and SPAN_INCLUSIVE_INCLUSIVE extends it to text
        // inserted at either end.
        mNewTitle.setSpan(new FontNaviItem("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Reads the default shared preferences and returns "" when the key is absent.
     */
    public String LoadPrefrences(String name)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString(name, "");
    }
}
