/*
 * Robolectric tests for the two settings dialogs, read back through the QUICK_SETTING preferences.
 * SettingDialog must keep its once and always boxes opposite, show the button row only for always,
 * store the choice and the chosen button only on finish, and show them again on reopen. HintDialog
 * must store the chosen reminder style under Hint.
 */
package com.w2.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.gc.materialdesign.views.CheckBox;
import com.w2.hourglass.activity.HintDialog;
import com.w2.hourglass.activity.SettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("QUICK_SETTING", Context.MODE_PRIVATE);

	@Test
	public void settingSavesAlwaysWithChosenButtonAndShowsItOnReopen() {
		SettingDialog setting = Robolectric.setupActivity(SettingDialog.class);
		CheckBox once = setting.findViewById(R.id.setting_checkBox_once);
		assertTrue(once.isChecked());
		// The button row, deal_layout, is hidden while once is checked and shown after switching
		// to always.
		assertEquals(View.GONE, setting.findViewById(R.id.deal_layout).getVisibility());

		setting.<CheckBox>findViewById(R.id.setting_checkBox_all).performClick();
		assertFalse(once.isChecked());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.deal_layout).getVisibility());
		// restart_alarm is stored as button 2, the same number AskActivity's restart button
		// stores.
		setting.findViewById(R.id.restart_alarm).performClick();
		setting.findViewById(R.id.dialog_setting_finish).performClick();
		assertTrue(setting.isFinishing());
		assertFalse(prefs.getBoolean("AskActivity", true));
		assertEquals(2, prefs.getInt("AskActivityButton", 0));

		setting = Robolectric.setupActivity(SettingDialog.class);
		assertTrue(setting.<CheckBox>findViewById(R.id.setting_checkBox_all).isChecked());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.deal_layout).getVisibility());
		// On reopen the stored button is marked by its background colour, read back as a
		// ColorDrawable.
		assertEquals(Color.parseColor("#1E88E5"),
				((ColorDrawable) setting.findViewById(R.id.restart_alarm).getBackground()).getColor());
	}

	@Test
	public void settingCancelStoresNothing() {
		SettingDialog setting = Robolectric.setupActivity(SettingDialog.class);
		setting.<CheckBox>findViewById(R.id.setting_checkBox_all).performClick();
		setting.findViewById(R.id.goon_alarm).performClick();
		setting.findViewById(R.id.dialog_setting_cancle).performClick();
		assertTrue(setting.isFinishing());
		// contains is used so that any write, even of a default value, fails the check.
		assertFalse(prefs.contains("AskActivity"));
		assertFalse(prefs.contains("AskActivityButton"));
	}

	@Test
	public void hintSavesSpecialStyle() {
		HintDialog hint = Robolectric.setupActivity(HintDialog.class);
		hint.<CheckBox>findViewById(R.id.hint_checkBox_special).performClick();
		assertFalse(hint.<CheckBox>findViewById(R.id.hint_checkBox_normal).isChecked());
		hint.findViewById(R.id.dialog_hint_finish).performClick();
		assertTrue(hint.isFinishing());
		// Default true means only a stored false passes.
		assertFalse(prefs.getBoolean("Hint", true));
	}

	@Test
	public void hintFinishWithoutChangeKeepsStoredStyle() {
		HintDialog hint = Robolectric.setupActivity(HintDialog.class);
		hint.findViewById(R.id.dialog_hint_finish).performClick();
		// Nothing is stored before this test, so with a default of false the check passes only if
		// finishing without a change writes true.
		assertTrue(prefs.getBoolean("Hint", false));
	}
}
