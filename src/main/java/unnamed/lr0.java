package unnamed;

/** Answers the message info of the message classes it supports. */
public interface lr0 {
    boolean isSupported(Class cls);

    ad2 getMessageInfo(Class cls);
}
