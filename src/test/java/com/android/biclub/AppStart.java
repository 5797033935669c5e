/*
 * Robolectric test that boots the app through its launcher intent. It starts the test API server
 * and builds the launch activity through setup. It then renders the window at 720x1280 with native
 * graphics into target/screens/start.png and prints every visible text or hint in the view tree.
 * It asserts nothing, so it passes whenever launch, layout, drawing and saving do not throw.
 */
package com.android.biclub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the stand-in server, opens the manifest's launcher screen, saves a screenshot to
 * target/screens/start.png and prints the screen's texts. Run with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Calling server() here makes sure the server is running, and the API setting points at
		// it, before the activity sends its first requests.
		System.out.println("stand-in server: " + Backend.server().url());
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolved by name, so the test follows whichever activity the manifest marks as launcher.
		Class<?> screen = Class.forName(launcher.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		android.app.Activity activity = Robolectric
				.buildActivity((Class<android.app.Activity>) screen, launcher).setup().get();
		View root = activity.getWindow().getDecorView();
		// The decor view is measured and laid out by hand at a fixed 720x1280 px, so drawing has
		// real bounds, and the bitmap below has the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/start.png");
		// mkdirs creates target/screens on the first run. Its result is ignored when the directory
		// already exists.
		file.getParentFile().mkdirs();
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + screen.getName() + ", screenshot: " + file.getAbsolutePath());
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Each view's own visibility is checked, so a visible TextView inside a hidden parent is
		// still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			// Empty text falls back to the hint in brackets, so input fields show their
			// placeholder. Views with neither print nothing.
			if (text.length() > 0) {
				System.out.println("  " + text);
			} else if (hint != null) {
				System.out.println("  [" + hint + "]");
			}
		}
		// Depth-first walk in child order, so the output follows the layout from top to bottom of
		// the tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
