package com.android.biclub.adapter;

import android.widget.BaseAdapter;

/**
 * 可删除的活动评论列表（IntroducedDetailActivity、MessageDetailActivity 只声明了它）
 */
public abstract class ActivityCommentDeleteAdapter extends BaseAdapter {
}
