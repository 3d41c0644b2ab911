/*
 * Shows a caller-supplied list of prebuilt Views in a list widget, keeping a parallel list of
 * flags, one per view, so that single rows can be disabled by position.
 */
package com.zaltevio.tit.suppercleaner.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<View> {

	private Context context;
	private List<Boolean> enable = new ArrayList<Boolean>();
	private List<View> list;

	public DrawerListAdapter(Context context, int resource,
			int textViewResourceId, List<View> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.list = objects;
		// One true flag per initial view keeps enable the same length as list, which isEnabled and
		// setEnable both index by position.
		for (int i = 0; i < list.size(); i++) {
			enable.add(true);

		}
	}

	@Override
	public boolean isEnabled(int position) {
		return enable.get(position);
	}

	public void setEnable(int position, boolean state) {
		enable.set(position, state);
	}

	public void addView(View v) {
		// Appends to the same list object passed to the constructor; the matching flag keeps both
		// lists aligned.
		list.add(v);
		enable.add(true);
	}

	public void addView(View v, boolean state) {
		list.add(v);
		enable.add(state);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are the stored views as given, so convertView is not used.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
