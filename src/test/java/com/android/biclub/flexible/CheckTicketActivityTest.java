/*
 * Walks the demo ticket list of CheckTicketActivity. The status view in each of the first four
 * rows opens a different status screen, and each of these screens after the first links to the
 * page of event 1. The test then follows the cancel flow from TicketOverActivity, through the
 * popup choice, to CencleSuccessActivity and its two links. opens() reads started activities from
 * the application's shadow, so it catches a screen started by any activity.
 */
package com.android.biclub.flexible;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.android.biclub.Backend;
import com.android.biclub.MessageDetailActivity;
import com.android.biclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckTicketActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Clicks the view and returns the screen it opened, which must be the given one. */
	private Intent opens(Activity activity, int id, Class<?> screen) {
		activity.findViewById(id).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void demoTicketsOpenTheirStatusScreens() {
		Backend.server();
		CheckTicketActivity list = Robolectric.buildActivity(CheckTicketActivity.class).setup().get();
		ListView tickets = (ListView) list.findViewById(R.id.list_check_ticket);
		// Row i of the list must open screens[i], so the order follows the adapter's rows.
		Class<?>[] screens = { TicketWatingPayActivity.class, TicketPayDetailActivity.class,
				TicketCencleActivity.class, TicketOverActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tickets.getAdapter().getView(i, null, tickets).findViewById(R.id.flexible_check_ticket_status)
					.performClick();
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			// The first screen, waiting-to-pay, is not checked for a detail link.
			if (i > 0) {
				assertEquals(1, opens(screen, R.id.activity_detail, FlexibleDetailActivity.class).getIntExtra("ids", 0));
			}
		}
		// Built without an intent, a fresh TicketOverActivity serves for the cancel flow.
		TicketOverActivity over = Robolectric.buildActivity(TicketOverActivity.class).setup().get();
		over.findViewById(R.id.cancel_registration).performClick();
		// The cancel button pops up a window, and its rl_weixin entry is the choice that leads on
		// to the success screen.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_weixin).performClick();
		Intent done = shadowOf(app).getNextStartedActivity();
		CencleSuccessActivity cencle = Robolectric.buildActivity(CencleSuccessActivity.class, done).setup().get();
		// On the success screen, activity_detail opens a message screen and cancel_registration
		// opens the event page with ids 1.
		opens(cencle, R.id.activity_detail, MessageDetailActivity.class);
		assertEquals(1, opens(cencle, R.id.cancel_registration, FlexibleDetailActivity.class).getIntExtra("ids", 0));
	}
}
