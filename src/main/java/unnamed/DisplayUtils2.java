/*
 * Converts between sp, dp and pixels and builds a TextWatcher that resizes a TextView's text so
 * its single-line width fits the view's inner width. The watcher measures with its own Paint at
 * trial sizes, stepping 1 sp up or down within the given bounds, then applies the result with
 * setTextSize. The sp helpers read scaledDensity from the application context, while dpToPx and
 * getScreenWidthDp use the context passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

public final class DisplayUtils2 {

    public static TextWatcher autoSizeTextWatcher(TextView view, int minSp, int maxSp) {
        final int minTextSizeSp = minSp;
        final int maxTextSizeSp = maxSp;

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before layout the width is 0, so non-empty text takes the shrink branch all the
                // way down to minSp.
                final int targetWidth = view.getWidth() - view.getPaddingRight() - view.getPaddingLeft();

                Paint paint = new Paint();
                // Starts from the view's current size, so each edit adjusts from the previous
                // result.
                float currentSizeSp = pxToSp(view.getTextSize());
                paint.setTextSize(spToPx(currentSizeSp));

                String textInView = view.getText().toString();
                float textWidth = paint.measureText(textInView);

                if (textWidth < targetWidth) {
                    while (textWidth < targetWidth && currentSizeSp <= maxTextSizeSp) {
                        currentSizeSp += 1;
                        paint.setTextSize(spToPx(currentSizeSp));
                        textWidth = paint.measureText(textInView);
                    }
                    // The grow loop exits one step past the last fitting size, so one sp is taken
                    // back: fits at 14 sp, too wide at 15, result 14; with max 20 it stops at 21
                    // and returns 20.
                    currentSizeSp -= 1;
                } else {
                    // Equal widths also land here. The size never ends below minSp: with min 10, a
                    // step down to 9 is caught on the next pass and reset to 10.
                    while (textWidth > targetWidth || currentSizeSp > maxTextSizeSp) {
                        if (currentSizeSp < minTextSizeSp) {
                            currentSizeSp = minTextSizeSp;
                            break;
                        }

                        currentSizeSp -= 1;
                        paint.setTextSize(spToPx(currentSizeSp));
                        textWidth = paint.measureText(textInView);
                    }
                }

                // setTextSize(float) reads the value as sp, which matches currentSizeSp.
                view.setTextSize(currentSizeSp);
            }
        };
        return watcher;
    }



    private static float pxToSp(float px) {
        return px / AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    private static float spToPx(float sp) {
        return sp * AppContext.getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 px, giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidthDp(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Truncated division: 1080 px at density 2.625 gives 411 dp; 0 is returned when no
            // window manager is available.
            return (int) (outMetrics.widthPixels / outMetrics.density);
        } else {
            return 0;
        }
    }
}
