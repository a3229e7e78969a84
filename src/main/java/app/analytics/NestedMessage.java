/*
 * Parses a message by storing every field as an unknown field. It stops when readTag returns 0 or
 * when handleUnknownField reports the end of a group.
 */
package app.analytics;

/** A nested message whose fields are all kept as unknown fields. */
public final class NestedMessage extends ProtoBase<NestedMessage> {
    public static volatile NestedMessage[] emptyArray;

    @Override
    public ProtoMessage mergeFrom(CodedInput codedInput) throws CodedException {
        int tag;
        while ((tag = codedInput.readTag()) != 0 && handleUnknownField(codedInput, tag)) {
        }
        return this;
    }
}
