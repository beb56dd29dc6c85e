/*
 * Stand-in for the feedback service's screen, which can't be had here: a text field and a send
 * button; sent text is kept on the device and listed below them. Empty text is not sent.
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity implements View.OnClickListener {
	private SharedPreferences sent;
	private EditText input;
	private LinearLayout list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sent = getSharedPreferences("FEEDBACK", MODE_PRIVATE);
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(this);
		input.setHint("说说你的意见");
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(this);
		list.addView(input);
		list.addView(send);
		for (int i = 0; i < sent.getInt("count", 0); i++) {
			addSent(sent.getString("text" + i, ""));
		}
		setContentView(list);
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (text.isEmpty()) {
			return;
		}
		int count = sent.getInt("count", 0);
		// Kept only in local preferences here, unlike the feedback SDK, which sends feedback to
		// its service.
		sent.edit().putString("text" + count, text).putInt("count", count + 1).commit();
		addSent(text);
		input.setText("");
	}

	private void addSent(String text) {
		TextView item = new TextView(this);
		item.setText(text);
		list.addView(item);
	}
}
