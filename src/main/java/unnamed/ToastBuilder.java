/*
 * Inflates the given layout once, wraps it in a Toast, and lets callers fill its views and set its
 * position through chained setters. Nothing appears until show is called.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/** A toast showing a custom layout, whose text and image are set by view id. */
public class ToastBuilder {

    private final Toast mToast;
    private final View mView;

    public ToastBuilder(Context context, int layoutId, int duration) {
        // Inflated with no parent, because the toast, not a view tree, holds the view.
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        mToast = new Toast(context);
        mToast.setView(mView);
        mToast.setDuration(duration);
    }

    /**
     * viewId must name a TextView in the inflated layout, or the cast or the setText call fails;
     * textId is a string resource id.
     */
    public ToastBuilder setTextViewText(int viewId, int textId) {
        ((TextView) mView.findViewById(viewId)).setText(textId);
        return this;
    }

    /**
     * viewId must name an ImageView in the inflated layout; drawableId is a drawable resource id.
     */
    public ToastBuilder setImageViewResource(int viewId, int drawableId) {
        ((ImageView) mView.findViewById(viewId)).setImageResource(drawableId);
        return this;
    }

    public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        mToast.show();
    }
}
