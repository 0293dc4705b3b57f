/*
 * A ProtoBuilder seeded with a source ProtoMessage and also typed as a ProtoMessageView.
 */
package unnamed;

public final class RecordBuilder extends ProtoBuilder implements ProtoMessageView {
    public RecordBuilder(ProtoMessage source) {
        super(source);
    }
}
