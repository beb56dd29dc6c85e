/*
 * Robolectric test of the first-run route. WelcomeActivity must forward to GuideActivity while the
 * flag is unset, the guide's button must lead to MainActivity, and afterwards WelcomeActivity must
 * forward straight to MainActivity. The stored flag carries over between the steps because they
 * run in one test.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.w2.hourglass.activity.GuideActivity;
import com.w2.hourglass.activity.MainActivity;
import com.w2.hourglass.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Each routing screen must finish as it starts the next one; the shadow returns the start
	 * intent it recorded.
	 */
	private static Intent routeOf(Activity activity) {
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideWhoseButtonLeadsHomeFromThenOn() {
		Intent first = routeOf(Robolectric.setupActivity(WelcomeActivity.class));
		assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());

		GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
		guide.findViewById(R.id.button).performClick();
		assertEquals(MainActivity.class.getName(), routeOf(guide).getComponent().getClassName());

		Intent next = routeOf(Robolectric.setupActivity(WelcomeActivity.class));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
