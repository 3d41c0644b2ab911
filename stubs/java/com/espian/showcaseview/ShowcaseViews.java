// Stand-in for the tips library's com.espian.showcaseview.ShowcaseViews, which no registry serves:
// show() puts each added tip over the activity, one after another, each dismissed by a tap, and
// tells the listener once the last one is gone.
package com.espian.showcaseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseViews {

	public interface OnShowcaseAcknowledged {
		void onShowCaseAcknowledged(ShowcaseView showcaseView);
	}

	/**
	 * This stub stores id and scale but never reads them, laying each tip over the whole content
	 * view. The library instead points its showcase at the view with this id, sized by scale.
	 */
	public static class ItemViewProperties {
		final int id;
		final int titleResId;
		final int messageResId;
		final float scale;

		public ItemViewProperties(int id, int titleResId, int messageResId, float scale) {
			this.id = id;
			this.titleResId = titleResId;
			this.messageResId = messageResId;
			this.scale = scale;
		}
	}

	private final Activity activity;
	private final int layout;
	private final OnShowcaseAcknowledged listener;
	private final List<ItemViewProperties> items = new ArrayList<ItemViewProperties>();

	public ShowcaseViews(Activity activity, int layout, OnShowcaseAcknowledged listener) {
		this.activity = activity;
		this.layout = layout;
		this.listener = listener;
	}

	public void addView(ItemViewProperties properties) {
		items.add(properties);
	}

	public void show() {
		if (items.isEmpty())
			return;
		ItemViewProperties item = items.remove(0);
		final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		final ShowcaseView view = (ShowcaseView) activity.getLayoutInflater().inflate(layout, root, false);
		((TextView) view.findViewById(R.id.showcase_title)).setText(item.titleResId);
		((TextView) view.findViewById(R.id.showcase_message)).setText(item.messageResId);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				root.removeView(view);
				if (items.isEmpty())
					listener.onShowCaseAcknowledged(view);
				else
					show();
			}
		});
		root.addView(view);
	}
}
