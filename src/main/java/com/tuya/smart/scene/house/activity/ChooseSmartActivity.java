/*
 * Page hosted by a Mist React container for choosing smart scenes to trigger. It matches the
 * manual chooser except for its title. The "next" menu calls choose() on the Mist item's
 * controller only when that controller implements IChooseSmartView, and any other controller
 * leaves the tap without effect.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IChooseSmartView;

public class ChooseSmartActivity extends MistReactPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.ty_choose_touch_smart);
        initMenu();
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ItemController controller = mMistItem.getController();
                if (controller instanceof IChooseSmartView) {
                    ((IChooseSmartView) controller).choose();
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
    }

}
