/*
 * Builds every alert through createAlertDialog, which adds the title, the message and each button
 * only when its text is non-empty. The confirm, OK, titled and tip variants are thin wrappers:
 * they take their default button texts from the platform's ok and cancel strings and show the
 * result at once. The text input dialog and the bottom dialog are built separately. The first
 * wraps a padded EditText in the factory's builder; the second puts any view into a plain Dialog
 * pinned to the bottom of the screen. Several methods are aliases that forward their arguments
 * unchanged to another method.
 */
package com.tuya.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import unnamed.DensityUtil3;
import unnamed.DialogFactory;

/**
 * The app's alert dialogs, all in the app's dialog style (DialogFactory). The ones whose names
 * say create (and customDialog) return the dialog unshown; the others
 * show it. Every button goes to the one click listener with its DialogInterface.BUTTON_* code.
 */
public class DialogUtil {

    /** Told the text entered (positive button) or that the input was dismissed. */
    public interface SimpleInputDialogInterface {
        /**
         * Receives the field's text after trim, so an input of only spaces arrives as an empty
         * string.
         */
        void onPositive(DialogInterface dialog, String inputValue);

        /**
         * Called from the Cancel button's click handler, which is the only place that calls it
         * here.
         */
        void onNegative(DialogInterface dialog);
    }

    /** Title, message and up to three buttons (an empty text leaves that one out); not shown yet. */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String positive, String negative,
                                                String neutral, DialogInterface.OnClickListener listener) {
        // Every part added below is optional. A call with all texts null or empty yields a dialog
        // with no title, no message and no buttons.
        AlertDialog.Builder builder = DialogFactory.createAlertDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // All three buttons share the one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL). A null listener still adds the
        // button; clicking it just closes the dialog.
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    /**
     * Same as createAlertDialog, returned as a plain Dialog.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, String positive,
                                             String negative, String neutral, DialogInterface.OnClickListener listener) {
        return createAlertDialog(context, title, message, positive, negative, neutral, listener);
    }

    public static Dialog customDialog(Context context, String title, String message, String positive, String negative,
                                      String neutral, DialogInterface.OnClickListener listener) {
        return createAlertDialog(context, title, message, positive, negative, neutral, listener);
    }

    /** Shows a question with OK and Cancel. */
    public static void showConfirmDialog(Context context, String title, String message, String positive,
                                         DialogInterface.OnClickListener listener) {
        // An empty or null positive text falls back to the platform's OK string. For example,
        // showConfirmDialog(ctx, null, "Delete?", null, l) shows "Delete?" with OK and Cancel.
        // Cancel is always added here and the neutral button never is.
        createAlertDialog(context, title, message, TextUtils.isEmpty(positive) ? context.getString(android.R.string.ok) : positive,
                context.getString(android.R.string.cancel), null, listener).show();
    }

    /**
     * Untitled form that uses the default OK text.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, null, message, null, listener);
    }

    /**
     * Titled form that uses the default OK text.
     */
    public static void simpleConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, null, listener);
    }

    public static void simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, null, message, null, listener);
    }

    /**
     * Same dialog as the message-only showConfirmDialog.
     */
    public static void showOkCancelDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, null, message, null, listener);
    }

    /** Shows the message with a button of the given text, and Cancel. */
    public static void showOkCancelDialog(Context context, String message, String positive, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, null, message, positive, listener);
    }

    /** Shows a message with an OK button. */
    public static void showOkDialog(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        // A null CharSequence stays null, so no message is set. Any other value is turned into a
        // String, which drops any styled spans. The dialog has only the OK button.
        createAlertDialog(context, null, message == null ? null : message.toString(), context.getString(android.R.string.ok),
                null, null, listener).show();
    }

    /**
     * message is a string resource id, resolved to its text before use.
     */
    public static void showOkDialog(Context context, int message, DialogInterface.OnClickListener listener) {
        showOkDialog(context, context.getString(message), listener);
    }

    public static void showMessageOkDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showOkDialog(context, message, listener);
    }

    /**
     * Same as showOkDialog with a resource id.
     */
    public static void showMessageDialog(Context context, int message, DialogInterface.OnClickListener listener) {
        showOkDialog(context, context.getString(message), listener);
    }

    /** Shows a titled message with an OK button. */
    public static void showTitledOkDialog(Context context, String title, String message) {
        // No listener is passed, so the OK button only closes the dialog.
        createAlertDialog(context, title, message, context.getString(android.R.string.ok), null, null, null).show();
    }

    public static void showMessageDialog(Context context, String title, String message) {
        showTitledOkDialog(context, title, message);
    }

    public static void showSimpleDialog(Context context, String title, String message) {
        showTitledOkDialog(context, title, message);
    }

    /** Shows a notice with one button of the given text. */
    public static void showTipDialog(Context context, String message, String button) {
        // An empty button text leaves the dialog with no buttons at all.
        createAlertDialog(context, null, message, button, null, null, null).show();
    }

    /** Shows a text field (filled with text; hidden characters when password) with OK and Cancel. */
    public static void showTextInputDialog(Context context, String title, String text, boolean password,
                                           final SimpleInputDialogInterface listener) {
        final EditText input = new EditText(context);
        input.setSingleLine();
        input.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        // The initial text is placed with the cursor at its end; for example, text "abc" gives
        // selection 3.
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
        FrameLayout frame = new FrameLayout(context);
        // The frame holds the padding around the field. The 20 dp margin is converted to pixels:
        // the sides get the full margin, the top gets half of it by integer division (60 px gives
        // 30 px), and the bottom gets none.
        int margin = DensityUtil3.dip2px(context, 20);
        frame.setPadding(margin, margin / 2, margin, 0);
        frame.addView(input);
        // Unlike createAlertDialog, this sets the title even when it is null or empty, and it
        // shows the dialog at once instead of returning it.
        DialogFactory.createAlertDialogBuilder(context)
                .setTitle(title)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both handlers call the listener directly, so it must be non-null.
                        listener.onPositive(dialog, input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(dialog);
                    }
                })
                .show();
    }

    /**
     * Alias of showTextInputDialog.
     */
    public static void simpleInputDialog(Context context, String title, String text, boolean password,
                                         SimpleInputDialogInterface listener) {
        showTextInputDialog(context, title, text, password, listener);
    }

    /** A dialog of the given style that holds the view at the bottom of the screen; not shown yet. */
    public static Dialog createBottomDialog(Context context, View view, int themeId) {
        // themeId selects the dialog's style. A tap outside the content cancels the dialog.
        Dialog dialog = new Dialog(context, themeId);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null, and then the dialog keeps its default placement. Otherwise
        // the dialog spans the full width, is as tall as its content and sits at the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Alias of createBottomDialog.
     */
    public static Dialog createDialog(Context context, View view, int themeId) {
        return createBottomDialog(context, view, themeId);
    }
}
