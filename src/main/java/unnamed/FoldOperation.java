/*
 * A two-argument fold step whose behaviour is chosen by the kind code. Depending on the kind it
 * joins context entries into text, merges an entry into a context map, counts elements, completes
 * a pending update's acknowledgement with an error, or passes the accumulator through. The caller
 * must pass the accumulator and element types that each kind casts to, or a ClassCastException
 * follows.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

public final class FoldOperation implements BinaryFunction {
    public final int kind;

    public FoldOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object acc, Object element) {
        switch (this.kind) {
            case 0: {
                String text = (String) acc;
                ContextEntry entry = (ContextEntry) element;
                // The empty check avoids a leading separator: folding entries A then B from ""
                // gives "A", then "A, B".
                return text.length() == 0 ? entry.toString() : text + ", " + entry;
            }
            case 1: {
                ContextMap context = (ContextMap) acc;
                ContextEntry entry = (ContextEntry) element;
                ContextMap result = entry;
                // Removing the entry's key first means a duplicate key is replaced rather than
                // kept twice; if nothing else remains, the entry alone is the result.
                ContextMap minusKey = context.minusKey(entry.getKey());
                EmptyContextMap empty = EmptyContextMap.INSTANCE;
                if (minusKey != empty) {
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    ContextInterceptor interceptor = (ContextInterceptor) minusKey.get(interceptorKey);
                    if (interceptor == null) {
                        result = new CombinedContextMap(entry, minusKey);
                    } else {
                        // When an interceptor is present it is lifted out and becomes the first
                        // argument of the outermost CombinedContextMap, with the new entry and any
                        // other remaining entries nested inside.
                        ContextMap rest = minusKey.minusKey(interceptorKey);
                        if (rest == empty) {
                            result = new CombinedContextMap(interceptor, result);
                        } else {
                            result = new CombinedContextMap(interceptor, new CombinedContextMap(entry, rest));
                        }
                    }
                }

                return result;
            }
            case 2:
                return (Boolean) acc;
            case 3:
                return ((ContextMap) acc).plus((ContextEntry) element);
            case 4:
                return ((ContextMap) acc).plus((ContextEntry) element);
            case 5: {
                PendingUpdate update = (PendingUpdate) acc;
                Throwable error = (Throwable) element;
                // A null element means the scope ended without an error, so a
                // CancellationException is used instead.
                update.ack.completeExceptionally(error == null
                        ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                        : error);
                return Unit.INSTANCE;
            }
            case 6:
                int count = (Integer) acc;
                // The element is ignored and each call adds one, so folding three elements from 0
                // yields 3.
                return count + 1;
            case 7:
                return acc;
            case 8:
                // Only a null accumulator is accepted; a non-null one is passed to Failures.fail.
                if (acc != null) {
                    Failures.fail();
                }

                return null;
            default:
                return (FoldAccumulator) acc;
        }
    }
}
