/*
 * Decodes protobuf wire format from a slice of a byte array: callers loop on readTag, dispatch on
 * each tag, and then call a typed reader or skipField. position is absolute in the array, while
 * getPosition, rewindTo and getData work relative to start. readMessage narrows limit to the span
 * of a nested message and restores it afterwards. lastTag keeps the most recent tag so readMessage
 * and skipField can see how a nested loop stopped.
 */
package app.analytics;

/** Reads proto fields from a byte array; readTag returns 0 at the end of the current message. */
public final class CodedInput {
    private final byte[] buffer;
    private final int start;
    private int position;
    private int limit;
    public int lastTag;

    public CodedInput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.start = offset;
        this.position = offset;
        this.limit = offset + length;
    }

    private CodedException malformed() {
        return new CodedException(position - start, limit - start);
    }

    public int readTag() throws CodedException {
        // Reaching the limit is the normal end of a message; a zero tag read from the data is
        // never valid, so it counts as malformed.
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            throw malformed();
        }
        return lastTag;
    }

    public int getPosition() {
        return position - start;
    }

    public void rewindTo(int pos, int tag) {
        position = start + pos;
        lastTag = tag;
    }

    private byte readByte() throws CodedException {
        if (position >= limit) {
            throw malformed();
        }
        return buffer[position++];
    }

    /**
     * Reads up to ten bytes of seven bits each, low group first; for example 0xAC 0x02 gives 44 |
     * (2 << 7) = 300. If the tenth byte still has its high bit set, the varint is malformed.
     */
    private long readVarint64() throws CodedException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw malformed();
    }

    /**
     * Keeps the low 32 bits, so a negative int that was written as a ten-byte varint reads back as
     * the same value.
     */
    private int readRawVarint32() throws CodedException {
        return (int) readVarint64();
    }

    public int readInt32() throws CodedException {
        return readRawVarint32();
    }

    public long readInt64() throws CodedException {
        return readVarint64();
    }

    public boolean readBool() throws CodedException {
        return readVarint64() != 0;
    }

    public int readFloatBits() throws CodedException {
        return (int) readLittleEndian(4);
    }

    public long readDoubleBits() throws CodedException {
        return readLittleEndian(8);
    }

    private long readLittleEndian(int bytes) throws CodedException {
        long result = 0;
        for (int i = 0; i < bytes; i++) {
            result |= (readByte() & 0xFFL) << (8 * i);
        }
        return result;
    }

    /**
     * Rejects a negative length and any length larger than the bytes left before the current
     * limit, so readString and readMessage never read past that limit.
     */
    private int readLength() throws CodedException {
        int length = readRawVarint32();
        if (length < 0 || length > limit - position) {
            throw malformed();
        }
        return length;
    }

    public String readString() throws CodedException {
        int length = readLength();
        String value = new String(buffer, position, length, ArrayUtil.UTF8);
        position += length;
        return value;
    }

    /**
     * The nested message sees the limit end at its own last byte, so its readTag returns 0 there.
     * A non-zero lastTag means it stopped on an end-group tag instead, which is malformed at this
     * point.
     */
    public void readMessage(ProtoMessage message) throws CodedException {
        int length = readLength();
        int outerLimit = limit;
        limit = position + length;
        message.mergeFrom(this);
        if (lastTag != 0) {
            throw malformed();
        }
        limit = outerLimit;
    }

    /** Skips the value of a field whose tag was just read; false for an end-group tag. */
    public boolean skipField(int tag) throws CodedException {
        switch (tag & 7) {
            case 0:
                readVarint64();
                return true;
            case 1:
                readLittleEndian(8);
                return true;
            case 2:
                int length = readLength();
                position += length;
                return true;
            case 3:
                // The end-group tag keeps the field number and uses wire type 4; for tag 0x13
                // (field 2, type 3) it is 0x14. Nested fields are skipped until that tag appears.
                int end = ((tag >>> 3) << 3) | 4;
                while (readTag() != 0 && skipField(lastTag)) {
                }
                if (lastTag != end) {
                    throw malformed();
                }
                return true;
            case 4:
                return false;
            case 5:
                readLittleEndian(4);
                return true;
            default:
                throw malformed();
        }
    }

    /**
     * offset is relative to start, like getPosition, so a caller can copy back a span it measured
     * with getPosition.
     */
    public byte[] getData(int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(buffer, start + offset, data, 0, length);
        return data;
    }
}
