/*
 * Base of messages that keep the fields they do not parse, so those fields can be written back
 * unchanged. handleUnknownField records each skipped field under its field number. Size, writing,
 * equality and hashing all work from that record.
 */
package app.analytics;

/** A message that keeps the fields it does not know and writes them back after its own. */
public abstract class ProtoBase<M extends ProtoBase<M>> extends ProtoMessage {
    public UnknownFields unknownFields;

    @Override
    public int computeSerializedSize() {
        int size = 0;
        if (unknownFields != null) {
            for (UnknownFieldSet set : unknownFields.sets.values()) {
                size += set.computeSize();
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutput codedOutput) throws CodedException {
        if (unknownFields != null) {
            for (UnknownFieldSet set : unknownFields.sets.values()) {
                set.writeTo(codedOutput);
            }
        }
    }

    /** Stores the field whose tag was just read; false when the tag ends a group. */
    public final boolean handleUnknownField(CodedInput codedInput, int tag) throws CodedException {
        int start = codedInput.getPosition();
        if (!codedInput.skipField(tag)) {
            return false;
        }
        if (unknownFields == null) {
            unknownFields = new UnknownFields();
        }
        // The low three bits of a tag hold the wire type, so tag >>> 3 is the field number; for
        // example, tag 26 is filed under field 3.
        UnknownFieldSet set = unknownFields.sets.get(tag >>> 3);
        if (set == null) {
            set = new UnknownFieldSet();
            unknownFields.sets.put(tag >>> 3, set);
        }
        // start was taken after the tag was read, so the stored bytes are the field's value as
        // skipped, and the tag is kept separately.
        set.fields.add(new UnknownField(tag, codedInput.getData(start, codedInput.getPosition() - start)));
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        UnknownFields other = ((ProtoBase<?>) obj).unknownFields;
        // A null map and an empty map count as equal, which matches hashCode giving 0 for both.
        if (unknownFields == null || unknownFields.isEmpty()) {
            return other == null || other.isEmpty();
        }
        return unknownFields.equals(other);
    }

    @Override
    public int hashCode() {
        return unknownFields == null || unknownFields.isEmpty() ? 0 : unknownFields.hashCode();
    }
}
