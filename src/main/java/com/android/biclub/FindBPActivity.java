package com.android.biclub;

import android.app.Activity;

public class FindBPActivity extends Activity {
}
