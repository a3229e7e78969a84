/*
 * Writes fields into a Parcel in the safe-parcel layout, and adds argument checks, a
 * repeated-field counter over CodedInput and a reflective dump of ProtoMessage objects. Values
 * whose size is known up front take writeFieldHeader. Values written straight into the parcel take
 * beginHeader, then the value, then finishHeader, which patches the real size in afterwards.
 * writeString and writeParcelable use that second path. With writeNull set, they write a zero-size
 * header for a null value instead of leaving the field out.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

import app.analytics.CodedException;
import app.analytics.CodedInput;
import app.analytics.ProtoMessage;

/**
 * Argument checks and the safe-parcel field layout: each field is an int header (size << 16 | id,
 * or 0xFFFF0000 | id followed by an int size) and its value.
 */
public class SafeParcelUtils {
    /**
     * Rejects both null and "" with IllegalArgumentException; otherwise returns the argument
     * unchanged so it can be used inline.
     */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Counts the run of fields with this tag, starting at the one just read, then rewinds. */
    public static int readRepeatedCount(CodedInput codedInput, int tag) throws CodedException {
        int start = codedInput.getPosition();
        codedInput.skipField(tag);
        // count starts at 1 for the field already read before the call; the loop ends at the first
        // tag that differs.
        int count = 1;
        while (codedInput.readTag() == tag) {
            codedInput.skipField(tag);
            count++;
        }
        codedInput.rewindTo(start, tag);
        return count;
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        // The size sits in the upper 16 bits, so 0xFFFF and above cannot fit and the long form is
        // used. For example, id 3 with size 10 gives 0x000A0003, while size 70000 gives 0xFFFF0003
        // and then 70000. The id must fit in the low 16 bits.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes a header with an open size and returns where the value starts. */
    public static int beginHeader(Parcel parcel, int id) {
        // Always uses the long form, because the size is not known yet; the 0 is a placeholder
        // that finishHeader overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder size int written by beginHeader. The size counts only the
        // value's bytes, and the position is then restored so writing continues after the value.
        // start must be the value returned by the matching beginHeader.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeFieldHeader(parcel, id, 0);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishHeader(parcel, start);
        } else if (writeNull) {
            writeFieldHeader(parcel, id, 0);
        }
    }

    /** The clock of the measurement code (it reads System time), plus the static helpers. */
    public static class AppInfo extends SafeParcelUtils implements clock.TimeSource {
        /** Prints the public fields of a message, nested messages indented. */
        public static void printMessage(String name, Object message, StringBuffer indent, StringBuffer out)
                throws IllegalAccessException, InvocationTargetException {
            // Null fields and null array elements print nothing at all.
            if (message == null) {
                return;
            }
            if (!(message instanceof ProtoMessage)) {
                out.append(indent).append(name).append(": ").append(message).append('\n');
                return;
            }
            // The top-level call passes a null name, so its fields print at the current indent
            // with no enclosing < > block.
            if (name != null) {
                out.append(indent).append(name).append(" <\n");
                indent.append("  ");
            }
            for (Field field : message.getClass().getFields()) {
                int modifiers = field.getModifiers();
                // Static fields and the cachedSize and unknownFields bookkeeping fields are left
                // out of the dump.
                if (Modifier.isStatic(modifiers) || field.getName().equals("cachedSize") || field.getName().equals("unknownFields")) {
                    continue;
                }
                Object value = field.get(message);
                // Array fields print one entry per element, each under the field's own name.
                if (value instanceof Object[]) {
                    for (Object element : (Object[]) value) {
                        printMessage(field.getName(), element, indent, out);
                    }
                } else {
                    printMessage(field.getName(), value, indent, out);
                }
            }
            if (name != null) {
                // Removes the two spaces added above, because the same indent buffer is shared by
                // the whole recursion.
                indent.setLength(indent.length() - 2);
                out.append(indent).append(">\n");
            }
        }
    }
}
