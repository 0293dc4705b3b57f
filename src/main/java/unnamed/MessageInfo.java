package unnamed;

/** The description of a message class that a message answers for itself. */
public interface MessageInfo {
}
