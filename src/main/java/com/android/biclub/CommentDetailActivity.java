/*
 * Shows every comment on one item, identified by the "ids" and "type" extras, and lets a logged-in
 * user post a new comment. onCreate reads the extras, binds the adapter to the shared list and
 * loads the comments. commentList replaces the list's contents from each server response. A tap on
 * the button reads the saved login code: with no code the login screen opens, otherwise the
 * comment is sent and, on success, the box is cleared and commentList reloads.
 */
package com.android.biclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.adapter.AdapterForFlexibleComment;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.IndexBean;
import com.android.biclub.tools.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 评论列表：某个活动（"ids"，"type"）的全部评论，登录后可发表评论
 */
public class CommentDetailActivity extends Activity implements View.OnClickListener {

	private ListView comment_detail_view;
	private EditText et_comment;
	private Button btn_comment;
	private AdapterForFlexibleComment adapter;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * replaced, which keeps the adapter in step with it.
	 */
	private List<IndexAllBean> list = new ArrayList<IndexAllBean>();
	private int ids;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_detail);
		AppManager.getAppManager().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		ids = bundle.getInt("ids");
		type = bundle.getString("type");
		comment_detail_view = (ListView) findViewById(R.id.comment_detail_view);
		et_comment = (EditText) findViewById(R.id.et_comment);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		adapter = new AdapterForFlexibleComment(this, list);
		comment_detail_view.setAdapter(adapter);
		btn_comment.setOnClickListener(this);
		commentList();
	}

	/**
	 * 评论列表
	 */
	private void commentList() {
		new BioclubHelper().getComment(ids, type, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The response body is parsed as IndexBean, and its data list becomes the comment
				// rows.
				IndexBean bean = JSON.parseObject(new String(responseBody), IndexBean.class);
				// Clearing first makes each reload replace the rows instead of appending to them,
				// so reloading after a post does not repeat earlier comments.
				list.clear();
				list.addAll(bean.data);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showShortToast(CommentDetailActivity.this, "获取评论失败");
			}
		});
	}

	/**
	 * 发表评论，成功后刷新列表
	 */
	@Override
	public void onClick(View v) {
		// An empty code means the user is not logged in. When present, the code is sent with the
		// comment.
		String value = getSharedPreferences("login_token", Context.MODE_PRIVATE).getString("code", "");
		if (value.isEmpty()) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		new BioclubHelper().getAddComment(et_comment.getText().toString(), ids, type, "0", value,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The box is cleared only on success, so the text of a failed comment
						// stays in place for another try.
						et_comment.setText("");
						commentList();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						ToastUtil.showShortToast(CommentDetailActivity.this, "评论失败");
					}
				});
	}
}
