/*
 * Shows a list of comments, binding each IndexAllBean to a flexible_comment_listview_item view
 * with a ViewHolder cached in the view's tag. The bean's user and parent fields hold JSON text,
 * which getView parses with fastjson into UserBean and ParentBean on every call. A parent id of 0
 * shows only the commenter's nickname. Any other id also parses the parent's own user JSON and
 * shows the replied-to nickname beside a reply marker. The commenter's avatar loads asynchronously
 * with user_icon_m as placeholder.
 */
package com.android.biclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.R;
import com.android.biclub.bean.ParentBean;
import com.android.biclub.bean.UserBean;
import com.android.biclub.news.IndexAllBean;
import com.android.biclub.news.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论列表Adapter
 */
public class AdapterForFlexibleComment extends BaseAdapter {

	private List<IndexAllBean> list;
	private LayoutInflater inflater;
	private Context mContext;
 
	public AdapterForFlexibleComment(Context context, List<IndexAllBean> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexAllBean bean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.flexible_comment_listview_item, null);
			holder = new ViewHolder();
			holder.comment_name = (TextView) convertView
					.findViewById(R.id.flexible_comment_name);
			holder.comment_content = (TextView) convertView
					.findViewById(R.id.flexible_comment_content);
			holder.comment_time = (TextView) convertView
					.findViewById(R.id.flexible_comment_time);
			holder.comment_handimg = (ImageView) convertView
					.findViewById(R.id.flexible_comment_handimg);
			holder.commented_name = (TextView) convertView
					.findViewById(R.id.flexible_commented_name);
			holder.flexible_comment = (TextView) convertView
					.findViewById(R.id.flexible_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The comment text and friendlyTime go into the views unchanged, with no formatting here.
		holder.comment_content.setText(bean.comment);
		holder.comment_time.setText(bean.friendlyTime);
		
		// Parsed anew on every getView, including each scroll back onto a row. bean.user and
		// bean.parent must be JSON objects whose keys match the bean fields.
		UserBean commentUserBean = JSON.parseObject(bean.user, UserBean.class);
		ParentBean parentBean = JSON.parseObject(bean.parent,ParentBean.class);
		// id 为 0 表示不是对其他评论的回复
		if (parentBean.id == 0) {
			// Both branches set the visibility of the reply views, because a recycled row may
			// arrive still showing the other branch's state.
			holder.flexible_comment.setVisibility(View.GONE);
			holder.commented_name.setVisibility(View.GONE);
			holder.comment_name.setText(commentUserBean.nickname);
		} else {
			// The replied-to user is nested one level deeper: the parent's user field is itself
			// JSON text that needs a second parse.
			UserBean commentParentBean = JSON.parseObject(parentBean.user,UserBean.class);
			String nickname = commentParentBean.nickname;
			holder.comment_name.setText(commentUserBean.nickname);
			holder.commented_name.setText(nickname);
			holder.flexible_comment.setVisibility(View.VISIBLE);
			holder.commented_name.setVisibility(View.VISIBLE);
		}
		
		// The avatar always comes from the commenter, never from the parent comment's user.
		ImageLoader.getInstance().displayImage(commentUserBean.avatar,holder.comment_handimg, Options.getListOptions(R.drawable.user_icon_m));
		
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.tip);  //加载动画   
        LinearInterpolator lin = new LinearInterpolator();  //设置动画匀速运动   
        operatingAnim.setInterpolator(lin);
        
		return convertView;
	}

	static class ViewHolder {
		TextView flexible_comment;//回复
		ImageView comment_handimg;//头像
		TextView comment_name;//姓名
		TextView comment_content;//内容
		TextView comment_time;//时间
		TextView commented_name;//被回复者姓名
	}

}
