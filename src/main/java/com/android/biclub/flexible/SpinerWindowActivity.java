package com.android.biclub.flexible;

import android.app.Activity;

public class SpinerWindowActivity extends Activity {
}
