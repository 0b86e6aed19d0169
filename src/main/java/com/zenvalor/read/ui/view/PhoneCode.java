/*
 * An SMS code field that accepts only numbers, at most CODE_LENGTH characters. A text watcher
 * tells the listener after every change whether the code is now complete or still partial.
 * getPhoneCode reads the current text at any time.
 */
package com.zenvalor.read.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The SMS code field: digits only, four of them; the listener hears each input and the full code. */
public class PhoneCode extends AppCompatEditText {

    /** The code length the login asks the server for. */
    public static final int CODE_LENGTH = 4;

    /**
     * onComplete gets the full code once the text reaches CODE_LENGTH; onInput is called for every
     * other length, including after a deletion.
     */
    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }

    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number input type brings up a numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted text at CODE_LENGTH, so afterTextChanged never
        // sees a longer code.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, changes go unreported; a listener set later is not told
                // about text already entered.
                if (onInputListener == null) {
                    return;
                }
                // Typing 1, 2, 3 gives three onInput calls, the fourth digit gives
                // onComplete("1234"), and deleting one digit gives onInput again. Text set by code
                // is reported the same way.
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onComplete(s.toString());
                } else {
                    onInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /** The digits typed so far. */
    public String getPhoneCode() {
        // getText can be null on an EditText, so null is turned into an empty string.
        return getText() == null ? "" : getText().toString();
    }
}
