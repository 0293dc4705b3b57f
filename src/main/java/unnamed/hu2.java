package unnamed;

import android.content.ServiceConnection;

/** The connection a caller binds a service with. */
public interface hu2 extends ServiceConnection {
}
