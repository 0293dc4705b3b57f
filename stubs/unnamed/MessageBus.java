/*
 * Stand-in for the Flutter engine's binary messenger, which these machines do not have: it keeps
 * one call handler per channel name and hands each method call sent on a channel to its handler.
 * Calls pass as plain objects; the engine's byte encoding is left out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MessageBus {
    private final Map<String, CallHandler> handlers = new HashMap<>();

    /**
     * A null handler removes the channel's handler.
     */
    public synchronized void setMessageHandler(String channel, CallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends a method call on a channel and gives the handler's reply; null when the channel has no
     * handler, as the engine answers a message nobody handles.
     */
    public MethodResult send(String channel, String method, Object arguments) {
        CallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            return null;
        }
        MethodResult result = new MethodResult();
        handler.onMethodCall(method, arguments, result);
        return result;
    }
}
