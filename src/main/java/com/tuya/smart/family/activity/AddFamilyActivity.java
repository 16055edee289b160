/*
 * Shows the new-family page on the Mist page activity, setting the up button and title after the
 * base onCreate, and passes activity results to the page's AddFamilyController.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.family.R;
import com.tuya.smart.family.controller.AddFamilyController;
import com.tuya.smart.mistbase.MistReactPageActivity;

/** The new-family page (template family_add_family.mist, run by AddFamilyController). */
public class AddFamilyActivity extends MistReactPageActivity {

    /**
     * FamilyModule sets this as the template extra when it opens this page.
     */
    public static final String TEMPLATE = "family_add_family.mist";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_add);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires the page's controller to be an AddFamilyController.
        super.onActivityResult(requestCode, resultCode, data);
        ((AddFamilyController) mMistItem.getController()).onActivityResult(requestCode, resultCode, data);
    }
}
