/*
 * Stand-in for the material-design view library's CheckBox, which no registry here serves: a
 * plain check box whose OnCheckListener hears only the user's toggles, not setChecked.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {
	private OnCheckListener onCheckListener;

	public interface OnCheckListener {
		void onCheck(boolean check);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOncheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (onCheckListener != null) {
			onCheckListener.onCheck(isChecked());
		}
		return handled;
	}
}
