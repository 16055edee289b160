/*
 * Builds and shows three kinds of UI on an Android screen: a text-input dialog, a bottom popup of
 * up to three action items plus cancel, and a one-button confirm dialog. The input dialog keeps
 * its dialog and edit field in two static fields that `focus` also reads, so only the most
 * recently shown input dialog is tracked. Both fields are cleared on cancel, on an accepted
 * confirm and in the dismiss listener. After showing, the input dialog posts a call to `focus` on
 * the main looper to place the caret and raise the keyboard. The popup dims the activity window
 * while it is open and restores it when it is dismissed.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.smart.uiadapter.R;

import unnamed.DensityUtil3;

public class FamilyDialogUtils {
  /**
   * Current input dialog, or null when none is tracked; each call to `simpleInputDialog`
   * overwrites it.
   */
  private static AlertDialog mInputDialog;
  /**
   * Edit field of the current input dialog, read by `focus`; null means `focus` does nothing.
   */
  private static EditText mEtName;

  /**
   * Callbacks for the bottom popup; each one runs after the popup has already been dismissed, and
   * items hidden for empty text can never fire.
   */
  public interface PopWindowListener {
    void onFirstItemClick();

    void onSecondItemClick();

    void onThirdItemClick();

    void onCancel();
  }

  public interface DialogListener {
    void onCancel();

    /**
     * Returning true closes the input dialog; returning false leaves it open with the typed text
     * kept.
     */
    boolean onConfirm(String text);
  }

  public interface ConfirmClickListener {
    void onConfirmClick();
  }

  /**
   * String variant of the input dialog; an empty cancel or confirm label falls back to the
   * `cancel` or `save` string resource.
   */
  public static void simpleInputDialog(Activity context, String titleStr, final String hintStr, final String nameStr, String cancelStr, String confirmStr,
                                final DialogListener listener) {
    mInputDialog = new AlertDialog.Builder(context).create();
    View inputNameDialog = View.inflate(context, R.layout.dialog_input, null);
    final TextView tvTitle = (TextView) inputNameDialog.findViewById(R.id.tv_title);
    mEtName = (EditText) inputNameDialog.findViewById(R.id.et_name);
    TextView tvCancel = (TextView) inputNameDialog.findViewById(R.id.tv_cancel);
    TextView tvConfirm = (TextView) inputNameDialog.findViewById(R.id.tv_confirm);
    tvTitle.setText(titleStr);
    // Either a prefilled name or the hint is applied, not both; with `nameStr` "Home" the field
    // shows "Home" and `hintStr` is ignored.
    if (TextUtils.isEmpty(nameStr)) {
      mEtName.setHint(hintStr);
    } else {
      mEtName.setText(nameStr);
    }

    if (TextUtils.isEmpty(cancelStr)) {
      tvCancel.setText(R.string.cancel);
    } else {
      tvCancel.setText(cancelStr);
    }

    if (TextUtils.isEmpty(confirmStr)) {
      tvConfirm.setText(R.string.save);
    } else {
      tvConfirm.setText(confirmStr);
    }

    // Cancel dismisses and clears the static fields before notifying the listener, so the listener
    // sees no tracked dialog.
    ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mInputDialog != null) {
          mInputDialog.dismiss();
          mInputDialog = null;
        }
        mEtName = null;
        if (listener != null)
          listener.onCancel();
      }
    });

    ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The current text goes to the listener, and only a true result closes the dialog, which
        // lets the caller reject input and keep the dialog open.
        if (listener.onConfirm(mEtName.getText().toString())) {
          if (mInputDialog != null) {
            mInputDialog.dismiss();
            mInputDialog = null;
          }
          mEtName = null;
        }
      }
    });
    // Clears the static fields for any dismissal, including ones that do not go through the two
    // buttons, so `focus` never acts on a closed dialog's field.
    mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        mInputDialog = null;
        mEtName = null;
      }
    });
    mInputDialog.setView(inputNameDialog);
    mInputDialog.show();


    // Focus is posted rather than called directly, so it runs after the current main-thread
    // message that shows the dialog; the application context is used only to look up the input
    // method service.
    Handler handler = new Handler(context.getMainLooper());
    final Context c = context.getApplicationContext();
    handler.post(new Runnable() {
      @Override
      public void run() {
        focus(c);
      }
    });

  }

  /**
   * Resource-id variant; 0 for `cancelStr` or `confirmStr` selects the default `cancel` or `save`
   * string.
   */
  public static void simpleInputDialog(Activity context, int titleStr, final String hintStr, final String nameStr, int cancelStr, int confirmStr,
                                final DialogListener listener) {
    mInputDialog = new AlertDialog.Builder(context).create();
    View inputNameDialog = View.inflate(context, R.layout.dialog_input, null);
    final TextView tvTitle = (TextView) inputNameDialog.findViewById(R.id.tv_title);
    mEtName = (EditText) inputNameDialog.findViewById(R.id.et_name);
    TextView tvCancel = (TextView) inputNameDialog.findViewById(R.id.tv_cancel);
    TextView tvConfirm = (TextView) inputNameDialog.findViewById(R.id.tv_confirm);
    tvTitle.setText(titleStr);
    if (TextUtils.isEmpty(nameStr)) {
      mEtName.setHint(hintStr);
    } else {
      mEtName.setText(nameStr);
    }

    // For example, `cancelStr` 0 shows `R.string.cancel`, while any other id is shown as given.
    tvCancel.setText(cancelStr == 0 ? R.string.cancel : cancelStr);

    tvConfirm.setText(confirmStr == 0 ? R.string.save : confirmStr);

    ViewUtil.preventRepeatedClick(tvCancel, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mInputDialog != null) {
          mInputDialog.dismiss();
          mInputDialog = null;
        }
        mEtName = null;
        listener.onCancel();
      }
    });

    ViewUtil.preventRepeatedClick(tvConfirm, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener.onConfirm(mEtName.getText().toString())) {
          if (mInputDialog != null) {
            mInputDialog.dismiss();
            mInputDialog = null;
          }
          mEtName = null;
        }
      }
    });
    mInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        mInputDialog = null;
        mEtName = null;
      }
    });
    mInputDialog.setView(inputNameDialog);
    mInputDialog.show();

    Handler handler = new Handler(context.getMainLooper());
    final Context c = context.getApplicationContext();

    // Unlike the String variant, focus runs after a 100 ms delay instead of on the next message.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        focus(c);
      }
    }, 100);

  }

  /**
   * Moves the caret to the end of the text, so text "Home" gets selection 4, then asks the input
   * method to show the keyboard for the field.
   */
  public static void focus(Context consumer) {
    if (null != mEtName) {
      mEtName.requestFocus();
      mEtName.setSelection(mEtName.getText().toString().length());

      InputMethodManager inputMethodManager = (InputMethodManager) consumer.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.showSoftInput(mEtName, 0);
      }
    }
  }

  /**
   * The cast requires an Activity context; `alpha` sets the opacity of the whole activity window,
   * with 1.0 being fully opaque.
   */
  private static void setBackgroundAlpha(Context context, float alpha) {
    Activity context1 = ((Activity) context);
    WindowManager.LayoutParams lp = context1.getWindow().getAttributes();
    lp.alpha = alpha;
    context1.getWindow().setAttributes(lp);
  }



  /**
   * Shows a focusable, full-screen popup; each item whose text is empty is hidden along with its
   * separator, and the header is shown only when `hasHead` is true.
   */
  public static void showBottomPopupWindow(final Context context, final boolean hasHead, final boolean isShowHeadLine, final String headTitleStr,
                                           final String headMsgStr, final String firstStr, final String secondStr,
                                           final String thirdStr, String foutrhStr, final PopWindowListener listener, boolean isTextBold, View anchorView) {
    View view = LayoutInflater.from(context).inflate(R.layout.popup_scene_edit_more, null);
    final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    // A background drawable is set together with outside touchability so that touches outside the
    // content can dismiss the popup.
    mPopWindow.setBackgroundDrawable(new ColorDrawable());
    //设置PopupWindow外部区域是否可触摸
    mPopWindow.setOutsideTouchable(true);
    // Dims the window to 0.74 while the popup is open; the dismiss listener below restores it to
    // 1.0.
    setBackgroundAlpha(context, 0.74f);
    mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);
    mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setBackgroundAlpha(context, 1.0f);
      }
    });
    View llHead = view.findViewById(R.id.ll_head);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
    TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
    if (hasHead) {
      llHead.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(headTitleStr)) {
        tvTitle.setVisibility(View.GONE);
      } else {
        tvTitle.setText(headTitleStr);
      }
      if (TextUtils.isEmpty(headMsgStr)) {
        tvMsg.setVisibility(View.GONE);
      } else {
        tvMsg.setText(headMsgStr);
      }
      // When the header has a title but no message, the title gets a fixed height of 24 dp,
      // converted to pixels.
      if (tvTitle.getVisibility() == View.VISIBLE && tvMsg.getVisibility() == View.GONE) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.height = DensityUtil3.dip2px(context, 24.0f);
        tvTitle.setLayoutParams(layoutParams);
      }
    }
    TextView tvFirstItem = (TextView) view.findViewById(R.id.edit_scene_name);
    TextView tvSecondItem = (TextView) view.findViewById(R.id.update_cover);
    TextView tvThirdItem = (TextView) view.findViewById(R.id.delete);
    // the third item is hidden unless a third text is given
    tvThirdItem.setVisibility(View.GONE);
    TextView cancel = (TextView) view.findViewById(R.id.cancel);
    View headLine = view.findViewById(R.id.line_head);
    if (isShowHeadLine) {
      headLine.setVisibility(View.VISIBLE);
    }
    if (isTextBold) {
      tvFirstItem.setTypeface(Typeface.DEFAULT_BOLD);
      tvSecondItem.setTypeface(Typeface.DEFAULT_BOLD);
      tvThirdItem.setTypeface(Typeface.DEFAULT_BOLD);
      cancel.setTypeface(Typeface.DEFAULT_BOLD);
    }
    View lineFirst = view.findViewById(R.id.line_first);
    View lineUpdate = view.findViewById(R.id.update_line);
    if (TextUtils.isEmpty(firstStr)) {
      tvFirstItem.setVisibility(View.GONE);
      lineFirst.setVisibility(View.GONE);
    } else {
      tvFirstItem.setText(firstStr);
    }
    if (TextUtils.isEmpty(secondStr)) {
      tvSecondItem.setVisibility(View.GONE);
      lineUpdate.setVisibility(View.GONE);
    } else {
      tvSecondItem.setText(secondStr);
    }
    // This runs after the second-item check, so the `update_line` separator ends up following the
    // third item; with `secondStr` "" and `thirdStr` "Delete", it is hidden at the second check
    // and shown again here.
    if (TextUtils.isEmpty(thirdStr)) {
      tvThirdItem.setVisibility(View.GONE);
      lineUpdate.setVisibility(View.GONE);
    } else {
      tvThirdItem.setVisibility(View.VISIBLE);
      lineUpdate.setVisibility(View.VISIBLE);
      tvThirdItem.setText(thirdStr);
    }

    // Each handler dismisses the popup before calling the listener, so a listener that opens
    // another window does so after the dim has been cleared.
    ViewUtil.preventRepeatedClick(tvFirstItem, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPopWindow.dismiss();
        listener.onFirstItemClick();
      }
    });

    ViewUtil.preventRepeatedClick(tvSecondItem, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPopWindow.dismiss();
        listener.onSecondItemClick();
      }
    });

    ViewUtil.preventRepeatedClick(tvThirdItem, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPopWindow.dismiss();
        listener.onThirdItemClick();
      }
    });

    ViewUtil.preventRepeatedClick(cancel, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPopWindow.dismiss();
        listener.onCancel();
      }
    });

    // Shown at the bottom of the window that holds `anchorView`, with no offset.
    mPopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

  }

  /**
   * Same popup with the header divider left hidden.
   */
  public static void showBottomPopupWindow(final Context context, final boolean hasHead, final String headTitleStr,
                                           final String headMsgStr, final String firstStr, final String secondStr,
                                           final String thirdStr, String foutrhStr, final PopWindowListener listener, boolean isTextBold, View anchorView){
    showBottomPopupWindow(context,hasHead,false,headTitleStr,headMsgStr,firstStr,secondStr,thirdStr,foutrhStr,listener,isTextBold,anchorView);
  }

  /**
   * Same popup with the header divider hidden and normal-weight item text.
   */
  public static void showBottomPopupWindow(final Context context, final boolean hasHead, final String headTitleStr,
                                           final String headMsgStr, final String firstStr, final String secondStr,
                                           final String thirdStr, String foutrhStr, final PopWindowListener listener, View anchorView) {
    boolean isTextBold = false;
    showBottomPopupWindow(context,hasHead,headTitleStr, headMsgStr,firstStr,secondStr,thirdStr,foutrhStr,listener,isTextBold,anchorView);

  }



  /**
   * Shows a dialog with a title, a message and one button; an empty `btnNameStr` keeps the button
   * text from the layout, and a null listener makes the button only close the dialog.
   */
  public static void showConfirmDialog(Activity context, String titleStr, String murh, String btnNameStr,
                                final ConfirmClickListener listener) {
    final AlertDialog deleteSceneDialog = new AlertDialog.Builder(context).create();
    View view = View.inflate(context, R.layout.dialog_confirm_family, null);
    TextView title = (TextView) view.findViewById(R.id.tv_confirm_title);
    TextView msg = (TextView) view.findViewById(R.id.tv_confirm_msg);
    title.setText(titleStr);
    msg.setText(murh);
    deleteSceneDialog.setView(view);
    Button ok = (Button) view.findViewById(R.id.btn_confirm);
    if (!TextUtils.isEmpty(btnNameStr)) {
      ok.setText(btnNameStr);
    }
    ViewUtil.preventRepeatedClick(ok, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener runs before the dialog is dismissed.
        if (null != listener)
          listener.onConfirmClick();
        deleteSceneDialog.dismiss();
      }
    });
    deleteSceneDialog.show();
  }

  /**
   * Shows the dialog with an empty title and message, the layout's default button text and no
   * listener.
   */
  public static void showConfirmDialog(Activity context) {
    showConfirmDialog(context, "", "", "", null);
  }


}
