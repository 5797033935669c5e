package com.android.biclub;

import android.app.Activity;

public class EventGuestListActivity extends Activity {
}
