/*
 * Hosts a mist-template page and forwards activity results and permission results to that page's
 * controller, so answers from pages it opens and from permission prompts reach
 * FamilyMemberController. Both casts assume the page's controller is a FamilyMemberController, and
 * in each case the superclass call runs first.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.family.R;
import com.tuya.smart.family.controller.FamilyMemberController;
import com.tuya.smart.mistbase.MistReactPageActivity;

/** A member's page (template family_member.mist, run by FamilyMemberController). */
public class FamilyMemberActivity extends MistReactPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((FamilyMemberController) mMistItem.getController()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((FamilyMemberController) mMistItem.getController()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
