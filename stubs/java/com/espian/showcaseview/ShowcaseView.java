// Stand-in for the tips library's com.espian.showcaseview.ShowcaseView, which no registry serves:
// the overlay that res/layout/showcase_view_template.xml inflates, holding one tip's title and message.
package com.espian.showcaseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShowcaseView extends FrameLayout {

	public static class ConfigOptions {
		public boolean block = true;
		public boolean hideOnClickOutside = false;
	}

	public ShowcaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
