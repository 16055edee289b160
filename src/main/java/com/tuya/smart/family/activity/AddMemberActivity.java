/*
 * Shows the add-member page on the Mist page activity, setting the up button and title after the
 * base onCreate, and passes activity results on to its controller.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.family.R;
import com.tuya.smart.family.controller.AddMemberController;
import com.tuya.smart.mistbase.MistReactPageActivity;

/** The add-member page (template family_add_member.mist, run by AddMemberController). */
public class AddMemberActivity extends MistReactPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_add_member);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires the page's controller to be an AddMemberController.
        super.onActivityResult(requestCode, resultCode, data);
        ((AddMemberController) mMistItem.getController()).onActivityResult(requestCode, resultCode, data);
    }
}
