/*
 * Shows three chime choices as check boxes plus a run-time stepper, and leaves every decision to
 * SettingChimePresenter. The presenter, created after all views are found, pushes state back
 * through the ISettingChimeView methods. The plus, minus and done buttons call addRunTime,
 * minusRunTime and setFinal. User ticks reach the presenter through onCheckedChanged. setMode
 * ticks the boxes with the listener detached, so its own updates are not echoed back as choices.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.newui.presenter.SettingChimePresenter;
import com.tuya.smart.camera.newui.view.ISettingChimeView;

/**
 * The doorbell chime: mechanical, digital (with its ring duration) or none; "done" sends it to the camera.
 */
public class SettingBellChimeActivity extends BaseCameraActivity implements ISettingChimeView, CompoundButton.OnCheckedChangeListener {

    private SettingChimePresenter mPresenter;
    private CheckBox mMechanical;
    private CheckBox mDigital;
    private CheckBox mWithout;
    private View mRunTimeRow;
    private TextView mRunTime;
    private View mAdd;
    private View mMinus;

    public static Intent gotoSettingBellChimeActivity(String devId, Context context) {
        Intent intent = new Intent(context, SettingBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_chime);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ipc_panel_setting_chime);
        mMechanical = (CheckBox) findViewById(R.id.cb_mechanical);
        mDigital = (CheckBox) findViewById(R.id.cb_digital);
        mWithout = (CheckBox) findViewById(R.id.cb_without);
        mRunTimeRow = findViewById(R.id.ll_chime_run_time);
        mRunTime = (TextView) findViewById(R.id.tv_chime_run_time);
        mAdd = findViewById(R.id.btn_chime_add);
        mMinus = findViewById(R.id.btn_chime_minus);
        // The check boxes get their listener only inside check(), so user ticks reach the
        // presenter only after setMode has run at least once. init runs before any button listener
        // is attached.
        mPresenter = new SettingChimePresenter(this, mDevId, this);
        mPresenter.init();
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addRunTime();
            }
        });
        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.minusRunTime();
            }
        });
        findViewById(R.id.tv_chime_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setFinal();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "SettingBellChimeActivity";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The presenter receives the box itself and its new state, and works out the chosen mode
        // from them.
        mPresenter.doSomething(buttonView, isChecked);
    }

    @Override
    public void setMode(ChimeMode mode) {
        // Exactly one box ends up ticked for MECHIANEL, DIGITAL or WITHOUT. Any other mode, such
        // as NONE, clears all three.
        check(mMechanical, mode == ChimeMode.MECHIANEL);
        check(mDigital, mode == ChimeMode.DIGITAL);
        check(mWithout, mode == ChimeMode.WITHOUT);
        // The run-time row shows only for DIGITAL, and only once setRunTime has put text in it.
        // For example, DIGITAL with no run time set yet keeps the row hidden, so the row appears
        // only if setRunTime ran before setMode.
        displayRunTime(mode == ChimeMode.DIGITAL && mRunTime.getText().length() > 0);
    }

    private void check(CheckBox box, boolean checked) {
        // Detaching first stops setChecked from firing onCheckedChanged, so the presenter's own
        // updates do not loop back as user choices. Reattaching restores user input.
        box.setOnCheckedChangeListener(null);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(this);
    }

    @Override
    public void setRunTime(int runTime) {
        // Shown as plain digits. setMode checks whether this text is empty to decide the row's
        // visibility.
        mRunTime.setText(String.valueOf(runTime));
    }

    @Override
    public void addEnable(boolean enable) {
        mAdd.setEnabled(enable);
    }

    @Override
    public void minusEnable(boolean enable) {
        mMinus.setEnabled(enable);
    }

    @Override
    public void displayRunTime(boolean display) {
        mRunTimeRow.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetCheckBoxAndButton() {
        // Clears all three boxes and hides the run-time row, because NONE matches none of the
        // ticked cases in setMode.
        setMode(ChimeMode.NONE);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the page tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
