package unnamed;

/** Answers the message info of the message classes it supports. */
public interface MessageInfoFactory {
    boolean isSupported(Class cls);

    MessageInfo getMessageInfo(Class cls);
}
