/*
 * Prompt for buying phone-notice capacity. Close goes back. Buy looks up PersonalService and hands
 * it the "url" extra, which PushOperatorActivity fills from its presenter's getPhoneNumber. The
 * screen finishes itself whenever it stops, so it never stays in the back stack.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.smart.api.base.BaseActivity;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IPhoneBuyView;

import unnamed.AppContext;
import unnamed.PhoneBuyPresenter;

public class PhoneBuyActivity extends BaseActivity implements IPhoneBuyView {

    private PhoneBuyPresenter mPresenter;
    private ImageView mClose;
    private Button mBtn_buy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_phone_buy);
        initView();
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        mBtn_buy = (Button) findViewById(R.id.btn_buy);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mBtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is fetched by class name from AppContext and cast, with no null
                // check before use.
                PersonalService PersonalService = (PersonalService) AppContext.getInstance().getService(PersonalService.class.getName());
                // Read at click time; it is null if the launcher supplied no "url" extra.
                String url = getIntent().getStringExtra("url");
                PersonalService.gotoPhoneService(PhoneBuyActivity.this, url);
            }
        });
    }


    /**
     * Because of this, opening the purchase flow also ends this screen. Returning lands on
     * PushOperatorActivity, whose onResume reloads the options.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // close this screen as soon as it is no longer visible
        finish();
    }

    @Override
    public void showSuc() {
        // Success leaves the screen the same way the close button does.
        onBackPressed();
    }
}
