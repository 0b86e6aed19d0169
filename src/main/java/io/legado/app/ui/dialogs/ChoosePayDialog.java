package io.legado.app.ui.dialogs;

/**
 * The pay-type chooser as DialogHelper.onPayDialogEvent names it: only its listener type is
 * named, and no code shows the dialog or calls the listener.
 */
public final class ChoosePayDialog {

    public static final class Builder {

        public interface OnListener {
        }
    }
}
