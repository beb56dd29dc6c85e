/*
 * Lets the user choose between the two message styles shown by AlarmActivity. The choice is read
 * from the "Hint" preference each time the dialog starts. It is held in a field while the two
 * mutually exclusive boxes are toggled. It is written back only when the confirm button is
 * pressed.
 */
package com.w2.hourglass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gc.materialdesign.views.CheckBox;
import com.umeng.analytics.MobclickAgent;
import com.w2.hourglass.R;

public class HintDialog extends Activity implements View.OnClickListener {
    private CheckBox normal, special;
    private Button cancle, considered;
    /**
     * The choice made so far, not yet saved. true means the "normal" box (plain messages in
     * AlarmActivity), and false means "special" (random messages).
     */
    private boolean hint;
    private SharedPreferences mHDSharedPreferences;
    private SharedPreferences.Editor mHDEditor;

    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        mHDSharedPreferences = getSharedPreferences("QUICK_SETTING",
                Context.MODE_PRIVATE);
        mHDEditor = mHDSharedPreferences.edit();
        normal = (CheckBox) findViewById(R.id.hint_checkBox_normal);
        special = (CheckBox) findViewById(R.id.hint_checkBox_special);
        cancle = (Button) findViewById(R.id.dialog_hint_cancle);
        considered = (Button) findViewById(R.id.dialog_hint_finish);

        cancle.setOnClickListener(this);
        considered.setOnClickListener(this);

        // Each box keeps the other opposite, so exactly one style stays selected and hint follows
        // it.
        normal
                .setOncheckListener(new CheckBox.OnCheckListener() {
                    @Override
public void onCheck(boolean checked) {
                        if (checked) {
                            special.setChecked(false);
                            hint = true;
                        } else {
                            special.setChecked(true);
                            hint = false;
                        }
                    }
                });
        special
                .setOncheckListener(new CheckBox.OnCheckListener() {
                    @Override
public void onCheck(boolean checked) {
                        if (checked) {
                            normal.setChecked(false);
                            hint = false;
                        } else {
                            normal.setChecked(true);
                            hint = true;
                        }

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading in onStart rather than onCreate resets the boxes to the saved value each time
        // the dialog becomes visible; the default true selects "normal".
        hint =  mHDSharedPreferences.getBoolean("Hint",true);
        if (hint){
            normal.setChecked(true);
            special.setChecked(false);
        }else{
            normal.setChecked(false);
            special.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so confirm saves hint and then falls through to the cancel
            // case to finish. Cancel finishes without saving, and the next onStart restores the
            // stored choice.
            case R.id.dialog_hint_finish:
                mHDEditor.putBoolean("Hint", hint);
                mHDEditor.commit();
            case R.id.dialog_hint_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //友盟
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //友盟
    }
}
