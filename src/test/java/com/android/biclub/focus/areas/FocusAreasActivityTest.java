/*
 * Runs FocusAreasActivity against the server store's user_fields table. setUp copies the table and
 * restore puts it back after each test. icon() reads which drawable resource an ImageView was
 * built from, so the _sel or _nor icon shows whether a field is followed. followed() finds user
 * 1's row for a field in the store. Tests follow one field, unfollow another through the
 * confirmation dialog, and reopen the screen to see both changes persisted; they also check that
 * cancelling the dialog changes nothing.
 */
package com.android.biclub.focus.areas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.biclub.Backend;
import com.android.biclub.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bioclub.stub.ApiServer;

/** 关注领域: following and, after asking, unfollowing fields. */
@RunWith(RobolectricTestRunner.class)
public class FocusAreasActivityTest {
	private ApiServer server;
	private JSONArray saved;

	@Before
	public void setUp() {
		server = Backend.server();
		// Takes a copy because the tests add and remove rows in the live table; restore empties
		// the table and adds the copied rows back.
		saved = (JSONArray) server.store.table("user_fields").clone();
		Backend.login(RuntimeEnvironment.getApplication(), Backend.MOBILE);
	}

	@After
	public void restore() {
		server.store.table("user_fields").clear();
		server.store.table("user_fields").addAll(saved);
	}

	private static int icon(FocusAreasActivity activity, int id) {
		// getCreatedFromResId returns the drawable's resource id, which the tests compare with the
		// _sel and _nor icons.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private JSONObject followed(int field) {
		for (Object o : server.store.table("user_fields")) {
			JSONObject row = (JSONObject) o;
			// Only user 1's rows are considered, and a null result means user 1 does not follow
			// the field.
			if (row.getIntValue("user_id") == 1 && row.getIntValue("fields_id") == field) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void followAndUnfollowShowOnReopening() {
		FocusAreasActivity activity = Robolectric.buildActivity(FocusAreasActivity.class).setup().get();
		// Field 3 starts out followed, so its selected icon means the user's fields have loaded.
		Backend.idleUntil(() -> icon(activity, R.id.cbox_03) == R.drawable.icon_equipment_sel);
		assertEquals(R.drawable.icon_mobile_nor, icon(activity, R.id.cbox_01));

		activity.findViewById(R.id.cbox_01).performClick();
		// The icon turns selected as soon as the tap happens, but the store row appears only after
		// the request, hence the wait below.
		assertEquals(R.drawable.icon_mobile_sel, icon(activity, R.id.cbox_01));
		Backend.idleUntil(() -> followed(1) != null);

		activity.findViewById(R.id.cbox_03).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Unfollowing asks first; positiveButton confirms, and the icon returns to _nor only once
		// the server has answered.
		dialog.findViewById(R.id.positiveButton).performClick();
		Backend.idleUntil(() -> icon(activity, R.id.cbox_03) == R.drawable.icon_equipment_nor);
		assertNull(followed(3));

		// A new instance loads the fields from the server again, proving that both changes were
		// stored.
		FocusAreasActivity again = Robolectric.buildActivity(FocusAreasActivity.class).setup().get();
		Backend.idleUntil(() -> icon(again, R.id.cbox_01) == R.drawable.icon_mobile_sel);
		assertEquals(R.drawable.icon_equipment_nor, icon(again, R.id.cbox_03));
	}

	@Test
	public void cancellingTheQuestionKeepsTheField() {
		FocusAreasActivity activity = Robolectric.buildActivity(FocusAreasActivity.class).setup().get();
		Backend.idleUntil(() -> icon(activity, R.id.cbox_03) == R.drawable.icon_equipment_sel);
		activity.findViewById(R.id.cbox_03).performClick();
		Dialog asked = ShadowDialog.getLatestDialog();
		asked.findViewById(R.id.negativeButton).performClick();
		// negativeButton leaves both the icon and the store row unchanged.
		assertEquals(R.drawable.icon_equipment_sel, icon(activity, R.id.cbox_03));
		assertNotNull(followed(3));
		// a second tap asks again instead of following once more
		activity.findViewById(R.id.cbox_03).performClick();
		assertNotSame(asked, ShadowDialog.getLatestDialog());
	}
}
