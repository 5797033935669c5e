package com.android.biclub;

import android.app.Activity;

public class CommentDetailActivity extends Activity {
}
