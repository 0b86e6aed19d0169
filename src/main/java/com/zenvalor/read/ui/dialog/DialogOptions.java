package com.zenvalor.read.ui.dialog;

/** Options a dialog is shown with (DialogUtil.show). No caller sets any yet. */
public final class DialogOptions {

    public static final class DialogParams {
    }
}
