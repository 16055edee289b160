package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * The app's standard dialogs (some also under a second name): confirm
 * and cancel, a message with OK, three buttons, a single choice, text input and the bottom menu.
 * Text input and the bottom menu are the ones of com.syteno.stencil.utils.FamilyDialogUtils.
 */
public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /** onConfirm answers whether the text is taken (the dialog then closes). */
    public interface InputDialogListener extends com.syteno.stencil.utils.FamilyDialogUtils.DialogListener {
    }

    /** onButtonClick(index): the button tapped, 0 for the first, 1 for the second, 2 for the third. */
    public interface MultiButtonDialogListener {
        void onButtonClick(int index);
    }

    /** onItemChosen(which) or onChosen(which): the item chosen; onNoneChosen() or onCancel(): none. */
    public interface SingleChoiceDialogListener {
        default void onItemChosen(int which) {
            onChosen(which);
        }

        default void onNoneChosen() {
            onCancel();
        }

        default void onChosen(int which) {
        }

        default void onCancel() {
        }
    }

    /** The bottom menu's items: onFirstItemClick(), onSecondItemClick(), onThirdItemClick(), onCancel(). */
    public interface PopWindowListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onCancel();
    }

    /** Title (none when empty), message, confirm and cancel buttons (default texts when empty). */
    public static Dialog showConfirmDialog(Context context, String title, String message, String confirm, String cancel,
                                           final ConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(confirm) ? context.getString(android.R.string.ok) : confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onConfirmClick();
                                }
                            }
                        })
                .setNegativeButton(TextUtils.isEmpty(cancel) ? context.getString(android.R.string.cancel) : cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onCancelClick();
                                }
                            }
                        });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirm, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, confirm, null, listener);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, null, null, listener);
    }

    public static Dialog showConfirmDialog(Context context, int title, int message, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, context.getString(title), context.getString(message), null, null, listener);
    }

    /** A message with an OK button only; OK tells onConfirmClick. */
    public static Dialog showOkDialog(Context context, String message, final ConfirmAndCancelListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .show();
    }

    public static Dialog showSimpleConfirmDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, null, null, listener);
    }

    public static Dialog showThreeButtonDialog(Context context, String title, String message, String first, String second, String third,
                                               final MultiButtonDialogListener listener) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onButtonClick(which == DialogInterface.BUTTON_POSITIVE ? 0 : which == DialogInterface.BUTTON_NEUTRAL ? 1 : 2);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(first, click)
                .setNeutralButton(second, click)
                .setNegativeButton(third, click);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    public static Dialog showChoiceDialog(Context context, String title, String message, String[] items, int selected,
                                        final SingleChoiceDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onItemChosen(which);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNoneChosen();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onNoneChosen();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else if (!TextUtils.isEmpty(message)) {
            builder.setTitle(message);
        }
        return builder.show();
    }

    public static void showTextInputDialog(Context context, String title, String hint, String text, String cancel, String confirm,
                                         InputDialogListener listener) {
        com.syteno.stencil.utils.FamilyDialogUtils.simpleInputDialog((Activity) context, title, hint, text, cancel, confirm, listener);
    }

    public static void showBottomPopupWindow(Context context, boolean hasHead, String title, String message, String first, String second,
                                           String third, String fourth, final PopWindowListener listener, View anchor) {
        com.syteno.stencil.utils.FamilyDialogUtils.showBottomPopupWindow(context, hasHead, title, message, first, second,
                third, fourth, new com.syteno.stencil.utils.FamilyDialogUtils.PopWindowListener() {
                    @Override
                    public void onFirstItemClick() {
                        listener.onFirstItemClick();
                    }

                    @Override
                    public void onSecondItemClick() {
                        listener.onSecondItemClick();
                    }

                    @Override
                    public void onThirdItemClick() {
                        listener.onThirdItemClick();
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                }, anchor);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, null, null, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                    String cancel, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, confirm, cancel, listener);
    }

    public static Dialog showOkAndCancelDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, message, null, null, listener);
    }

    public static Dialog showMessageDialog(Context context, String message, ConfirmAndCancelListener listener) {
        return showOkDialog(context, message, listener);
    }

    public static void showInputDialog(Context context, String title, String hint, String text, String cancel,
                                       String confirm, InputDialogListener listener) {
        showTextInputDialog(context, title, hint, text, cancel, confirm, listener);
    }

    public static Dialog showSingleChoiceDialog(Context context, String title, String message, String[] items,
                                                int selected, SingleChoiceDialogListener listener) {
        return showChoiceDialog(context, title, message, items, selected, listener);
    }
}
