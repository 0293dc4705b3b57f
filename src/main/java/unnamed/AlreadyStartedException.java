package unnamed;

/** The scanner was asked to start while already started. */
public final class AlreadyStartedException extends Exception {
}
