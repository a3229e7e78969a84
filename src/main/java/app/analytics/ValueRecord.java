/*
 * Protocol-buffer message with six optional fields numbered 1 to 6: two 64-bit integers, two
 * strings, a float and a double, where null means absent. computeSerializedSize and writeTo skip
 * absent fields in the same order, so the size matches the bytes written. Both add the base
 * class's unknown fields as well. mergeFrom reads tagged input until its end, equals compares
 * field by field with null as a distinct value, and hashCode mixes the same fields.
 */
package app.analytics;

public final class ValueRecord extends ProtoBase<ValueRecord> {
    public static volatile ValueRecord[] emptyArray;
    public Long count;
    public String label;
    public String name;
    public Float ratio;
    public Long timestamp;
    public Double weight;

    /**
     * A new record has every field absent, so none of the six is written until it is set.
     */
    public ValueRecord() {
        this.timestamp = null;
        this.name = null;
        this.label = null;
        this.count = null;
        this.ratio = null;
        this.weight = null;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Long l = this.timestamp;
        if (l != null) {
            computeSerializedSize += CodedOutput.computeInt64Size(1, l.longValue());
        }
        String str = this.name;
        if (str != null) {
            computeSerializedSize += CodedOutput.computeStringSize(2, str);
        }
        str = this.label;
        if (str != null) {
            computeSerializedSize += CodedOutput.computeStringSize(3, str);
        }
        l = this.count;
        if (l != null) {
            computeSerializedSize += CodedOutput.computeInt64Size(4, l.longValue());
        }
        Float f = this.ratio;
        if (f != null) {
            f.floatValue();
            // A float always takes four bytes after its tag, whatever its value. Field 5's tag is
            // one byte, so a set ratio adds 5; a set weight below adds 9 the same way.
            computeSerializedSize += CodedOutput.computeTagSize(5) + 4;
        }
        Double d = this.weight;
        if (d == null) {
            return computeSerializedSize;
        }
        d.doubleValue();
        return computeSerializedSize + (CodedOutput.computeTagSize(6) + 8);
    }

    @Override
    public final void writeTo(CodedOutput codedWriter) throws CodedException {
        Long l = this.timestamp;
        if (l != null) {
            codedWriter.writeInt64(1, l.longValue());
        }
        String str = this.name;
        if (str != null) {
            codedWriter.writeString(2, str);
        }
        str = this.label;
        if (str != null) {
            codedWriter.writeString(3, str);
        }
        l = this.count;
        if (l != null) {
            codedWriter.writeInt64(4, l.longValue());
        }
        Float f = this.ratio;
        if (f != null) {
            codedWriter.writeFloat(5, f.floatValue());
        }
        Double d = this.weight;
        if (d != null) {
            codedWriter.writeDouble(6, d.doubleValue());
        }
        // Unknown fields kept by the base class are written after the known ones.
        super.writeTo(codedWriter);
    }

    @Override
    public final ProtoMessage mergeFrom(CodedInput codedReader) throws CodedException {
        while (true) {
            int readTag = codedReader.readTag();
            // Tag 0 marks the end of input.
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number shifted left three bits plus the wire type. 8 is field
            // 1 as a varint, 18 and 26 are fields 2 and 3 length-delimited, 32 is field 4 as a
            // varint, 45 is field 5 fixed 32-bit and 49 is field 6 fixed 64-bit. A repeated field
            // overwrites the earlier value, and fields missing from the input keep their current
            // values.
            if (readTag == 8) {
                this.timestamp = Long.valueOf(codedReader.readInt64());
            } else if (readTag == 18) {
                this.name = codedReader.readString();
            } else if (readTag == 26) {
                this.label = codedReader.readString();
            } else if (readTag == 32) {
                this.count = Long.valueOf(codedReader.readInt64());
            } else if (readTag == 45) {
                this.ratio = Float.valueOf(Float.intBitsToFloat(codedReader.readFloatBits()));
            } else if (readTag == 49) {
                this.weight = Double.valueOf(Double.longBitsToDouble(codedReader.readDoubleBits()));
            } else if (!handleUnknownField(codedReader, readTag)) {
                return this;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValueRecord)) {
            return false;
        }
        ValueRecord valueRecord = (ValueRecord) obj;
        Long l = this.timestamp;
        if (l == null) {
            if (valueRecord.timestamp != null) {
                return false;
            }
        } else if (!l.equals(valueRecord.timestamp)) {
            return false;
        }
        String str = this.name;
        if (str == null) {
            if (valueRecord.name != null) {
                return false;
            }
        } else if (!str.equals(valueRecord.name)) {
            return false;
        }
        str = this.label;
        if (str == null) {
            if (valueRecord.label != null) {
                return false;
            }
        } else if (!str.equals(valueRecord.label)) {
            return false;
        }
        l = this.count;
        if (l == null) {
            if (valueRecord.count != null) {
                return false;
            }
        } else if (!l.equals(valueRecord.count)) {
            return false;
        }
        Float f = this.ratio;
        if (f == null) {
            if (valueRecord.ratio != null) {
                return false;
            }
        } else if (!f.equals(valueRecord.ratio)) {
            return false;
        }
        Double d = this.weight;
        if (d == null) {
            if (valueRecord.weight != null) {
                return false;
            }
        } else if (!d.equals(valueRecord.weight)) {
            return false;
        }
        UnknownFields lazyExtension = this.unknownFields;
        // A null unknown-field set and an empty one count as equal.
        if (lazyExtension != null && !lazyExtension.isEmpty()) {
            return this.unknownFields.equals(valueRecord.unknownFields);
        }
        lazyExtension = valueRecord.unknownFields;
        return lazyExtension == null || lazyExtension.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Seeded from the class name. Each field is then added and the sum multiplied by 31, with
        // 0 for an absent field.
        int result = (ValueRecord.class.getName().hashCode() + 527) * 31;
        Long l = this.timestamp;
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.name;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        str = this.label;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        l = this.count;
        result = (result + (l == null ? 0 : l.hashCode())) * 31;
        Float f = this.ratio;
        result = (result + (f == null ? 0 : f.hashCode())) * 31;
        Double d = this.weight;
        result = ((result + (d == null ? 0 : d.hashCode())) * 31) + 0;
        UnknownFields lazyExtension = this.unknownFields;
        // Unknown fields contribute only when non-empty, so null and empty hash alike, just as
        // equals treats them alike.
        if (lazyExtension == null || lazyExtension.isEmpty()) {
            return result;
        }
        return result + this.unknownFields.hashCode();
    }
}
