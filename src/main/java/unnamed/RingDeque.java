/*
 * Keeps items in arrival order on an ArrayDeque and copies its count into the public size field
 * after every add and remove, so size() returns that field.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;

/** Ids oldest first: added at the end, dropped from the front. */
public final class RingDeque extends AbstractCollection {
    private final ArrayDeque items;
    public int size;

    public RingDeque(Collection initial) {
        this.items = new ArrayDeque(initial);
        this.size = items.size();
    }

    public void addLast(Object item) {
        items.addLast(item);
        size = items.size();
    }

    public Object removeFirst() {
        // Throws NoSuchElementException when empty, leaving size unchanged.
        Object first = items.removeFirst();
        size = items.size();
        return first;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return size;
    }
}
