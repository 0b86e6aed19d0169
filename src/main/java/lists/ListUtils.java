package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List helpers for the screens. */
public final class ListUtils {

    private ListUtils() {
    }

    /** A new list of the items in order (an ArrayList), so changing it leaves the given one as it was. */
    public static <T> List<T> toList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }
}
