/*
 * Chooser for adding a scene as manual or smart. Either button starts the matching add screen,
 * forwarding the "defaultBg" string list it received, and finishes the chooser so Back skips it.
 * Close just finishes.
 */
package com.tuya.smart.scene.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.smart.scene.R;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 添加场景，选择是智能场景还是手动执行
 */
public class SceneAddChooseActivity extends BaseActivity {

    private RelativeLayout mManualSceneAdd;
    private RelativeLayout mSmartSceneAdd;
    private ImageView mClose;
    private ArrayList<String> mDefaultBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_add_scene);
        findView();
        setListener();
    }

    private void findView() {
        mManualSceneAdd = (RelativeLayout) findViewById(R.id.manual_scene_add);
        mSmartSceneAdd = (RelativeLayout) findViewById(R.id.smart_scene_add);
        mClose = (ImageView) findViewById(R.id.close);

        // Null when the launcher adds no "defaultBg"; it is forwarded as-is either way.
        mDefaultBg = getIntent().getStringArrayListExtra("defaultBg");
    }

    private void setListener() {
        mManualSceneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ManualAddActivity.getAddManualSceneIntent(SceneAddChooseActivity.this);
                intent.putExtra("defaultBg",mDefaultBg);
                startActivity(intent);
                // Finishing right after starting the add screen keeps the chooser out of the back
                // stack.
                finish();
            }
        });

        mSmartSceneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = SmartAddActivity.getAddSmartActivityIntent(SceneAddChooseActivity.this);
                intent.putExtra("defaultBg",mDefaultBg);
                startActivity(intent);
                finish();
            }
        });


        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Adds no extras, so the caller must add "defaultBg" for it to reach the add screens.
     */
    public static Intent getStartSceneAddIntent(Activity activity) {
        return new Intent(activity, SceneAddChooseActivity.class);
    }


    @Override
    protected String getPageName() {
        // Returns a fixed name that differs from the class's simple name.
        return "SceneAddActivity";
    }
}
