/*
 * Holds either a list of already encoded tagged fields or a single payload object, and turns the
 * list into bytes. toByteArray sizes the output with computeSize and fills it with writeTo, so the
 * two must agree on each field's encoding. Both handle only the list and throw when a payload is
 * set. Equality and hashing build on the serialized bytes, and clone copies the list and
 * deep-copies array or message payloads.
 */
package app.analytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UnknownFieldSet implements Cloneable {
    public List<UnknownField> fields;
    public Object payload;

    public UnknownFieldSet() {
        this.fields = new ArrayList<>();
    }

    /**
     * The buffer is exactly computeSize bytes, so writeTo fills it with no room to spare.
     */
    public final byte[] toByteArray() {
        int computeSize = computeSize();
        byte[] bytes = new byte[computeSize];
        writeTo(CodedOutput.newInstance(bytes, computeSize));
        return bytes;
    }

    public final void writeTo(CodedOutput codedWriter) {
        try {
            Object obj = this.payload;
            if (obj == null) {
                // Each field is written as its varint tag followed by its stored data bytes, which
                // already hold the encoded value.
                for (UnknownField unknownField : this.fields) {
                    codedWriter.writeRawVarint32(unknownField.tag);
                    byte[] data = unknownField.data;
                    int length = data.length;
                    // The space check turns a short buffer into a CodedException that carries the
                    // position and limit.
                    if (codedWriter.buffer.remaining() < length) {
                        throw new CodedException(codedWriter.buffer.position(), codedWriter.buffer.limit());
                    }
                    codedWriter.buffer.put(data, 0, length);
                }
            } else {
                throw null;
            }
        } catch (Throwable th) {
            // Checked exceptions such as CodedException leave unchanged through a method that
            // declares none.
            throw UnknownFieldSet.rethrow(th);
        }
    }

    @Override
    public final Object clone() {
        UnknownFieldSet unknownFieldSet = new UnknownFieldSet();
        int i = 0;
        try {
            List<UnknownField> list = this.fields;
            if (list == null) {
                unknownFieldSet.fields = null;
            } else {
                // The new list shares the UnknownField objects; only the list itself is new.
                unknownFieldSet.fields.addAll(list);
            }
            Object obj = this.payload;
            if (obj != null) {
                Object copy;
                // Payloads are copied one level deep: arrays are cloned, and nested byte arrays
                // and messages are cloned element by element. Any other payload type leaves the
                // clone's payload null.
                if (obj instanceof ProtoMessage) {
                    copy = (ProtoMessage) ((ProtoMessage) obj).clone();
                } else if (obj instanceof byte[]) {
                    copy = ((byte[]) obj).clone();
                } else if (obj instanceof byte[][]) {
                    byte[][] source = (byte[][]) obj;
                    byte[][] copies = new byte[source.length][];
                    unknownFieldSet.payload = copies;
                    while (i < source.length) {
                        copies[i] = (byte[]) source[i].clone();
                        i++;
                    }
                    return unknownFieldSet;
                } else if (obj instanceof boolean[]) {
                    copy = ((boolean[]) obj).clone();
                } else if (obj instanceof int[]) {
                    copy = ((int[]) obj).clone();
                } else if (obj instanceof long[]) {
                    copy = ((long[]) obj).clone();
                } else if (obj instanceof float[]) {
                    copy = ((float[]) obj).clone();
                } else if (obj instanceof double[]) {
                    copy = ((double[]) obj).clone();
                } else {
                    if (obj instanceof ProtoMessage[]) {
                        ProtoMessage[] protoMessageArr = (ProtoMessage[]) obj;
                        ProtoMessage[] messageCopies = new ProtoMessage[protoMessageArr.length];
                        unknownFieldSet.payload = messageCopies;
                        while (i < protoMessageArr.length) {
                            messageCopies[i] = (ProtoMessage) protoMessageArr[i].clone();
                            i++;
                        }
                    }
                    return unknownFieldSet;
                }
                unknownFieldSet.payload = copy;
            }
            return unknownFieldSet;
        } catch (CloneNotSupportedException e) {
            // Turned into an unchecked AssertionError so that clone needs no throws clause.
            throw new AssertionError(e);
        }
    }

    public final int computeSize() {
        Object obj = this.payload;
        if (obj == null) {
            int i = 0;
            for (UnknownField unknownField : this.fields) {
                // Example: tag 8 takes one varint byte, so a field with 2 data bytes adds 3.
                i += (CodedOutput.computeRawVarint32Size(unknownField.tag) + 0) + unknownField.data.length;
            }
            return i;
        }
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        Object payload = this.payload;
        if (payload == null || unknownFieldSet.payload == null) {
            List<UnknownField> list = this.fields;
            // When both lists are present they are compared element by element. Otherwise both
            // sides are serialized and their bytes compared.
            if (!(list == null || unknownFieldSet.fields == null)) {
                return list.equals(unknownFieldSet.fields);
            }
            try {
                // toByteArray may rethrow an IOException unchecked; this lets the handler below compile
                if (false) {
                    throw (IOException) null;
                }
                return Arrays.equals(toByteArray(), unknownFieldSet.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        throw null;
    }

    @Override
    public final int hashCode() {
        try {
            // toByteArray may rethrow an IOException unchecked; this lets the handler below compile
            if (false) {
                throw (IOException) null;
            }
            // Hashes the serialized bytes offset by 527, so it throws whenever serialization does.
            return Arrays.hashCode(toByteArray()) + 527;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
