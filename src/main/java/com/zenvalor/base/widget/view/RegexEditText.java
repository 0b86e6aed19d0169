/*
 * Restricts input character by character: setInputRegex compiles the pattern once and installs an
 * input filter that tests each incoming character alone against it.
 */
package com.zenvalor.base.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/** A text box that takes only the characters its regular expression accepts. */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputRegex(String regex) {
        if (regex == null || regex.isEmpty()) {
            setFilters(new InputFilter[0]);
            return;
        }
        Pattern pattern = Pattern.compile(regex);
        // Replaces the whole filter array, so any earlier filter such as a length limit is
        // dropped.
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (pattern.matcher(String.valueOf(source.charAt(i))).matches()) {
                    kept.append(source.charAt(i));
                }
            }
            // Returning null keeps the insertion unchanged; otherwise only the accepted characters
            // go in, e.g. "[0-9]" on pasted "a1b2" keeps "12".
            return kept.length() == end - start ? null : kept;
        }});
    }
}
