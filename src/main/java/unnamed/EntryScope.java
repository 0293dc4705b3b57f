package unnamed;

/** The scope an EntryProcessor processes a map entry in; the processor alone reads it. */
public interface EntryScope {
}
