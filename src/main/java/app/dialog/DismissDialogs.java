package app.dialog;

/** The dismiss listener that DialogDismissHelper's hook takes. No dialog reports through it yet. */
public final class DismissDialogs {

    public interface DismissListener {
    }
}
