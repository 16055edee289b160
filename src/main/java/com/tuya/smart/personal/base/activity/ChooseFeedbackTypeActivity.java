/*
 * Lists the feedback subjects for the user to choose from. FeedbackTypePresenter loads the types
 * and pushes them through updateData, which shows only their titles. A tap passes the row position
 * back to the presenter, so the rows must keep the same order as the presenter's list.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

import unnamed.FeedbackTypePresenter;

/** What the new feedback is about: subjects under their type titles. */
public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {

    private ArrayAdapter<String> adapter;
    private FeedbackTypePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        initToolbar();
        setTitle(R.string.personal_feedback_type);
        setDisplayHomeAsUpEnabled();
        // simple_list_item_1 shows one line of text per row, so each FeedbackTypeViewBean is
        // reduced to its title.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.personal_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position goes back; the presenter turns it into a type from its own
                // list.
                presenter.selectFeedbackType(position);
            }
        });
        presenter = new FeedbackTypePresenter(this, this);
        presenter.loadFeedbackTypes();
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> types) {
        // Clearing and then adding in the list's order keeps row i equal to types.get(i), which is
        // what selectFeedbackType relies on.
        adapter.clear();
        for (FeedbackTypeViewBean type : types) {
            adapter.add(type.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ChooseFeedbackTypeActivity";
    }
}
