/*
 * Shows a list whose CommentDeleteAdapter is built with the screen width in pixels. onCreateView
 * inflates the shared list layout and finds its ListView. It reads the display metrics from the
 * host activity's window manager and hands the width to the adapter. Nothing else is loaded here.
 */
package com.android.biclub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.biclub.R;
import com.android.biclub.adapter.CommentDeleteAdapter;

public class CommentFragment extends Fragment {
	private CommentDeleteAdapter mAdapter;
	private ListView list_comment_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_index_all_fragment,
				container, false);
		list_comment_view = (ListView) rootView.findViewById(R.id.list_all_view);
		DisplayMetrics metric = new DisplayMetrics();
		// The host activity is attached by the time onCreateView runs, so getActivity can be used
		// to reach the window manager.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度
		mAdapter = new CommentDeleteAdapter(getActivity(),metric.widthPixels);
		list_comment_view.setAdapter(mAdapter);
		return rootView;
	}
}
