/*
 * Shows the about screen as a ListView of MenuBean rows, while AboutPresenter builds the rows and
 * handles each tap. The presenter pushes rows through updateViewWithAdapter, and updateMenuList
 * asks it to build them again. The presenter lives from onCreate until onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IAboutView;

import java.util.ArrayList;

import unnamed.AboutPresenter;

/** About the app: its version, the update check, rating it and the company's page. */
public class AboutActivity extends BaseActivity implements IAboutView {

    private MenuListAdapter adapter;
    private AboutPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        initToolbar();
        setTitle(R.string.menu_title_about);
        setDisplayHomeAsUpEnabled();
        // Starts empty; the rows only appear once the presenter calls updateViewWithAdapter.
        adapter = new MenuListAdapter(this, new ArrayList<MenuBean>());
        ListView list = (ListView) findViewById(R.id.personal_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is set before the presenter exists, but clicks are only delivered
                // after onCreate has returned, so presenter is assigned by then.
                presenter.onMenuItemClick(position);
            }
        });
        presenter = new AboutPresenter(this, this);
        presenter.loadMenus();
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menus) {
        adapter.setData(menus);
    }

    @Override
    public void updateMenuList() {
        // A request to refresh goes back to the presenter, which answers through
        // updateViewWithAdapter.
        presenter.loadMenus();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AboutActivity";
    }
}
