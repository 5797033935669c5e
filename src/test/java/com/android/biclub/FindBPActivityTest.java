/*
 * Robolectric tests for FindBPActivity, opened with a bp URL and pdfName 1. A served PDF must end
 * in an ACTION_VIEW intent of type application/pdf on the app file 1.pdf. A failed download must
 * show the failure toast and start no activity. Both tests run the main looper until the activity
 * finishes.
 */
package com.android.biclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 查看BP: the plan is downloaded into the app's files and handed to a PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class FindBPActivityTest {

	private FindBPActivity open(String bp) {
		// pdfName is passed as an int, and the test expects the stored file to be named 1.pdf.
		Intent intent = new Intent().putExtra("bp", bp).putExtra("pdfName", 1);
		return Robolectric.buildActivity(FindBPActivity.class, intent).setup().get();
	}

	@Test
	public void planIsDownloadedAndHandedToViewer() throws Exception {
		FindBPActivity activity = open(Backend.server().url() + "/files/bp1.pdf");
		// Finishing is the activity's sign that the download result has been handled, in both
		// outcomes.
		Backend.idleUntil(activity::isFinishing);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		File file = new File(view.getData().getPath());
		// The viewer must get the exact file in the app's files directory.
		assertEquals(activity.getFileStreamPath("1.pdf"), file);
		// ISO-8859-1 maps each byte to one char, so the check reads the raw PDF header bytes.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
	}

	@Test
	public void failedDownloadGivesToast() {
		// The download of this path fails, so no viewer may be started and the latest toast must
		// report the failure.
		FindBPActivity activity = open(Backend.server().url() + "/files/none.pdf");
		Backend.idleUntil(activity::isFinishing);
		assertEquals("商业计划书下载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
