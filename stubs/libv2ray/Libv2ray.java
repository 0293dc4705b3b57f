/*
 * Stand-in for the proxy core library (libv2ray), which no registry serves. It builds a plain
 * core controller; see CoreController for what that core does.
 */
package libv2ray;

public final class Libv2ray {
    private Libv2ray() {
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }
}
