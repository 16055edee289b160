/*
 * Shows a one-time app satisfaction prompt when a guide-score event arrives on the SDK event bus.
 * register subscribes one shared instance and unregister drops it. onEvent checks
 * GuideScoreStateHelper before showing anything and records the showing right after. The first
 * dialog branches in one of two ways: a positive answer leads to a rating prompt that opens the
 * app-market page, and a negative answer leads to a feedback prompt that opens
 * ChooseFeedbackTypeActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.personal.base.event.GuideScoreEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.ActivityUtils;

public class GuideScoreHelper implements GuideScoreEvent {
    public static String TAG = "GuideScoreService";

    private static GuideScoreHelper instance = null;

    /**
     * Repeated calls subscribe only once, because the instance is created and registered only
     * while none exists. After unregister clears it, the next call subscribes a fresh instance.
     */
    public static void register() {
        if (instance == null) {
            instance = new GuideScoreHelper();
            TuyaSdk.getEventBus().register(instance);
        }
    }

    @Override
    public void onEvent(GuideScoreEventModel eventModel) {
        Context context = eventModel.getContext();

        if (GuideScoreStateHelper.canShowGuide(context)) {
            Log.e(TAG, "showGuideSatisDialog");
            showGuideDialog(context);
            // Recorded only after the dialog has been shown, so a later canShowGuide check can
            // take this showing into account.
            GuideScoreStateHelper.markGuideShown();
        }
    }

    public void showGuideDialog(final Context context) {
        AlertDialog dialog = DialogUtil.createAlertDialog(context, context.getString(R.string.app_guide_satis_title), context.getString(R.string.app_guide_satis_content),
                context.getString(R.string.app_guide_satis_ok), context.getString(R.string.app_guide_satis_bad),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        L.e(TAG, "choose:" + which);
                        // Any button value other than positive or negative closes the dialog
                        // without opening a follow-up prompt.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showCommentDialog(context);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            showFeedbackDialog(context);
                        }
                    }
                });
        // Because the dialog is not cancelable, the user has to leave it through one of its
        // buttons rather than dismissing it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showFeedbackDialog(final Context context) {
        FamilyDialogUtils.showConfirmDialog(context,
                context.getString(R.string.app_guide_feedback_title),
                context.getString(R.string.app_guide_feedback_content),
                context.getString(R.string.app_guide_feedback_ok),
                context.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(context, ChooseFeedbackTypeActivity.class);
                        // The cast requires an Activity context. With any other Context it throws
                        // ClassCastException when the user confirms.
                        ActivityUtils.startActivity((Activity) context, intent, 0, false);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public void showCommentDialog(final Context context) {
        FamilyDialogUtils.showConfirmDialog(context,
                context.getString(R.string.app_guide_comment_title),
                context.getString(R.string.app_guide_comment_content),
                context.getString(R.string.app_guide_comment_ok),
                context.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + GlobalConfig.getApplication().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK lets startActivity launch from a context that is not an
                            // Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // If no installed app handles the market URI, startActivity throws,
                            // and the user instead sees a short toast saying no app market is
                            // installed.
                            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * When nothing is registered, this does nothing. Clearing instance lets a later register start
     * again.
     */
    public static void unregister() {
        if (instance != null) {
            TuyaSdk.getEventBus().unregister(instance);
            instance = null;
        }
    }
}
