/*
 * Exercises the lite message-set schema end to end (parsing bytes into an extendable message,
 * writing it back, sizing, equality, hashing, merging and freezing), along with flags, a memoizing
 * provider, an activity task and a byte-string view. Every schema() call builds a fresh
 * MessageSchema over the one registry field. An extension put into that registry partway through a
 * test therefore changes how later schema() calls in that test merge and write. parse() hands its
 * own extension context to the parser, separate from that registry.
 */
package core.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class CoreProtoTest {
    private final ExtensionRegistryLite registry = new ExtensionRegistryLite();

    private MessageSchema<GeneratedMessage.ExtendableMessage> schema() {
        return MessageSchema.create(new UnknownFieldSetLiteSchema(), new ExtensionSchemaLite(), registry);
    }

    /**
     * Narrows each int to a byte so byte tables can be written as int literals mixed with chars.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Creates an empty message and merges the whole array into it; a malformed array surfaces as
     * whatever exception the merge throws, which badInputIsRefused relies on.
     */
    private GeneratedMessage.ExtendableMessage parse(byte[] data, ExtensionRegistryLite context) throws Exception {
        GeneratedMessage.ExtendableMessage message = schema().newInstance();
        schema().mergeFromBytes(message, data, 0, data.length, new ParserContext(context));
        return message;
    }

    /**
     * Uses the string's char count as the byte length, which matches the encoded bytes only for
     * ASCII text such as these literals.
     */
    private static ByteString string(String text) {
        return new ByteString(text.getBytes(), 0, text.length());
    }

    private static final byte[] MESSAGE_SET = bytes(
            11, 16, 5, 26, 2, 'h', 'i', 35, 8, 1, 36, 12, // item: type 5, "hi", a group inside skipped
            32, 7,                                       // field 4 varint: skipped
            26, 2, 'x', 'y');                            // field 3 bytes: kept as it is

    @Test
    public void flagsComeFromTheSettingsFileOnce() {
        assertTrue(ConfigFlags.isFeatureOne());
        assertFalse(ConfigFlags.isFeatureTwo());
        assertTrue(ExperimentFlags.isEnabled());
        // A one-element array is a counter the lambda may change; the second get() still returning
        // 1 shows the supplier ran only once.
        int[] calls = {0};
        Provider<Integer> memoized = Providers.memoize(() -> ++calls[0]);
        assertEquals(1, (int) memoized.get());
        assertEquals(1, (int) memoized.get());
    }

    @Test
    public void activityTaskHandsTheServiceTheWrappedActivity() {
        Object[] seen = new Object[3];
        // The stub records what the proxy hands the service, so the test can check that the
        // activity arrives wrapped and the callback and timestamp pass through as given.
        ServiceProxy proxy = new ServiceProxy((activity, callback, timestamp) -> {
            seen[0] = activity;
            seen[1] = callback;
            seen[2] = timestamp;
        });
        Callback callback = new Callback() {
        };
        ActivityTask task = new ActivityTask(new ServiceProxy.TaskOwner(proxy), new Activity(), callback);
        task.run();
        assertTrue(seen[0] instanceof ObjectWrapper);
        assertSame(callback, seen[1]);
        assertEquals(task.timestamp, seen[2]);
    }

    @Test
    public void byteStringViewReadsTheBuffer() {
        // Offset 1 and length 2 over {1, 2, 3} give a two-byte view of {2, 3}, so index 1 reads 3.
        ByteStringView view = new ByteStringView(new ByteString(bytes(1, 2, 3), 1, 2));
        assertEquals(2, view.size());
        assertEquals(3, view.byteAt(1));
    }

    @Test
    public void messageSetItemsParseWriteAndCompare() throws Exception {
        GeneratedMessage.ExtendableMessage message = parse(MESSAGE_SET, null);
        // Only two entries survive, in input order: the item's payload under tag 42 and the plain
        // bytes field under tag 26.
        assertEquals(Arrays.asList(42, 26), message.unknownFields.tags);
        assertEquals(Arrays.asList(string("hi"), string("xy")), message.unknownFields.values);
        assertTrue(UnknownFieldSetLite.getDefaultInstance().tags.isEmpty());
        assertTrue(schema().isInitialized(message));

        Writer writer = new Writer();
        schema().writeTo(message, writer);
        byte[] written = writer.toByteArray();
        // The size computed without writing must equal the bytes actually written, and re-parsing
        // those bytes must give an equal message with the same hash.
        assertEquals(written.length, schema().getSerializedSize(message));
        GeneratedMessage.ExtendableMessage again = parse(written, null);
        assertTrue(schema().equalsMessage(message, again));
        assertEquals(schema().hashCode(message), schema().hashCode(again));
        assertFalse(schema().equalsMessage(message, schema().newInstance()));
    }

    @Test
    public void badInputIsRefused() throws Exception {
        // Each of these cut-short arrays must make parse throw InvalidProtocolBufferException;
        // reaching fail() means a partial message was accepted.
        byte[][] truncated = {bytes(11, 16, 5, 26, 9, 'h', 12), bytes(26, 5, 'x'), bytes(11, 16), bytes(11, 35, 8, 1)};
        for (byte[] data : truncated) {
            try {
                parse(data, null);
                fail();
            } catch (InvalidProtocolBufferException expected) {
            }
        }
        // With extension 5 registered as a message in the parser's own context, the item that
        // parsed as unknown data above is routed to that extension instead and refused with
        // UnsupportedOperationException.
        ExtensionRegistryLite context = new ExtensionRegistryLite();
        context.extensions.put(5, new GeneratedMessage.Extension(new FieldDescriptor(5, FieldType.MESSAGE, false, false)));
        try {
            parse(MESSAGE_SET, context);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void extensionsAreWrittenFirstAndMustBeSingularMessages() throws Exception {
        // Registering 7 in the shared registry makes every later schema() call in this test know
        // that extension; 9 stays unregistered yet is still written.
        registry.extensions.put(7, new GeneratedMessage.Extension(new FieldDescriptor(7, FieldType.MESSAGE, false, false)));
        GeneratedMessage.ExtendableMessage message = schema().newInstance();
        message.unknownFields = parse(bytes(26, 1, 'z'), null).unknownFields;
        message.extensions.setField(new FieldDescriptor(9, FieldType.MESSAGE, false, false), new LazyEntry.Field(string("b")));
        message.extensions.setField(new FieldDescriptor(7, FieldType.MESSAGE, false, false), string("a"));
        Writer writer = new Writer();
        schema().writeTo(message, writer);
        // Both extensions come out before the unknown field, and 7 comes ahead of 9 although 9 was
        // set first; the three entries are seven bytes each, which gives the size of 21 checked
        // next.
        assertEquals(Arrays.toString(bytes(11, 16, 7, 26, 1, 'a', 12, 11, 16, 9, 26, 1, 'b', 12, 11, 16, 3, 26, 1, 'z', 12)),
                Arrays.toString(writer.toByteArray()));
        assertEquals(21, schema().getSerializedSize(message));

        GeneratedMessage.ExtendableMessage other = schema().newInstance();
        // An INT32 extension changes the hash, but writing it is refused with
        // IllegalStateException because only singular message extensions can be written.
        other.extensions.setField(new FieldDescriptor(8, FieldType.INT32, false, false), string("c"));
        assertNotEquals(schema().hashCode(message), schema().hashCode(other));
        try {
            schema().writeTo(other, new Writer());
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void mergeAppendsUnknownFieldsAndTakesExtensionsOnlyWhenRegistered() throws Exception {
        GeneratedMessage.ExtendableMessage message = parse(bytes(26, 1, 'a'), null);
        GeneratedMessage.ExtendableMessage other = schema().newInstance();
        other.unknownFields = parse(bytes(34, 1, 'b'), null).unknownFields;
        other.extensions.setField(new FieldDescriptor(7, FieldType.MESSAGE, false, false), string("e"));
        GeneratedMessage.ExtendableMessage target = schema().newInstance();
        // Merging appends unknown fields in merge order, giving tags 26 then 34; extension 7 is
        // dropped because the registry does not yet hold it.
        schema().mergeFields(target, message);
        schema().mergeFields(target, other);
        assertEquals(Arrays.asList(26, 34), target.unknownFields.tags);
        assertFalse(target.extensions.iterator().hasNext());
        assertTrue(schema().equalsMessage(target, parse(bytes(26, 1, 'a', 34, 1, 'b'), null)));

        // Once 7 is registered, merging the same source again brings the extension across, both
        // into target and into the parsed message.
        registry.extensions.put(7, new GeneratedMessage.Extension(new FieldDescriptor(7, FieldType.MESSAGE, false, false)));
        schema().mergeFields(target, other);
        assertNotNull(target.extensions.iterator().next());
        schema().mergeFields(message, other);
        assertTrue(message.extensions.iterator().hasNext());
        // After makeImmutable, the unknown-field set rejects additions with
        // UnsupportedOperationException.
        schema().makeImmutable(target);
        try {
            target.unknownFields.addField(26, string("c"));
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
