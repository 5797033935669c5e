/*
 * A callback contract with one method for pull-down refresh and one for loading more items.
 */
package com.android.listview;

public interface OnRefreshListener {

    public void onDownPullRefresh();

    public void onLoadingMore();
}
