/*
 * Follows the start chain in one loop: each step builds the activity named by the current intent,
 * passing that intent in, and takes whatever it started as the next intent, so routing screens
 * that finish at once are passed through. The last activity's view tree is then walked for visible
 * texts and drawn into a bitmap at the decor view's laid-out size, using native graphics so the
 * drawing produces real pixels.
 */
package com.w2.hourglass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, as the phone's launcher does it: resolves the MAIN/LAUNCHER activity, starts each
 * activity that the shown one starts until one stays, prints its texts and writes
 * target/start.png. Run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.w2.hourglass");
		Activity shown = null;
		while (intent != null) {
			// asSubclass throws a ClassCastException at once if the component is not an Activity.
			Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			shown = Robolectric.buildActivity(next, intent).setup().get();
			// Null once the activity starts nothing, which ends the loop with that activity as the
			// one shown.
			intent = shadowOf(shown).getNextStartedActivity();
		}
		System.out.println("Screen: " + shown.getClass().getName());
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		// The decor view has its laid-out size after setup, and the bitmap takes that size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	private static void printTexts(View view) {
		// isShown needs the view and all its ancestors to be visible, so hidden texts are skipped
		// while groups are still walked.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
