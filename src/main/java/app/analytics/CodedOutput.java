/*
 * Encodes protobuf wire format into a caller's byte array through a little-endian ByteBuffer, so
 * fixed32 and fixed64 values come out in wire order. The compute*Size methods predict exactly how
 * many bytes the matching write* methods emit. This lets callers size the array and write the
 * length prefix of a nested message before its body. Running out of room surfaces as
 * CodedException instead of BufferOverflowException, and any bytes already put stay in the buffer.
 */
package app.analytics;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Writes proto fields (tag, then varint, fixed or length-delimited value) into a byte array. */
public final class CodedOutput {
    public final ByteBuffer buffer;

    private CodedOutput(ByteBuffer buffer) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public static CodedOutput newInstance(byte[] bytes, int length) {
        return new CodedOutput(ByteBuffer.wrap(bytes, 0, length));
    }

    /**
     * A negative int is written as its unsigned 32-bit pattern, which always takes five bytes.
     */
    public static int computeRawVarint32Size(int value) {
        return value < 0 ? 5 : computeVarint64Size(value);
    }

    /**
     * Counts one byte per seven significant bits: 300 takes two bytes, and any negative long takes
     * ten.
     */
    private static int computeVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    /**
     * writeInt32 sign-extends a negative value to 64 bits, which makes it ten bytes.
     */
    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeVarint64Size(value);
    }

    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(ArrayUtil.UTF8).length;
        return computeTagSize(field) + computeRawVarint32Size(length) + length;
    }

    /**
     * computeMessageSize and writeMessage both rely on getSerializedSize matching what writeTo
     * emits; otherwise the length prefix and the body disagree.
     */
    public static int computeMessageSize(int field, ProtoMessage message) {
        int size = message.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    private void writeTag(int field, int wireType) throws CodedException {
        writeRawVarint32((field << 3) | wireType);
    }

    /**
     * Masking to unsigned keeps a negative length or tag at five bytes instead of ten, matching
     * computeRawVarint32Size.
     */
    public void writeRawVarint32(int value) throws CodedException {
        if (value < 0) {
            writeVarint64(value & 0xFFFFFFFFL);
        } else {
            writeVarint64(value);
        }
    }

    private void writeVarint64(long value) throws CodedException {
        try {
            while ((value & ~0x7FL) != 0) {
                buffer.put((byte) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            buffer.put((byte) value);
        } catch (BufferOverflowException e) {
            throw new CodedException(buffer.position(), buffer.limit());
        }
    }

    public void writeInt32(int field, int value) throws CodedException {
        writeTag(field, 0);
        writeVarint64(value);
    }

    public void writeInt64(int field, long value) throws CodedException {
        writeTag(field, 0);
        writeVarint64(value);
    }

    public void writeBool(int field, boolean value) throws CodedException {
        writeTag(field, 0);
        writeVarint64(value ? 1 : 0);
    }

    public void writeString(int field, String value) throws CodedException {
        byte[] bytes = value.getBytes(ArrayUtil.UTF8);
        writeTag(field, 2);
        writeRawVarint32(bytes.length);
        writeRaw(bytes);
    }

    public void writeFloat(int field, float value) throws CodedException {
        writeTag(field, 5);
        try {
            buffer.putInt(Float.floatToIntBits(value));
        } catch (BufferOverflowException e) {
            throw new CodedException(buffer.position(), buffer.limit());
        }
    }

    public void writeDouble(int field, double value) throws CodedException {
        writeTag(field, 1);
        try {
            buffer.putLong(Double.doubleToLongBits(value));
        } catch (BufferOverflowException e) {
            throw new CodedException(buffer.position(), buffer.limit());
        }
    }

    public void writeMessage(int field, ProtoMessage message) throws CodedException {
        writeTag(field, 2);
        // A cachedSize of zero or more is used as the body length, so it must equal the number of
        // bytes writeTo then writes.
        writeRawVarint32(message.cachedSize < 0 ? message.getSerializedSize() : message.cachedSize);
        message.writeTo(this);
    }

    private void writeRaw(byte[] bytes) throws CodedException {
        // Checked up front so a string body is never partly written.
        if (buffer.remaining() < bytes.length) {
            throw new CodedException(buffer.position(), buffer.limit());
        }
        buffer.put(bytes);
    }
}
