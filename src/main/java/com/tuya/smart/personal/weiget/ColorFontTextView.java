/*
 * Builds a SpannableString from the text, splits the parts and sizes on '|', and spans the first
 * occurrence of each part. The styles-only setTextStyle reuses the stored parts and spannable, so
 * it must follow the three-argument call. Both return this for chaining and set the text again
 * with the spans gathered so far.
 */
package com.tuya.smart.personal.weiget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

/**
 * A text whose parts get their own size and style: setTextStyle(text, "part1|part2", "16|14") sets the
 * text and the parts' sizes in sp, then setTextStyle("bold|normal") their styles.
 */
public class ColorFontTextView extends AppCompatTextView {

    private SpannableString spannable;
    /**
     * Starts empty, so calling the styles-only setTextStyle first spans nothing.
     */
    private String[] parts = new String[0];

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFontTextView setTextStyle(String text, String parts, String sizes) {
        spannable = new SpannableString(text);
        this.parts = parts.split("\\|");
        String[] sizeList = sizes.split("\\|");
        // Pairs parts and sizes by index and stops at the shorter list; e.g. parts "a|b|c" with
        // sizes "16|14" sizes only a and b. A size that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < this.parts.length && i < sizeList.length; i++) {
            // The true argument makes the size count in sp rather than pixels.
            span(this.parts[i], new AbsoluteSizeSpan(Integer.parseInt(sizeList[i].trim()), true));
        }
        setText(spannable);
        return this;
    }

    public ColorFontTextView setTextStyle(String styles) {
        String[] styleList = styles.split("\\|");
        for (int i = 0; i < parts.length && i < styleList.length; i++) {
            // Only "bold" adds a span; any other word, such as "normal", leaves that part as it
            // is.
            if ("bold".equals(styleList[i].trim())) {
                span(parts[i], new StyleSpan(Typeface.BOLD));
            }
        }
        setText(spannable);
        return this;
    }

    private void span(String part, Object what) {
        // Only the first match gets the span, so a part that appears twice in the text is styled
        // once, and a part that is missing or empty is skipped.
        int start = spannable.toString().indexOf(part);
        if (start >= 0 && part.length() > 0) {
            spannable.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
