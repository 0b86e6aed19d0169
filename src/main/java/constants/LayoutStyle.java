package constants;

/**
 * Bookshelf layout styles as UserSession.getBookListStyle stores them.
 */
public final class LayoutStyle {

    /** The shelf's list style (UserBookCaseFragment's isListStyle), stored as 1. */
    public static final int SHELF_STYLE_LIST = 1;

    private LayoutStyle() {
    }
}
