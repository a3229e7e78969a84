/*
 * Protobuf-style message with an optional int version in field 1 and two repeated message fields,
 * items in field 2 and entries in field 3, alongside what ProtoBase keeps. computeSerializedSize
 * and writeTo walk the fields in the same order and skip null elements, so the computed size
 * matches what is written. mergeFrom appends to the existing arrays instead of replacing them.
 * equals and hashCode treat null and empty unknown fields alike.
 */
package app.analytics;

import app.util.SafeParcelUtils;

public final class SettingsProto extends ProtoBase<SettingsProto> {
    public static volatile SettingsProto[] cachedArray;
    public InspectionItemClickListener[] entries;
    public ResultInfo[] items;
    /**
     * Null means field 1 is absent, so it is neither sized nor written.
     */
    public Integer version = null;

    public SettingsProto() {
        // Empty arrays are shared and created lazily under the common lock
        if (ResultInfo.emptyArray == null) {
            // The null test is repeated inside the lock, so only one shared empty array is created
            // even when two threads race.
            synchronized (ArrayUtil.LOCK) {
                if (ResultInfo.emptyArray == null) {
                    ResultInfo.emptyArray = new ResultInfo[0];
                }
            }
        }
        // Both arrays start as the shared zero-length arrays rather than null, so a fresh message
        // has no items or entries.
        this.items = ResultInfo.emptyArray;
        if (InspectionItemClickListener.emptyArray == null) {
            synchronized (ArrayUtil.LOCK) {
                if (InspectionItemClickListener.emptyArray == null) {
                    InspectionItemClickListener.emptyArray = new InspectionItemClickListener[0];
                }
            }
        }
        this.entries = InspectionItemClickListener.emptyArray;
        this.unknownFields = null;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        // Starts from ProtoBase's own size, then adds each field that is present.
        int computeSerializedSize = super.computeSerializedSize();
        if (this.version != null) {
            computeSerializedSize += CodedOutput.computeInt32Size(1, this.version.intValue());
        }
        // Null elements add nothing here, matching writeTo, which skips them too.
        if (this.items != null && this.items.length > 0) {
            int i = computeSerializedSize;
            for (int i2 = 0; i2 < this.items.length; i2++) {
                ResultInfo resultInfo = this.items[i2];
                if (resultInfo != null) {
                    i += CodedOutput.computeMessageSize(2, resultInfo);
                }
            }
            computeSerializedSize = i;
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i3 = 0; i3 < this.entries.length; i3++) {
                InspectionItemClickListener inspectionItemClickListener = this.entries[i3];
                if (inspectionItemClickListener != null) {
                    computeSerializedSize += CodedOutput.computeMessageSize(3, inspectionItemClickListener);
                }
            }
        }
        return computeSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutput codedWriter) throws CodedException {
        // Fields are written in number order 1, 2, 3, with ProtoBase's part last.
        if (this.version != null) {
            codedWriter.writeInt32(1, this.version.intValue());
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                ResultInfo resultInfo = this.items[i];
                if (resultInfo != null) {
                    codedWriter.writeMessage(2, resultInfo);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i2 = 0; i2 < this.entries.length; i2++) {
                InspectionItemClickListener inspectionItemClickListener = this.entries[i2];
                if (inspectionItemClickListener != null) {
                    codedWriter.writeMessage(3, inspectionItemClickListener);
                }
            }
        }
        super.writeTo(codedWriter);
    }

    @Override
    public final ProtoMessage mergeFrom(CodedInput codedReader) throws CodedException {
        while (true) {
            // Each tag is field number times 8 plus wire type: 8 is field 1 as varint, 18 and 26
            // are fields 2 and 3 length-delimited, and 0 ends the input.
            int readTag = codedReader.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 8:
                    this.version = Integer.valueOf(codedReader.readInt32());
                    continue;
                case 18: {
                    // readRepeatedCount supplies how many field-2 messages to read in this run.
                    int count = SafeParcelUtils.readRepeatedCount(codedReader, 18);
                    int length = this.items == null ? 0 : this.items.length;
                    // New elements are appended after the existing ones: with 2 items and a count
                    // of 3, the array has 5 slots, indexes 0 and 1 are copied and 2 to 4 are read.
                    ResultInfo[] obj = new ResultInfo[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, obj, 0, length);
                    }
                    // Every message but the last is followed by readTag to consume the next
                    // field-2 tag; the tag after the last message is left for the outer loop.
                    while (length < obj.length - 1) {
                        obj[length] = new ResultInfo();
                        codedReader.readMessage(obj[length]);
                        codedReader.readTag();
                        length++;
                    }
                    ResultInfo obj2 = new ResultInfo();
                    obj[length] = obj2;
                    codedReader.readMessage(obj2);
                    this.items = obj;
                    continue;
                }
                case 26: {
                    int count = SafeParcelUtils.readRepeatedCount(codedReader, 26);
                    int length2 = this.entries == null ? 0 : this.entries.length;
                    // Same append pattern as items, applied to field 3.
                    InspectionItemClickListener[] obj3 = new InspectionItemClickListener[(count + length2)];
                    if (length2 != 0) {
                        System.arraycopy(this.entries, 0, obj3, 0, length2);
                    }
                    while (length2 < obj3.length - 1) {
                        obj3[length2] = new InspectionItemClickListener();
                        codedReader.readMessage(obj3[length2]);
                        codedReader.readTag();
                        length2++;
                    }
                    InspectionItemClickListener obj4 = new InspectionItemClickListener();
                    obj3[length2] = obj4;
                    codedReader.readMessage(obj4);
                    this.entries = obj3;
                    continue;
                }
                default:
                    // Unrecognised tags are stored; parsing stops if handleUnknownField rejects
                    // one.
                    if (!handleUnknownField(codedReader, readTag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsProto)) {
            return false;
        }
        SettingsProto other = (SettingsProto) obj;
        // A null version equals only another null version.
        if (this.version == null) {
            if (other.version != null) {
                return false;
            }
        } else if (!this.version.equals(other.version)) {
            return false;
        }
        if (!ArrayUtil.objectArraysEqual(this.items, other.items)) {
            return false;
        }
        if (!ArrayUtil.objectArraysEqual(this.entries, other.entries)) {
            return false;
        }
        // A null unknown-field set and an empty one compare equal in either direction.
        if (this.unknownFields == null || this.unknownFields.isEmpty()) {
            return other.unknownFields == null || other.unknownFields.isEmpty();
        } else {
            return this.unknownFields.equals(other.unknownFields);
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // The class name, version, items and entries are folded in with factor 31, and a null
        // version contributes 0.
        int hashCode = (((((((SettingsProto.class.getName().hashCode() + 527) * 31) + (this.version == null ? 0 : this.version.hashCode())) * 31) + ArrayUtil.objectArrayHash(this.items)) * 31) + ArrayUtil.objectArrayHash(this.entries)) * 31;
        // Null and empty unknown fields both add 0, consistent with equals.
        if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
            i = this.unknownFields.hashCode();
        }
        return hashCode + i;
    }
}
