package unnamed;

/** Processes one map entry in a scope. */
public interface EntryProcessor {
    void process(EntryScope scope, java.util.Map.Entry entry);
}
