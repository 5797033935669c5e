package com.android.biclub;

import android.app.Activity;

public class NewsDetailActivity extends Activity {
}
