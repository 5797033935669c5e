// Stand-in for the pull-to-refresh layout of com.jingchen.pulltorefresh (not served by any
// registry): a small working replacement with the members the app calls. The app (news/NewsFragment)
// only builds it in code and adds its PullableListView to it, so it is a plain RelativeLayout.
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.widget.RelativeLayout;

public class PullToRefreshLayout extends RelativeLayout {

	public PullToRefreshLayout(Context context) {
		super(context);
	}
}
