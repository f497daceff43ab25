// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x SpanUtils: only the members this app calls.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接富文本：setXxx 作用于最近一次 append 的那一段
 */
public final class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private TextView textView;
    private int start;

    public SpanUtils() {
    }

    public static SpanUtils with(TextView textView) {
        SpanUtils span = new SpanUtils();
        span.textView = textView;
        return span;
    }

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        // Unlike the library, this never sets LinkMovementMethod on the bound TextView, so clicks
        // do nothing unless the caller sets one.
        return span(clickSpan);
    }

    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 由 with(TextView) 创建时同时设置到该 TextView
     */
    public SpannableStringBuilder create() {
        if (textView != null) textView.setText(builder);
        return builder;
    }
}
