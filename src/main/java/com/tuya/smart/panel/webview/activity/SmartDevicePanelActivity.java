/*
 * Hosts a device's H5 panel in a BrowserHybridWebView and lets the page change the toolbar through
 * the ISmartDeviceView calls. The left button and right items are kept in fields, and showMenu
 * rebuilds the toolbar menu from them after every change. The order is always left button, then
 * right items, then the fixed "more" item. A tap is mapped back by position: a left or right item
 * fires its action into the page, and anything else opens the device's more settings through the
 * presenter.
 */
package com.tuya.smart.panel.webview.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.support.v7.widget.Toolbar;

import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;

import java.util.ArrayList;

import unnamed.SmartDevicePresenter;

/**
 * A device's H5 panel (route "panel_h5"; extras Uri the panel's page, Title, devId, gwId, version,
 * productId, supportGroup, share). The page reaches the device through the TYSmart and TYNetwork
 * plugins that SmartDevicePresenter registers, and changes the top bar: its title, a left button,
 * menu items (each tap is sent to the page as its event) and colour. The last item opens the
 * device's "more" page.
 */
public class SmartDevicePanelActivity extends BaseActivity implements ISmartDeviceView {

    /**
     * Both webView and presenter are set once in onCreate and released in onDestroy.
     */
    private BrowserHybridWebView webView;
    private SmartDevicePresenter presenter;
    private String title;
    /**
     * Null while the page has hidden the left button or given it no text; the button then takes no
     * menu position.
     */
    private GWDetailMenuBean leftButton;
    /**
     * The activity's own list: setRightMenuList copies the caller's items into it and does not
     * keep the caller's list.
     */
    private final ArrayList<GWDetailMenuBean> rightMenu = new ArrayList<>();

    @Override
    protected String getPageName() {
        return "SmartDevicePanelActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        initToolbar();
        // Kept in a field so getDeviceTitle can return it; updateTitle changes both this field and
        // the toolbar.
        title = getIntent().getStringExtra("Title");
        setTitle(title);
        setDisplayHomeAsUpEnabled();
        webView = (BrowserHybridWebView) findViewById(R.id.hybridWebView);
        // The activity is passed both as context and as the view the presenter calls back into,
        // and the presenter is created before the page is loaded below.
        presenter = new SmartDevicePresenter(this, this);
        // leftButton and rightMenu are still empty here, so the toolbar starts with only the more
        // item until the page sets its own buttons.
        showMenu();
        webView.loadUrl(getIntent().getStringExtra("Uri"));
    }

    private void showMenu() {
        // Returns without change while there is no toolbar, and the later updates are dropped the
        // same way.
        if (mToolBar == null) {
            return;
        }
        Menu menu = mToolBar.getMenu();
        // Clearing first makes each call a full rebuild, so menu positions always follow the order
        // that onMenu rebuilds.
        menu.clear();
        if (leftButton != null) {
            menu.add(leftButton.getText());
        }
        for (GWDetailMenuBean item : rightMenu) {
            menu.add(item.getText());
        }
        // Added last, so the more item's position equals the count of left and right items and
        // falls just outside the list in onMenu.
        menu.add(com.tuya.smart.panel.R.string.panel_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The tapped item is identified by position, not text, so two items with the same
                // title still map to their own actions.
                onMenu(indexOf(item));
                return true;
            }
        });
    }

    /**
     * Finds the tapped item by identity in the current menu. It returns -1 when the item is not
     * there, and onMenu treats that like the more item.
     */
    private int indexOf(MenuItem item) {
        Menu menu = mToolBar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private void onMenu(int index) {
        // Rebuilds the order that showMenu used, left button first, so index i here is menu
        // position i. Example: a left button and two right items take positions 0 to 2 and more
        // takes 3. A tap at 3 is out of range and opens more settings.
        ArrayList<GWDetailMenuBean> items = new ArrayList<>();
        if (leftButton != null) {
            items.add(leftButton);
        }
        items.addAll(rightMenu);
        if (index >= 0 && index < items.size()) {
            // The item's action string is sent to the page as the event name, with no data.
            webView.getCallBackContext().fireEvent(items.get(index).getAction(), null);
        } else {
            presenter.openMoreSettings(this);
        }
    }

    @Override
    public BrowserHybridWebView getWebView() {
        return webView;
    }

    @Override
    public String getDeviceTitle() {
        return title;
    }

    @Override
    public void updateTitle(String newTitle) {
        title = newTitle;
        setTitle(newTitle);
    }

    @Override
    public void updateLeftButton(String text, boolean isVisibility, String event) {
        // A hidden button, or a text that TextUtils.isEmpty rejects (null or ""), removes the left
        // button. Every right item then moves one position left in the menu.
        if (isVisibility && !TextUtils.isEmpty(text)) {
            leftButton = new GWDetailMenuBean();
            leftButton.setText(text);
            leftButton.setAction(event);
        } else {
            leftButton = null;
        }
        // The toolbar is rebuilt right away so that the positions onMenu relies on match the new
        // state.
        showMenu();
    }

    @Override
    public void setRightMenuList(ArrayList<GWDetailMenuBean> events) {
        rightMenu.clear();
        // A null list leaves the right menu empty rather than failing.
        if (events != null) {
            rightMenu.addAll(events);
        }
        showMenu();
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        if (mToolBar != null) {
            // GONE, unlike INVISIBLE, also removes the toolbar's space from the layout.
            mToolBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void colorChange(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    @Override
    public void deviceExit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        webView.destroy();
    }
}
