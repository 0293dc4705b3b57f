package unnamed;

/**
 * A node that holds a text message.
 */
public abstract class TextNodeBase {
    public final String message;

    protected TextNodeBase(String message) {
        this.message = message;
    }
}
