/*
 * Base class for protobuf-style messages: subclasses implement mergeFrom and override
 * computeSerializedSize and writeTo to carry fields, since the defaults report a size of 0 and
 * write nothing. getSerializedSize recomputes on every call and stores the result in cachedSize,
 * where -1 means no size has been computed yet.
 */
package app.analytics;

import java.lang.reflect.InvocationTargetException;
import app.util.SafeParcelUtils;

public abstract class ProtoMessage {
    public volatile int cachedSize = -1;

    public int computeSerializedSize() {
        return 0;
    }

    public abstract ProtoMessage mergeFrom(CodedInput codedInput) throws CodedException;

    /**
     * super.clone() throws CloneNotSupportedException unless the concrete subclass implements
     * Cloneable, which this class itself does not.
     */
    public ProtoMessage copy() throws CloneNotSupportedException {
        return (ProtoMessage) super.clone();
    }

    public final int getSerializedSize() {
        this.cachedSize = computeSerializedSize();
        return this.cachedSize;
    }

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Reflection failures while printing become an "Error printing proto: " string,
            // followed by the exception message when that message is non-empty.
            SafeParcelUtils.AppInfo.printMessage(null, this, new StringBuffer(), stringBuffer);
        } catch (IllegalAccessException e) {
            String message = String.valueOf(e.getMessage());
            if (message.length() != 0) {
                return "Error printing proto: ".concat(message);
            } else {
                return new String("Error printing proto: ");
            }
        } catch (InvocationTargetException e) {
            String message = String.valueOf(e.getMessage());
            if (message.length() != 0) {
                return "Error printing proto: ".concat(message);
            } else {
                return new String("Error printing proto: ");
            }
        }
        return stringBuffer.toString();
    }

    public void writeTo(CodedOutput codedOutputByteBufferNano) throws CodedException {
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
