// Stand-in for the pullable list of com.jingchen.pulltorefresh (not served by any registry): a
// small working replacement with the members the app calls. The app (news/NewsFragment) builds it in
// code and uses it as a plain ListView, so it is one.
package com.jingchen.pulltorefresh.pullableview;

import android.content.Context;
import android.widget.ListView;

public class PullableListView extends ListView {

	public PullableListView(Context context) {
		super(context);
	}
}
