package unnamed;

/** An action that may fail; its failure completes the waiting future. */
public interface CheckedAction {
    void execute() throws Exception;
}
