package com.zalrarex.nini.jsonparser.Month;

import android.content.Context;

import com.zalrarex.nini.jsonparser.Week.ExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * The month form of the week list adapter: section names as groups, each section's text as the
 * one child, in a WebView.
 */
public class ExpandableListAdapterMonth extends ExpandableListAdapter {

	public ExpandableListAdapterMonth(Context context, List<String> groups, Map<String, List<String>> children) {
		super(context, groups, children);
	}

	@Override
	protected List<Integer> openGroups() {
		return MyClassListMonth.arrayListPos;
	}
}
