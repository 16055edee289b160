/*
 * Collects text segments, each with a color, a pixel text size and an optional click listener, and
 * turns them into one styled string on a TextView. The add methods append in call order and return
 * the builder for chaining; applyTo joins the texts and then walks the same list with a running
 * offset, so each segment's spans cover exactly its own characters.
 */
package unnamed;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class ClickableSpanBuilder {
    /**
     * Insertion order is display order; the list is never cleared, so a second applyTo renders
     * every segment added so far.
     */
    private List<SpanSegment> spans = new LinkedList<>();

    static class SpanSegment {
        private String text;
        private int color;
        private int textSize;
        private View.OnClickListener listener;

        private SpanSegment() {
        }
    }

    /**
     * Null text is ignored rather than stored; the sp size is converted to pixels here through
     * DensityUtil3 with the application context, because AbsoluteSizeSpan takes pixels.
     */
    public ClickableSpanBuilder addSpan(String text, int textSizeSp, int color) {
        if (text == null) {
            return this;
        }

        SpanSegment segment = new SpanSegment();
        segment.text = text;
        segment.textSize = DensityUtil3.spToPx(AppContext.getContext(), textSizeSp);
        segment.color = color;
        spans.add(segment);
        return this;
    }

    /**
     * Same as addSpan, plus a listener that makes applyTo add a click span and an underline for
     * this segment.
     */
    public ClickableSpanBuilder addClickableSpan(String text, int textSizeSp, int color, View.OnClickListener listener) {
        if (text == null) {
            return this;
        }

        SpanSegment segment = new SpanSegment();
        segment.text = text;
        segment.textSize = DensityUtil3.spToPx(AppContext.getContext(), textSizeSp);
        segment.color = color;
        segment.listener = listener;
        spans.add(segment);
        return this;
    }

    public void applyTo(TextView textView) {
        StringBuilder sb = new StringBuilder();
        for (SpanSegment segment: spans) {
            sb.append(segment.text);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);

        // Offsets trace: segments "Tap " and "here" get ranges 0 to 4 and 4 to 8; this only lines
        // up because the text was built from the same list in the same order.
        int curPos = 0;
        for(SpanSegment span: spans) {
            if (span.listener != null) {
                ssb.setSpan(new ListenerClickableSpan(span.listener), curPos, curPos + span.text.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new UnderlineSpan(), curPos, curPos + span.text.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            ssb.setSpan(new ForegroundColorSpan(span.color), curPos, curPos + span.text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ssb.setSpan(new BackgroundColorSpan(Color.WHITE), curPos, curPos + span.text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(span.textSize), curPos, curPos + span.text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            curPos += span.text.length();
        }

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the listeners would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb);
    }

    /**
     * Forwards a span click to the wrapped listener; with a null listener a click does nothing.
     */
    static class ListenerClickableSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }


        /**
         * Leaving the paint untouched keeps the segment's own ForegroundColorSpan color instead of
         * the default link styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // NOTE: for disable highlight
        }
    }
}
