/*
 * A TextNodeBase built from a message string, which is passed unchanged to the base constructor.
 */
package unnamed;

public final class TextNode extends TextNodeBase {
    public TextNode(String message) {
        super(message);
    }
}
