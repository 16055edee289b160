package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.weiget.GestureLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.GestureHelper;
import unnamed.ToastUtil;

/**
 * The gesture password. Mode "set" (route gesture_guide): draw a new gesture twice; "change" (route
 * change_gesture): draw the current gesture, then a new one twice; "verify": draw the current gesture, the
 * page then answers RESULT_OK. A new gesture joins at least four points. Once set, the gesture lock is on;
 * the gesture is kept as its SHA-256 digest.
 */
public class GesturePasswordActivity extends BaseActivity implements GestureLockView.OnGestureListener {

    public static final String EXTRA_MODE = "gesture_mode";
    public static final String MODE_SET = "set";
    public static final String MODE_CHANGE = "change";
    public static final String MODE_VERIFY = "verify";
    /** The result of a check left unanswered. */
    public static final int RESULT_EXIT = -2;

    static final String KEY_GESTURE = "setting_gesture_password";
    static final String KEY_GESTURE_SET = "setting_set_gesture_password";
    static final int MIN_POINTS = 4;

    private String mode;
    /** Whether the current gesture was drawn (or none is needed). */
    private boolean checked;
    /** The new gesture's first drawing. */
    private String first;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture);
        initToolbar();
        setTitle(R.string.ty_profile_gesture);
        setDisplayHomeAsUpEnabled();
        mode = getIntent().getStringExtra(EXTRA_MODE);
        checked = mode == null || MODE_SET.equals(mode);
        tip = (TextView) findViewById(R.id.personal_gesture_tip);
        tip.setText(checked ? R.string.personal_gesture_draw_new : R.string.personal_gesture_draw_current);
        ((GestureLockView) findViewById(R.id.personal_gesture_view)).setOnGestureListener(this);
    }

    @Override
    public void onGesture(String points) {
        if (!checked) {
            if (!digest(points).equals(PreferencesUtil.getString(KEY_GESTURE))) {
                tip.setText(R.string.personal_gesture_wrong);
            } else if (MODE_VERIFY.equals(mode)) {
                setResult(RESULT_OK);
                finish();
            } else {
                checked = true;
                tip.setText(R.string.personal_gesture_draw_new);
            }
        } else if (first == null) {
            if (points.length() < MIN_POINTS) {
                tip.setText(R.string.personal_gesture_too_short);
            } else {
                first = points;
                tip.setText(R.string.personal_gesture_draw_again);
            }
        } else if (!first.equals(points)) {
            first = null;
            tip.setText(R.string.personal_gesture_mismatch);
        } else {
            PreferencesUtil.set(KEY_GESTURE, digest(points));
            PreferencesUtil.set(KEY_GESTURE_SET, true);
            PreferencesUtil.set(GestureHelper.KEY_GESTURE_OPEN, true);
            ToastUtil.showToast(this, R.string.personal_gesture_saved);
            setResult(RESULT_OK);
            finish();
        }
    }

    private static String digest(String points) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(points.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaving the check unanswered leaves the app (the home page exits on this result). */
    @Override
    public void onBackPressed() {
        if (MODE_VERIFY.equals(mode)) {
            setResult(RESULT_EXIT);
        }
        super.onBackPressed();
    }

    @Override
    protected String getPageName() {
        return "GesturePasswordActivity";
    }
}
