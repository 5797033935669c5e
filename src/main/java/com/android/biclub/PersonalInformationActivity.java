package com.android.biclub;

import android.app.Activity;

public class PersonalInformationActivity extends Activity {
}
