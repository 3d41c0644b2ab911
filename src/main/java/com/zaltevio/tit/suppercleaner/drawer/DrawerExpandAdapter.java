/*
 * Backs an expandable list whose groups are named by strings and whose children are ready-made
 * View objects supplied by the caller. Group names are kept in insertion order in menuNameList,
 * and each name keys its child list in menuColection, so a group position is first turned into a
 * name and then into a child list. A group must be added with addGroup before addChildView can use
 * its name. Group rows are inflated from a layout and show the name; child rows are the stored
 * views themselves.
 */
package com.zaltevio.tit.suppercleaner.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DrawerExpandAdapter extends BaseExpandableListAdapter{
	
	private Context context;
	 /**
	  * Keyed by group name, so adding a name twice gives two group positions that both read the
	  * latest child list stored under it.
	  */
	 private Map<String, List<View>> menuColection;
	 private List<String> menuNameList = new ArrayList<String>();
	
	public DrawerExpandAdapter(Context context) {
		this.context=context;	
		menuColection=new LinkedHashMap<String, List<View>>();
	}
	
	public void addGroup(String group){
		menuNameList.add(group);
		menuColection.put(group, new ArrayList<View>());
	}
	public void addGroup(String group,List<View> child){
		menuNameList.add(group);
		// The caller's list is stored as given, so changes the caller makes to it later show up as
		// this group's children.
		menuColection.put(group, child);
	}
	public void addChildView(String group,View v){
		// For a name never passed to addGroup this get returns null and the add below throws a
		// NullPointerException.
		List<View> temp=menuColection.get(group);
		temp.add(v);
		menuColection.put(group, temp);	
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return menuColection.get(menuNameList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored; the same stored View instance is returned on every call for this
		// position.
		View view=menuColection.get(menuNameList.get(groupPosition)).get(childPosition);		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
			return menuColection.get(menuNameList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return menuNameList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return menuNameList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// A recycled group row is reused and only relabelled; inflation happens only when there is
		// nothing to recycle.
		if(convertView==null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.drawer_group_item, parent,false);				
		}
		TextView tv=(TextView)convertView.findViewById(R.id.textView1);
		tv.setText(menuNameList.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, which stay fixed while groups and children are only
		// ever appended.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
