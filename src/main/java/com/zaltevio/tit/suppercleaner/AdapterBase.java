/*
 * Wraps an ArrayAdapter with two flag lists that run parallel to the items: checkList holds each
 * item's selection and view holds whether it is shown. getCount counts only shown items, and
 * getRealPosition maps a shown position back to a full-list index, so add, remove and clear must
 * keep both lists the same length as List.
 */
package com.zaltevio.tit.suppercleaner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterBase<T> extends ArrayAdapter<T> {
	public final Context context;
	public ArrayList<Boolean> checkList = new ArrayList<Boolean>();
	public ArrayList<Boolean> view = new ArrayList<Boolean>();
	public final int row;
	/**
	 * Holds the objects given to the constructor; the check helpers loop over its size and use it
	 * to index the flag lists.
	 */
	public List<T> List;

	public AdapterBase(Context context, int resource, int textViewResourceId,
			List<T> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.row = resource;
		for (int i = 0; i < objects.size(); i++) {
			checkList.add(false);
			view.add(true);
		}
		List = objects;
	}

	public void viewAll() {
		for (int i = 0; i < view.size(); i++) {
			view.set(i, true);
		}
	}

	public void setView(int pos, boolean state) {
		view.set(pos, state);
	}

	public void setCheck(int pos, boolean state) {
		checkList.set(pos, state);
	}

	// Maps a position among visible items to its index in the full list.
	public int getRealPosition(int position) {
		// Counts the hidden items up to position, then steps forward once per hidden item, taking
		// an extra step whenever it lands on another hidden one. With view [T,F,T,F,T] and
		// position 2, one item is hidden, the first step lands on hidden index 3, and a second
		// step returns 4.
		int diff = 0;
		int hElements = getHiddenCountUpTo(position);
		for (int i = 0; i < hElements; i++) {
			diff++;
			if (!view.get(position + diff))
				i--;
		}
		return position + diff;
	}

	private int getHiddenCountUpTo(final int location) {
		int count = 0;
		for (int i = 0; i <= location; i++) {
			if (!view.get(i))
				count++;
		}
		return count;
	}

	public boolean isAllUncheck() {
		boolean result = true;
		int count = List.size();
		for (int i = 0; i < count; i++) {
			if (checkList.get(i)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public boolean isAllChecked() {
		boolean result = true;
		int count = List.size();
		for (int i = 0; i < count; i++) {
			if (!checkList.get(i)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public void setCheckAll(boolean state) {
		// Hidden items keep their state, while isAllChecked and isAllUncheck look at every item,
		// hidden or not.
		int count = List.size();
		for (int i = 0; i < count; i++) {
			if (view.get(i))
				checkList.set(i, state);
		}
	}

	@Override
	public int getCount() {
		int result = 0;
		for (int i = 0; i < view.size(); i++) {
			if (view.get(i))
				result++;
		}
		return result;
	}

	@Override
	public void add(T object) {
		super.add(object);
		checkList.add(false);
		view.add(true);
	}

	public void remove(int pos) {
		remove(List.get(pos));
		checkList.remove(pos);
		view.remove(pos);
	}

	@Override
	public void clear() {
		super.clear();
		checkList.clear();
		view.clear();
	}

	public boolean isChecked(int pos) {
		return checkList.get(pos);
	}

	public int getChecked() {
		int result = 0;
		int count = List.size();
		for (int i = 0; i < count; i++) {
			if (checkList.get(i))
				result++;
		}
		return result;
	}

}
