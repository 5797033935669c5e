package com.android.biclub.myticket;

import android.app.Activity;

public class TicketInfoActivity extends Activity {
}
