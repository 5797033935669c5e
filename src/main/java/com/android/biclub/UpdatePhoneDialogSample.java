package com.android.biclub;

import android.app.Activity;

public class UpdatePhoneDialogSample extends Activity {
}
