/*
 * Debug screen that lets the user pick a file and send it to one BLE device as a firmware upgrade.
 * The device id comes from the launching intent's "dev_id" extra. A system chooser returns a Uri,
 * and onActivityResult turns it into a filesystem path in filePath. The update button refuses to
 * run until that path is set. During an upgrade the update button is locked and shows progress,
 * and success or failure unlocks it with a status text.
 */
package com.tuya.smart.bleconfig.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tuya.bleconfig.R;
import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.BLEManager;

public class BLEDebugActivity extends BaseActivity {
    /**
     * Request code passed to the chooser and matched in onActivityResult to recognise its result.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final String TAG = "BLEDebugActivity";
    private Button select;
    private Button update;

    /**
     * Set only in onActivityResult from getPath, so it can be null when the chosen Uri cannot be
     * resolved.
     */
    private String filePath;

    private String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bleconfig_debug);
        mDevId = getIntent().getStringExtra("dev_id");
        select = (Button) findViewById(R.id.btn_select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });
        update = (Button) findViewById(R.id.btn_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null path, including one getPath could not resolve, shows a toast
                // asking for a file first instead of upgrading.
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(BLEDebugActivity.this, "请先选择文件", Toast.LENGTH_SHORT).show();
                } else {
                    // Locked so a second tap cannot start an overlapping upgrade; only onSuccess
                    // or onFail makes it clickable again.
                    update.setClickable(false);
                    // The device bean's uuid is what gets passed to upgradeDevice as the mac
                    // argument.
                    String mac = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).getUuid();
                    BLEManager.getInstance().upgradeDevice(mac, filePath, new BLELinkPresenter.OnUpgradeListener() {
                        @Override
                        public void onProgress(int pers) {
                            // The value is shown as given, e.g. 42 becomes "percent 42%".
                            update.setText("percent " + pers + "%");
                        }

                        @Override
                        public void onSuccess() {
                            update.setClickable(true);
                            update.setText("升级完成");
                        }

                        @Override
                        public void onFail(String code, String error) {
                            update.setClickable(true);
                            update.setText("失败code[" + code + "]," + "msg =" + error);
                        }
                    });
                }

            }
        });
    }

    /**
     * Show a file chooser dialog.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            // Thrown when no installed app handles the intent; the user gets a toast instead of a
            // crash.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chooser's result with RESULT_OK is handled; a cancelled pick leaves filePath
        // and the select label as they were.
        if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            Uri uri = data.getData();
            Log.d(TAG, "File Uri: " + uri.toString());
            // Get the path
            filePath = getPath(this, uri);
            // The resolved path, possibly null, becomes the select button's label.
            select.setText(filePath);
            Log.d(TAG, "File Path: " + filePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves a Uri to a local path: a content Uri is queried for the "_data" column of its first
     * row, and a file Uri returns its path part. Any other scheme, an empty cursor or any
     * exception during the query yields null.
     */
    public String getPath(Context context, Uri uri) {

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // Throws when the provider has no "_data" column; the catch below turns that into
                // a null result.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                // Runs on the early return too, so the cursor is closed on every path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
