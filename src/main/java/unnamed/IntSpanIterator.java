/*
 * Yields first, first+1, up to last by counting next upward. It clears hasMore when last is handed
 * out, so next never steps past last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Steps through an IntSpan; hasMore tells whether nextInt has a value. */
public final class IntSpanIterator implements Iterator<Integer> {
    public final int last;
    public boolean hasMore;
    public int next;

    public IntSpanIterator(int first, int last) {
        this.last = last;
        // An empty span, such as first 5 and last 4, starts with hasMore false.
        this.hasMore = first <= last;
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Stopping on equality keeps a last of Integer.MAX_VALUE from overflowing next.
        if (value == last) {
            hasMore = false;
        } else {
            next++;
        }
        return value;
    }
}
