/*
 * Downloads the channel list from the VIEWPAGE endpoint, turns each entry into a Channel and hands
 * the whole list to a registered listener. The list is static, so every ChannelDb instance shares
 * and rebuilds the same one.
 */
package com.android.biclub.news;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.biclub.help.BioclubHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChannelDb {
	private static final List<Channel> selectedChannel = new ArrayList<Channel>();
	private ListId listbean;
	private List<ListId> list;
	static ViewPageBean bean;

	/**
	 * Set this before calling loadImage, because a successful response calls it without a null
	 * check.
	 */
	private OnDownloadFinishListener listener = null;

	public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
		this.listener = listener;
	}

	public void loadImage() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(BioclubHelper.VIEWPAGE, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String strData = new String(responseBody);
				bean = JSON.parseObject(
						strData, ViewPageBean.class);
				// Clearing first means repeated loads replace the channels instead of appending
				// duplicates.
				selectedChannel.clear();
				for (int i = 0; i < bean.data.size(); i++) {
					int id = bean.data.get(i).getId();
					String name = bean.data.get(i).getName();
					int order = bean.data.get(i).getOrder();

					selectedChannel.add(new Channel(id, name, order, "", ""));
				}
				// The listener receives the shared static list itself, which the next successful
				// load clears and refills.
				listener.downloadFinish(selectedChannel);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("onFailure", "onFailure");
			}
		});
	}

	public interface OnDownloadFinishListener {
		public void downloadFinish(List<Channel> list);
	}
}
