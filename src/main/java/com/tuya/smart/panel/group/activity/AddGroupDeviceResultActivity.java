/*
 * Builds one message per failed device from two Intent extras, add failures first and removal
 * failures after, and shows them in a plain list. Ids are turned into names from the locally
 * cached device data. The OK button reports RESULT_OK and closes; leaving by back keeps the
 * Activity default of RESULT_CANCELED.
 */
package com.tuya.smart.panel.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices that a Zigbee group's gateway could not add or remove; OK goes back, and the group
 * keeps what the gateway did.
 */
public class AddGroupDeviceResultActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "AddGroupDeviceResultActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.group_add_fail_title);
        List<String> rows = new ArrayList<>();
        addRows(rows, "add_group_device_fail_result", R.string.group_add_fail);
        addRows(rows, "del_group_device_fail_result", R.string.group_remove_fail);
        ((ListView) findViewById(R.id.panel_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        Button ok = (Button) findViewById(R.id.panel_list_button);
        ok.setText(R.string.ty_confirm);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void addRows(List<String> rows, String extra, int text) {
        // A missing extra gives null and adds no rows; an empty list adds none either.
        ArrayList<String> ids = getIntent().getStringArrayListExtra(extra);
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            // A device absent from the cached data falls back to its raw id as the shown name.
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            // The string resource takes the name as its one format argument.
            rows.add(getString(text, device == null ? id : device.getName()));
        }
    }
}
