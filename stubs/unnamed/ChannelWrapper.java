/*
 * Stand-in for the Flutter engine's method channel (MethodChannel), which these machines do not
 * have: a channel name on a messenger, whose handler receives the calls sent on that name.
 */
package unnamed;

public final class ChannelWrapper {
    public final MessageBus messenger;
    public final String name;

    /**
     * codec picks the engine's message encoding; the stand-in passes plain objects whatever it is.
     */
    public final int codec;

    public ChannelWrapper(MessageBus messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * A null handler stops the channel's calls being handled.
     */
    public void setHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
