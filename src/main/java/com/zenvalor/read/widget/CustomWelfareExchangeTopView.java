/*
 * A header for the exchange pages, built from a view-binding layout inflated into this frame.
 * Every setter writes straight to one view in the binding, so values can be set in any order after
 * construction.
 */
package com.zenvalor.read.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvalor.read.databinding.CustomWelfareExchangeTopviewBinding;

/**
 * The head of the exchange pages: a back button, the title, the balance (a label over the amount),
 * a text on the right and, beside it, an action and a button.
 */
public class CustomWelfareExchangeTopView extends FrameLayout {

    /**
     * Holds the inflated layout's views; it is created once in the constructor.
     */
    private final CustomWelfareExchangeTopviewBinding binding;

    public CustomWelfareExchangeTopView(Context context) {
        this(context, null);
    }

    public CustomWelfareExchangeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout under this frame at once, so the setters work right
        // after construction.
        binding = CustomWelfareExchangeTopviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    /**
     * The listener runs when the back button is tapped.
     */
    public void setBackClick(OnClickListener listener) {
        binding.back.setOnClickListener(listener);
    }

    /**
     * The label above the balance.
     */
    public void setLeftTopText(String text) {
        binding.tvTopLeftText.setText(text);
    }

    /**
     * The balance amount under the label.
     */
    public void setLeftBottomText(String text) {
        binding.tvBottomLeftText.setText(text);
    }

    public void setRightTopText(String text) {
        binding.tvTopRightText.setText(text);
    }

    /**
     * Sets the right-hand action's text and its tap handler together; calling it again replaces
     * both.
     */
    public void setRightAction(String text, OnClickListener listener) {
        binding.tvRight.setText(text);
        binding.tvRight.setOnClickListener(listener);
    }

    public void setBtnText(String text) {
        binding.tvRightBtn.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button also gives up its space.
     */
    public void setBtnGone(boolean gone) {
        binding.tvRightBtn.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
