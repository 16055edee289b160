package com.tuya.smart.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.conga.smart.Screens;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test steps on the login pages: find a view by id or template node id, type, tap, open what a page started. */
final class LoginPages {

    private LoginPages() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this template node id (its tag) or resource id name. */
    static View view(Activity page, String name) {
        View root = page.getWindow().getDecorView();
        View view = root.findViewWithTag(name);
        if (view == null) {
            int id = page.getResources().getIdentifier(name, "id", page.getPackageName());
            view = id == 0 ? null : root.findViewById(id);
        }
        if (view == null) {
            throw new AssertionError(page.getClass().getSimpleName() + " has no view " + name);
        }
        return view;
    }

    static String text(Activity page, String name) {
        return ((TextView) view(page, name)).getText().toString();
    }

    static void type(Activity page, String name, String text) {
        ((TextView) view(page, name)).setText(text);
        idle();
    }

    /** Types into a CustomConstraintLayout row of the native pages. */
    static void typeRow(Activity page, String rowId, String text) {
        ((com.tuya.smart.login.base.weight.CustomConstraintLayout) view(page, rowId)).setText(text);
        idle();
    }

    static void tap(Activity page, String name) {
        view(page, name).performClick();
        idle();
    }

    /** Builds the page that {@code page} started last and follows what it starts in turn. */
    static Activity next(Activity page) throws ClassNotFoundException {
        idle();
        return Screens.follow(page);
    }

    /** The class of the page that {@code page} started, without building it (null when none). */
    static String started(Activity page) {
        idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The message of the dialog shown last; with {@code ok} its positive button is tapped. */
    static String dialogMessage(boolean ok) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        if (ok) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        return message;
    }

    /** Builds the page for an intent that another page started (e.g. for a result). */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity page = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return page;
    }
}
