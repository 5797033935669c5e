package com.android.biclub.favoritefragment;

import android.support.v4.app.Fragment;

/**
 * 列表页面的基类
 */
public class BaseFragment extends Fragment {
}
