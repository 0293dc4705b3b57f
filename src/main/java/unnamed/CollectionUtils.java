package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/** Kotlin's collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Collection addAllTo(Iterable items, Collection destination) {
        for (Object item : items) {
            destination.add(item);
        }
        return destination;
    }

    public static Set toSet(Iterable items) {
        return (Set) addAllTo(items, new LinkedHashSet());
    }

    public static ArrayList plus(Iterable first, Iterable second) {
        ArrayList list = new ArrayList();
        addAllTo(first, list);
        addAllTo(second, list);
        return list;
    }

    /** The mask's bit 0 set takes the default separator ", "; a null prefix or postfix is empty. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append((mask & 1) != 0 ? ", " : separator);
            }
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }
}
