/*
 * Colours each occurrence of a keyword in the text the view already holds, by building a spanned
 * copy and setting it back.
 */
package com.zenvalor.read.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that colours each occurrence of a keyword in its text. */
public class SignKeyWordTextView extends AppCompatTextView {

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the keyword in the text set so far. */
    public void setSignText(String keyword) {
        // Works on the current text, so setText must come first; a later setText drops the
        // colouring.
        String text = getText().toString();
        // An empty keyword or empty text returns early.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString marked = new SpannableString(text);
        // Each search starts after the previous match, so matches don't overlap: in "aaaa", "aa"
        // is found at 0 and 2, and in "aaa" only at 0.
        for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
            // Each match gets its own span object, because one span can only cover one range.
            marked.setSpan(new ForegroundColorSpan(Color.parseColor("#636BFF")), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Swaps the plain text for the coloured copy.
        setText(marked);
    }
}
