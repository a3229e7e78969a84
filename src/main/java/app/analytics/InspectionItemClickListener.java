/*
 * Proto message that keeps every field it reads as an unknown field.
 */
package app.analytics;

/** A nested message whose fields are all kept as unknown fields. */
public final class InspectionItemClickListener extends ProtoBase<InspectionItemClickListener> {
    public static volatile InspectionItemClickListener[] emptyArray;

    @Override
    public ProtoMessage mergeFrom(CodedInput codedInput) throws CodedException {
        int tag;
        // Stops at the end of the message, where readTag returns 0, or when handleUnknownField
        // returns false.
        while ((tag = codedInput.readTag()) != 0 && handleUnknownField(codedInput, tag)) {
        }
        return this;
    }
}
