package com.tuya.smart.family.activity;

import android.os.Bundle;

import com.tuya.smart.mistbase.MistReactPageActivity;

/** The page that names a new room or renames a family (template family_update_name.mist, run by UpdateNameController). */
public class UpdateNameActivity extends MistReactPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled();
    }
}
