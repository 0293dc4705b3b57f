package unnamed;

import java.util.ArrayList;

/** The StateListeners told of each state, kept under lock. */
public final class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
