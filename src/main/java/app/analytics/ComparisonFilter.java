/*
 * Protocol-buffer style message holding a comparison filter: an enum comparison type (field 1), a
 * flag (field 2) and three strings (fields 3 to 5), each null when absent. computeSerializedSize
 * and writeTo walk the same fields in field-number order and skip nulls, so the size reported
 * matches the bytes written. Unknown fields held by ProtoBase are counted and written after the
 * known ones. mergeFrom reads tagged input into this instance, and equals and hashCode compare the
 * five fields plus any non-empty unknown fields.
 */
package app.analytics;

public final class ComparisonFilter extends ProtoBase<ComparisonFilter> {
    public Integer comparisonType = null;
    public Boolean flag = null;
    public String comparisonValue = null;
    public String minValue = null;
    public String maxValue = null;

    public ComparisonFilter() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Integer num = this.comparisonType;
        if (num != null) {
            // Each present field adds its tag plus its encoded value; a null field adds nothing,
            // so an empty filter is only as large as its unknown fields.
            computeSerializedSize += CodedOutput.computeInt32Size(1, num);
        }
        Boolean bool = this.flag;
        if (bool != null) {
            bool.booleanValue();
            // A bool always encodes as one byte, so only the tag size is looked up; field 2 has a
            // one-byte tag, giving 2 bytes in all.
            computeSerializedSize += CodedOutput.computeTagSize(2) + 1;
        }
        String str = this.comparisonValue;
        if (str != null) {
            computeSerializedSize += CodedOutput.computeStringSize(3, str);
        }
        String str2 = this.minValue;
        if (str2 != null) {
            computeSerializedSize += CodedOutput.computeStringSize(4, str2);
        }
        String str3 = this.maxValue;
        return str3 != null ? computeSerializedSize + CodedOutput.computeStringSize(5, str3) : computeSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) throws CodedException {
        Integer num = this.comparisonType;
        if (num != null) {
            codedOutput.writeInt32(1, num);
        }
        Boolean bool = this.flag;
        if (bool != null) {
            codedOutput.writeBool(2, bool);
        }
        String str = this.comparisonValue;
        if (str != null) {
            codedOutput.writeString(3, str);
        }
        String str2 = this.minValue;
        if (str2 != null) {
            codedOutput.writeString(4, str2);
        }
        String str3 = this.maxValue;
        if (str3 != null) {
            codedOutput.writeString(5, str3);
        }
        // Unknown fields kept from parsing are written after the known ones, so a message that is
        // parsed and then written again keeps data this class does not model.
        super.writeTo(codedOutput);
    }

    @Override
    public final ProtoMessage mergeFrom(CodedInput codedInput) throws CodedException {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type; a tag of 0 marks
            // the end of input and ends the loop.
            int tag = codedInput.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint. Only 0 to 4 are accepted: a read of 7 throws, so
            // comparisonType keeps its earlier value and the catch takes over.
            if (tag == 8) {
                // Saved so the catch can rewind to just after the tag and re-read the same value
                // as unknown data.
                int position = codedInput.getPosition();
                try {
                    int value = codedInput.readInt32();
                    if (value < 0 || value > 4) {
                        throw new IllegalArgumentException(value + " is not a valid enum ComparisonType");
                    }
                    this.comparisonType = value;
                } catch (IllegalArgumentException unused) {
                    // Rewind and keep the invalid value as an unknown field.
                    codedInput.rewindTo(position, codedInput.lastTag);
                    handleUnknownField(codedInput, tag);
                }
            } else if (tag == 16) {
                // 16 is field 2 as a varint; 26, 34 and 42 are fields 3, 4 and 5 as
                // length-delimited strings (3 << 3 | 2 = 26). A field seen twice keeps the later
                // value.
                this.flag = codedInput.readBool();
            } else if (tag == 26) {
                this.comparisonValue = codedInput.readString();
            } else if (tag == 34) {
                this.minValue = codedInput.readString();
            } else if (tag == 42) {
                this.maxValue = codedInput.readString();
            } else if (!handleUnknownField(codedInput, tag)) {
                // Any other tag is passed to handleUnknownField; when it returns false, parsing
                // stops and the message read so far is returned.
                return this;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ComparisonFilter)) {
            return false;
        }
        ComparisonFilter comparisonFilter = (ComparisonFilter) obj;
        Integer num = this.comparisonType;
        if (num == null) {
            if (comparisonFilter.comparisonType != null) {
                return false;
            }
        } else if (!num.equals(comparisonFilter.comparisonType)) {
            return false;
        }
        Boolean bool = this.flag;
        if (bool == null) {
            if (comparisonFilter.flag != null) {
                return false;
            }
        } else if (!bool.equals(comparisonFilter.flag)) {
            return false;
        }
        String str = this.comparisonValue;
        if (str == null) {
            if (comparisonFilter.comparisonValue != null) {
                return false;
            }
        } else if (!str.equals(comparisonFilter.comparisonValue)) {
            return false;
        }
        String str2 = this.minValue;
        if (str2 == null) {
            if (comparisonFilter.minValue != null) {
                return false;
            }
        } else if (!str2.equals(comparisonFilter.minValue)) {
            return false;
        }
        String str3 = this.maxValue;
        if (str3 == null) {
            if (comparisonFilter.maxValue != null) {
                return false;
            }
        } else if (!str3.equals(comparisonFilter.maxValue)) {
            return false;
        }
        // A null and an empty unknown-field set count as equal, so a parsed message with no extra
        // data equals a freshly built one with the same fields.
        UnknownFields unknownFields2 = this.unknownFields;
        if (unknownFields2 != null && !unknownFields2.isEmpty()) {
            return this.unknownFields.equals(comparisonFilter.unknownFields);
        }
        UnknownFields unknownFields3 = comparisonFilter.unknownFields;
        return unknownFields3 == null || unknownFields3.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Seeded from the class name, so another message type with the same values hashes
        // differently; each field is then added and multiplied by 31, with null counting as 0.
        int hashCode = (ComparisonFilter.class.getName().hashCode() + 527) * 31;
        Integer num = this.comparisonType;
        int i2 = 0;
        int hashCode2 = (hashCode + (num == null ? 0 : num.intValue())) * 31;
        Boolean bool = this.flag;
        int hashCode3 = (hashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        String str = this.comparisonValue;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.minValue;
        int hashCode5 = (hashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.maxValue;
        int hashCode6 = (hashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31;
        UnknownFields unknownFields = this.unknownFields;
        // Empty unknown fields add 0, matching equals, which treats them like null.
        if (unknownFields != null && !unknownFields.isEmpty()) {
            i2 = this.unknownFields.hashCode();
        }
        return hashCode6 + i2;
    }
}
