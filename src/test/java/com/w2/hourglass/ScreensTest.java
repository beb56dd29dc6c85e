/*
 * Robolectric tests for screens whose content is checked by child position rather than by id: the
 * feedback screen, the info picture and the donate screen. content() returns the first view placed
 * by setContentView, so layouts built in code can be walked by child index.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;
import com.w2.hourglass.activity.DonateActivity;
import com.w2.hourglass.activity.LongImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static View content(android.app.Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void feedbackKeepsAndListsSentTextButNotEmptyText() {
		FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
		LinearLayout list = (LinearLayout) content(feedback);
		// A send with the text field empty adds nothing; the list still holds only the field and
		// the send button.
		list.getChildAt(1).performClick();
		assertEquals(2, list.getChildCount());
		((EditText) list.getChildAt(0)).setText("很好用");
		list.getChildAt(1).performClick();
		assertEquals("很好用", ((TextView) list.getChildAt(2)).getText().toString());

		// A fresh FeedbackActivity lists the earlier text again, so sent text outlives the
		// activity that sent it.
		list = (LinearLayout) content(Robolectric.setupActivity(FeedbackActivity.class));
		assertEquals(3, list.getChildCount());
		assertEquals("很好用", ((TextView) list.getChildAt(2)).getText().toString());
	}

	@Test
	public void infoShowsLongPictureInScroll() {
		ScrollView scroll = (ScrollView) content(Robolectric.setupActivity(LongImgActivity.class));
		ImageView picture = (ImageView) scroll.getChildAt(0);
		// The drawable is matched by the resource id it was created from.
		assertEquals(R.drawable.longimg, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void donateShowsThanksAndBannerAndUpCloses() {
		DonateActivity donate = Robolectric.setupActivity(DonateActivity.class);
		assertEquals(View.VISIBLE, donate.findViewById(R.id.donate_tv).getVisibility());
		ViewGroup banner = (ViewGroup) donate.<ViewGroup>findViewById(R.id.bannerContainer).getChildAt(0);
		assertEquals("广告", ((TextView) banner.getChildAt(0)).getText().toString());
		// Selecting the home item id, the action bar's up button, must finish the screen.
		donate.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(donate.isFinishing());
	}
}
