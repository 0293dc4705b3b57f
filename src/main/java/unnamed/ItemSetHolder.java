package unnamed;

import java.util.LinkedHashSet;

/** Holds a set of items in the order they were added. */
public final class ItemSetHolder {
    public final LinkedHashSet items = new LinkedHashSet();
}
