/*
 * Checks that each message's computed size, written bytes and parsed fields agree, using message
 * equality for the round trip. write sizes the buffer exactly and read merges into a fresh
 * instance. The tests cover edge values, repeated and nested messages, unknown fields and
 * out-of-range input.
 */
package app.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** The proto messages written with CodedOutput and read back with CodedInput. */
public class ProtoRoundTripTest {

    private static byte[] write(ProtoMessage message) throws CodedException {
        byte[] bytes = new byte[message.getSerializedSize()];
        CodedOutput output = CodedOutput.newInstance(bytes, bytes.length);
        message.writeTo(output);
        // Because the buffer is sized from getSerializedSize, finding nothing left proves the size
        // matches the bytes actually written.
        assertEquals("size computed = bytes written", 0, output.buffer.remaining());
        return bytes;
    }

    private static <M extends ProtoMessage> M read(M message, byte[] bytes) throws CodedException {
        message.mergeFrom(new CodedInput(bytes, 0, bytes.length));
        return message;
    }

    @Test
    public void messagesSurviveWriteAndRead() throws CodedException {
        ValueRecord record = new ValueRecord();
        // Edge values: a negative long, non-ASCII UTF-8 text, an empty string, the largest long
        // and a double far beyond float range.
        record.timestamp = -1L;
        record.name = "온도 sensor";
        record.label = "";
        record.count = Long.MAX_VALUE;
        record.ratio = 0.25f;
        record.weight = -1e300;
        assertEquals(record, read(new ValueRecord(), write(record)));

        ResultInfo first = new ResultInfo();
        first.id = -5;
        first.name = "a";
        first.nestedMessage = new NestedMessage();
        // Only its id is set, and first's nested message is empty, so unset fields must come back
        // unset.
        ResultInfo second = new ResultInfo();
        second.id = 300;
        SettingsProto settings = new SettingsProto();
        settings.version = 2;
        settings.items = new ResultInfo[]{first, second};
        settings.entries = new InspectionItemClickListener[]{new InspectionItemClickListener()};
        SettingsProto back = read(new SettingsProto(), write(settings));
        assertEquals(settings, back);
        assertEquals(2, back.items.length);
        assertEquals(Integer.valueOf(-5), back.items[0].id);
    }

    @Test
    public void unknownFieldsAndBadEnumValuesAreKeptAndWrittenBack() throws CodedException {
        byte[] bytes = new byte[64];
        CodedOutput output = CodedOutput.newInstance(bytes, bytes.length);
        output.writeInt32(1, 7);            // not a ComparisonType (0..4)
        output.writeString(3, "x");
        output.writeInt64(9, 123456789L);   // no such field
        output.writeDouble(10, 2.5);
        // Trims the 64-byte scratch buffer to what was written.
        byte[] input = Arrays.copyOf(bytes, output.buffer.position());

        ComparisonFilter filter = read(new ComparisonFilter(), input);
        // The out-of-range enum value leaves the field null but is kept with the unknown fields,
        // as the rewritten bytes below show.
        assertNull(filter.comparisonType);
        assertEquals("x", filter.comparisonValue);
        // known fields first, then the kept ones by field number
        byte[] expected = new byte[input.length];
        CodedOutput reordered = CodedOutput.newInstance(expected, expected.length);
        reordered.writeString(3, "x");
        reordered.writeInt32(1, 7);
        reordered.writeInt64(9, 123456789L);
        reordered.writeDouble(10, 2.5);
        assertArrayEquals(expected, write(filter));
        assertEquals(filter, read(new ComparisonFilter(), write(filter)));
    }

    @Test
    public void truncatedInputAndFullBufferFail() throws CodedException {
        ValueRecord record = new ValueRecord();
        record.name = "truncated";
        byte[] bytes = write(record);
        try {
            // Dropping the last byte cuts the name string short, so reading must throw rather than
            // return partial data.
            read(new ValueRecord(), Arrays.copyOf(bytes, bytes.length - 1));
            fail("read past the end");
        } catch (CodedException expected) {
        }
        try {
            // The name alone needs a tag, a length and nine bytes, more than four.
            record.writeTo(CodedOutput.newInstance(new byte[4], 4));
            fail("wrote past the end");
        } catch (CodedException expected) {
        }
    }
}
