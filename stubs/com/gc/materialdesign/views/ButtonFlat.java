/*
 * Stand-in for the material-design view library's ButtonFlat, which no registry here serves: a
 * plain button whose look comes from its layout.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFlat extends Button {

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
