package unnamed;

/** The state each StateListener of a ListenerRegistry receives; the listeners alone read it. */
public interface StateSnapshot {
}
