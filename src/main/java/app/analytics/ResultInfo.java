/*
 * Protocol-buffer style message with an int32 id (field 1), a string name (field 2) and a
 * NestedMessage (field 3), each null when absent. computeSerializedSize and writeTo cover the same
 * non-null fields in field-number order, then the unknown fields held by ProtoBase, so the
 * reported size matches the bytes written. mergeFrom reads tagged input into this instance, and
 * equals and hashCode compare the three fields plus any non-empty unknown fields.
 */
package app.analytics;

public final class ResultInfo extends ProtoBase<ResultInfo> {
    public static volatile ResultInfo[] emptyArray;
    public Integer id = null;
    public String name = null;
    public NestedMessage nestedMessage = null;

    public ResultInfo() {
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        Integer num = this.id;
        if (num != null) {
            // A null field contributes no bytes; computeMessageSize counts the nested message
            // together with its length prefix.
            computeSerializedSize += CodedOutput.computeInt32Size(1, num);
        }
        String str = this.name;
        if (str != null) {
            computeSerializedSize += CodedOutput.computeStringSize(2, str);
        }
        NestedMessage nestedMessage = this.nestedMessage;
        return nestedMessage != null ? computeSerializedSize + CodedOutput.computeMessageSize(3, nestedMessage) : computeSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) throws CodedException {
        Integer num = this.id;
        if (num != null) {
            codedOutput.writeInt32(1, num);
        }
        String str = this.name;
        if (str != null) {
            codedOutput.writeString(2, str);
        }
        NestedMessage nestedMessage = this.nestedMessage;
        if (nestedMessage != null) {
            codedOutput.writeMessage(3, nestedMessage);
        }
        // Unknown fields kept from parsing are written after the known fields.
        super.writeTo(codedOutput);
    }

    @Override
    public final ProtoMessage mergeFrom(CodedInput codedInput) throws CodedException {
        while (true) {
            // Tags are the field number times 8 plus the wire type: 8 is field 1 as a varint, 18
            // is field 2 and 26 is field 3, both length-delimited. A tag of 0 means end of input.
            int tag = codedInput.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            // Any other tag is kept as unknown data; a false return stops parsing
                            // and returns what was read so far.
                            if (!handleUnknownField(codedInput, tag)) {
                                return this;
                            }
                        } else {
                            // A second field 3 in the input merges into the existing nested
                            // message instead of replacing it, while a repeated id or name simply
                            // overwrites the earlier value.
                            if (this.nestedMessage == null) {
                                this.nestedMessage = new NestedMessage();
                            }
                            codedInput.readMessage(this.nestedMessage);
                        }
                    } else {
                        this.name = codedInput.readString();
                    }
                } else {
                    this.id = codedInput.readInt32();
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResultInfo)) {
            return false;
        }
        ResultInfo resultInfo = (ResultInfo) obj;
        Integer num = this.id;
        if (num == null) {
            if (resultInfo.id != null) {
                return false;
            }
        } else if (!num.equals(resultInfo.id)) {
            return false;
        }
        String str = this.name;
        if (str == null) {
            if (resultInfo.name != null) {
                return false;
            }
        } else if (!str.equals(resultInfo.name)) {
            return false;
        }
        NestedMessage nestedMessage = this.nestedMessage;
        if (nestedMessage == null) {
            if (resultInfo.nestedMessage != null) {
                return false;
            }
        } else if (!nestedMessage.equals(resultInfo.nestedMessage)) {
            return false;
        }
        // Null and empty unknown fields are treated as equal.
        UnknownFields unknownFields2 = this.unknownFields;
        if (unknownFields2 != null && !unknownFields2.isEmpty()) {
            return this.unknownFields.equals(resultInfo.unknownFields);
        }
        UnknownFields unknownFields3 = resultInfo.unknownFields;
        return unknownFields3 == null || unknownFields3.isEmpty();
    }

    @Override
    public final int hashCode() {
        // Seeded from the class name, then each field is added and multiplied by 31; nulls and
        // empty unknown fields add 0, consistent with equals.
        int hashCode = (ResultInfo.class.getName().hashCode() + 527) * 31;
        Integer num = this.id;
        int i2 = 0;
        int intValue = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.name;
        int hashCode2 = (intValue + (str == null ? 0 : str.hashCode())) * 31;
        NestedMessage nestedMessage = this.nestedMessage;
        int hashCode3 = (hashCode2 + (nestedMessage == null ? 0 : nestedMessage.hashCode())) * 31;
        UnknownFields unknownFields = this.unknownFields;
        if (unknownFields != null && !unknownFields.isEmpty()) {
            i2 = this.unknownFields.hashCode();
        }
        return hashCode3 + i2;
    }
}
