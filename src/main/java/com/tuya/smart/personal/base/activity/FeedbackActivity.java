/*
 * Shows the user's feedback talks in a plain list and lets them open one talk or start a new
 * feedback. Talks are loaded through FeedbackPresenter, which calls back into updateData with the
 * list to show. Taps are passed on as list positions, and the add button asks the presenter to
 * choose a feedback type. When any started page returns, the talks are loaded again. The presenter
 * is released in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackView;

import java.util.ArrayList;

import unnamed.FeedbackPresenter;

/** Help and feedback: the user's feedback talks, and a new feedback by its type. */
public class FeedbackActivity extends BaseActivity implements IFeedbackView {

    private ArrayAdapter<String> adapter;
    private FeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        initToolbar();
        setTitle(R.string.personal_help_feedback);
        setDisplayHomeAsUpEnabled();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.personal_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is passed on, so the presenter must map it to a talk in
                // the same order that updateData added them.
                presenter.openFeedbackList(position);
            }
        });
        View add = findViewById(R.id.personal_list_button);
        setViewVisible(add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openChooseType();
            }
        });
        // The click listeners above read the presenter field only when clicked, so creating it
        // after they are set is enough.
        presenter = new FeedbackPresenter(this, this);
        presenter.loadFeedback();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> talks) {
        // Clearing first makes each call replace the rows rather than append to them. Each talk
        // becomes one row, its title and content on two lines.
        adapter.clear();
        for (FeedbackTalkBean talk : talks) {
            adapter.add(talk.getTitle() + "\n" + talk.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every returning page, whatever the request or result code, so a newly sent
        // feedback shows up.
        presenter.loadFeedback();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FeedbackActivity";
    }
}
