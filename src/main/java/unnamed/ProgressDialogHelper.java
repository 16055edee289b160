/*
 * Keeps a single shared progress view for the whole app. show replaces any current view with a
 * fresh one configured from its arguments and starts it. hide, setProgress and stop act only if a
 * view exists. Cancelling the view posts a device refresh event.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.component.ProgressView;

public final class ProgressDialogHelper {
    /**
     * Held statically, so it outlives the Context that built it until destroy clears it.
     */
    private static ProgressView progressView;

    private static void createView(Context context) {
        // The old view is hidden before being replaced, so two never stay on screen.
        if (progressView != null) {
            progressView.hide();
        }
        progressView = new ProgressView(context);
        progressView.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBusPoster.postRefreshEvent();
                    }
                });
    }

    public static void show(final Context context, int maxProgressValue, int maxTime, int loadingTime, String pushIconUrl, String str, ProgressView.OnAnimationFinishListener onAnimationFinishListener) {

        createView(context);
        progressView.setMaxProgress(maxProgressValue);
        progressView.setStepTime(loadingTime);
        progressView.setMaxTime(maxTime);
        progressView.setIconUrl(pushIconUrl);
        progressView.setMessageText(str);
        progressView.showAndRun(onAnimationFinishListener);

    }

    public static void hide(Context context) {
        if (progressView != null) {
            progressView.hide();
        }
    }

    public static void setProgress(Context context, int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }

    }

    public static void stop() {
        if (progressView != null) {
            progressView.stopAnimation();
        }
    }

    /**
     * After destroy, hide, setProgress and stop do nothing until show creates a new view.
     */
    public static void destroy() {
        if (progressView != null) {
            progressView.stopAnimation();
            progressView = null;
        }
    }
}
