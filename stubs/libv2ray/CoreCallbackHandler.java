/*
 * Stand-in for the proxy core library (libv2ray): how the core reports its status to the app.
 */
package libv2ray;

public interface CoreCallbackHandler {
    void onEmitStatus(String status);
}
