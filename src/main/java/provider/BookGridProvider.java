package provider;

/**
 * A book in the three-column shelf grid.
 */
public class BookGridProvider extends ShelfBookProvider {

    public BookGridProvider(int itemViewType, int layoutId) {
        super(itemViewType, layoutId);
    }
}
