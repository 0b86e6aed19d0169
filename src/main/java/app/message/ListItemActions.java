package app.message;

/** What an {@link ItemListener} does for the row events it does not handle itself: nothing. */
public final class ListItemActions {

    private ListItemActions() {
    }

    public static void onItemClick(ItemListener<?> listener, Object item) {
    }

    public static void onItemLongClick(ItemListener<?> listener, Object item) {
    }
}
