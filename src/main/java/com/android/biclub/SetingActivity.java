package com.android.biclub;

import android.app.Activity;

public class SetingActivity extends Activity {
}
