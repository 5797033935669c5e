package com.android.biclub.flexible;

import android.app.Activity;

public class TicketPayTypeActivity extends Activity {
}
