/*
 * Shows the messages of one feedback talk as plain text rows and lets the user add a message.
 * FeedbackListPresenter is started once the views exist and fills the list through updateData. The
 * add button asks the presenter to open the new-message page. When that page returns, its result
 * is handed back to the presenter. The presenter is released in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IFeedbackListView;

import java.util.ArrayList;

import unnamed.FeedbackListPresenter;

/** One feedback talk (extras hdId, hdType): the user's messages and the replies, and a new message. */
public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {

    private ArrayAdapter<String> adapter;
    private FeedbackListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        initToolbar();
        setTitle(R.string.personal_help_feedback);
        setDisplayHomeAsUpEnabled();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.personal_list)).setAdapter(adapter);
        View add = findViewById(R.id.personal_list_button);
        setViewVisible(add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAddFeedback();
            }
        });
        presenter = new FeedbackListPresenter(this, this);
        // The presenter is started only after the adapter and button exist, so any updateData call
        // it makes has a list to fill.
        presenter.start();
    }

    @Override
    public void updateData(ArrayList<FeedbackMsgBean> messages) {
        // Replaces the rows with the message contents, one row per message, in the order given.
        adapter.clear();
        for (FeedbackMsgBean message : messages) {
            adapter.add(message.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are forwarded, together with the request code. A
        // cancelled page or a null intent changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            presenter.onFeedbackResult(data, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FeedbackListActivity";
    }
}
