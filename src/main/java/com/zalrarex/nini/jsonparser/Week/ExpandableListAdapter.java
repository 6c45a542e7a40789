package com.zalrarex.nini.jsonparser.Week;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarex.nini.R;

import java.util.List;
import java.util.Map;

/**
 * Groups are the section names of one week, each with a single child: the section text, shown in
 * a WebView so that long right-to-left text wraps and justifies.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * The WebView of the child row made last; MyClassListWeek pauses it when the screen closes.
	 */
	public static WebView webView;
	private Context context;
	private List<String> groups;
	private Map<String, List<String>> children;

	public ExpandableListAdapter(Context context, List<String> groups, Map<String, List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
		TextView txtgroup = (TextView) view.findViewById(R.id.txtgroup);
		txtgroup.setText((String) getGroup(groupPosition));
		txtgroup.setTypeface(Typeface.createFromAsset(context.getAssets(), "font.ttf"));
		// The arrow turns down while the group's position is in the list of opened groups.
		ImageView image_article3 = (ImageView) view.findViewById(R.id.image_article3);
		image_article3.setRotation(openGroups().contains(groupPosition) ? -90 : 0);
		return view;
	}

	/**
	 * The positions of the opened groups, kept by the screen's group click listener.
	 */
	protected List<Integer> openGroups() {
		return MyClassListWeek.arrayListPosAdd;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		webView = (WebView) view.findViewById(R.id.webviewchild);
		// The base URL lets the page load the asset font as the rest of the screen uses it.
		webView.loadDataWithBaseURL("file:///android_asset/", context.getString(R.string.period_html,
				(String) getChild(groupPosition, childPosition)), "text/html", "UTF-8", null);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
