/*
 * Collects a feedback message and a contact from two text fields. Tapping submit asks
 * AddFeedbackPresenter to send them, and the presenter pulls the text back through
 * getFeedbackMessage and getFeedbackContact. The hdId and hdType extras reach the presenter
 * through the activity it receives.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IAddFeedbackView;

import unnamed.AddFeedbackPresenter;

/** A new feedback message about a subject (extras hdId, hdType), with a way to reach the user. */
public class AddFeedbackActivity extends BaseActivity implements IAddFeedbackView {

    private EditText message;
    private EditText contact;
    private AddFeedbackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_feedback);
        initToolbar();
        setTitle(R.string.personal_add_feedback);
        setDisplayHomeAsUpEnabled();
        message = (EditText) findViewById(R.id.personal_feedback_message);
        contact = (EditText) findViewById(R.id.personal_feedback_contact);
        // Created before the submit listener below is set, so a tap always finds the presenter.
        presenter = new AddFeedbackPresenter(this, this);
        findViewById(R.id.personal_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No text is passed here: the presenter reads both fields through the view
                // methods.
                presenter.sendFeedback();
            }
        });
    }

    @Override
    public String getFeedbackMessage() {
        // Trimmed, so input made only of spaces comes back as "" and surrounding whitespace is
        // never sent.
        return message.getText().toString().trim();
    }

    @Override
    public String getFeedbackContact() {
        return contact.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "AddFeedbackActivity";
    }
}
