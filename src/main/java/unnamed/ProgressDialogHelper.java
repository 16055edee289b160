package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.uispecs.component.ProgressView;

public final class ProgressDialogHelper {
    private static ProgressView progressView;

    private static void createView(Context context) {
        if (progressView != null) {
            progressView.f();
        }
        progressView = new ProgressView(context);
        progressView.a(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBusPoster.postRefreshEvent();
                    }
                });
    }

    public static void show(final Context context, int maxProgressValue, int maxTime, int loadingTime, String pushIconUrl, String str, ProgressView.OnAnimationFinishListener onAnimationFinishListener) {

        createView(context);
        progressView.a(maxProgressValue);
        progressView.c(loadingTime);
        progressView.b(maxTime);
        progressView.b(pushIconUrl);
        progressView.a(str);
        progressView.a(onAnimationFinishListener);

    }

    public static void hide(Context context) {
        if (progressView != null) {
            progressView.f();
        }
    }

    public static void setProgress(Context context, int progress) {
        if (progressView != null) {
            progressView.d(progress);
        }

    }

    public static void stop() {
        if (progressView != null) {
            progressView.g();
        }
    }

    public static void destroy() {
        if (progressView != null) {
            progressView.g();
            progressView = null;
        }
    }
}
