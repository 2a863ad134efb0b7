/*
 * Encodes a JSONObject tree into a Parcel as typed binary values and decodes it back. Every value
 * is a one-byte type tag followed by its payload. Objects carry an int pair count followed by key
 * strings and values, and arrays carry an int length followed by values, with both nesting
 * recursively. writeJSON and readJSON are the entry points and must be used as a pair, because the
 * reader relies on the writer's exact byte order.
 */
package com.obsatro.navui.api;

import android.os.Parcel;

import com.obsatro.navui.api.util.Log;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class used for serializing and deserializing messages of type <code>JSONObject</code> to
 * be sent between the API client application and its service, as an alternative to
 * <code>JSONObject.toString()</code> and <code>JSONObject(String sourceJSON)</code>.
 */
final class BinaryProtocol {

    private static final String TAG = "BinaryProtocol";

    /**
     * Tag numbers shared by reader and writer; both sides of a Binder exchange must use the same
     * values or every later read goes out of step.
     */
    private static final byte TYPE_NULL        = 0;
    private static final byte TYPE_INTEGER     = 1;
    private static final byte TYPE_LONG        = 2;
    private static final byte TYPE_SHORT       = 3;
    private static final byte TYPE_FLOAT       = 4;
    private static final byte TYPE_DOUBLE      = 5;
    private static final byte TYPE_BOOLEAN     = 6;
    private static final byte TYPE_ENUM        = 7;
    private static final byte TYPE_STRING      = 8;
    private static final byte TYPE_JSON_OBJECT = 9;
    private static final byte TYPE_JSON_ARRAY = 10;

    /**
     * Worked example: {"a":1,"b":"x"} is read as tag 9, count 2, then "a", tag 1, int 1, then "b",
     * tag 8, "x".
     */
    private static JSONObject internalReadJSON(final Parcel input) throws JSONException {
        final JSONObject result = new JSONObject();

        // Read a byte to know the object type for the JSON message header
        final byte typeObject = input.readByte();
        // A wrong first byte means the stream is not positioned at an object, so reading stops
        // instead of producing garbage.
        if (typeObject != TYPE_JSON_OBJECT) {
            throw new IllegalStateException("Protocol error while reading from input stream."
                    + " Expected TYPE_JSON_OBJECT but found " + typeObject);
        }

        // Read the number of fields or properties to be read
        final int numFields = input.readInt();

        // Read each property (key-value pair) and insert into result
        for (int i = 0; i < numFields; i++) {
            final String key = input.readString();
            // Values are read recursively, so nested objects and arrays consume their whole
            // subtree before the next key is read.
            final Object value = internalReadObject(input);
            // A repeated key replaces the earlier value, so the result can hold fewer pairs than
            // numFields.
            result.put(key, value);
        }

        return result;
    }

    private static Object internalReadObject(final Parcel input) throws JSONException {
        Object result = null;
        // Read a byte to know the object's data type from the stream
        final byte dataType = input.readByte();
        switch (dataType) {
            case TYPE_NULL: {
                // A TYPE_NULL value comes back as JSONObject.NULL, never as Java null, even when
                // the writer was given a Java null.
                result = JSONObject.NULL;
                break;
            }
            case TYPE_INTEGER: {
                result = input.readInt();
                break;
            }
            case TYPE_LONG: {
                result = input.readLong();
                break;
            }
            case TYPE_SHORT: {
                // Shorts are stored as 32 bit ints
                result = (short) input.readInt();
                break;
            }
            case TYPE_FLOAT: {
                result = input.readFloat();
                break;
            }
            case TYPE_DOUBLE: {
                result = input.readDouble();
                break;
            }
            case TYPE_BOOLEAN: {
                // Only the byte 1 reads as true; any other byte reads as false.
                result = (input.readByte() == 1) ? Boolean.TRUE : Boolean.FALSE;
                break;
            }
            case TYPE_ENUM: {
                // Two strings are consumed: the first is read and discarded, and the second
                // becomes the value as a plain String. The writer below never emits this tag,
                // because it writes enums as TYPE_STRING.
                input.readString();  // enum type, not used
                result = input.readString();
                break;
            }
            case TYPE_STRING: {
                result = input.readString();
                break;
            }
            case TYPE_JSON_OBJECT: {
                // Nested objects carry their tag twice: once as this value tag and once as the
                // header that internalReadJSON checks again. The writer emits both, so the pair
                // must change together.
                result = internalReadJSON(input);
                break;
            }
            case TYPE_JSON_ARRAY: {
                final int size = input.readInt();
                final JSONArray array = new JSONArray();
                for (int i = 0; i < size; i++) {
                    // Elements are placed at their index in stream order, so the array keeps the
                    // writer's order.
                    array.put(i, internalReadObject(input));
                }
                result = array;
                break;
            }
            default: {
                // The rest of the stream cannot be interpreted, so fail right away
                throw new IllegalArgumentException("Unsupported data type while reading from input stream: " + dataType);
            }
        }

        return result;
    }

    private static void internalWriteJSON(final Parcel output, final JSONObject data) throws JSONException {
        // The pair count comes from length() before the keys are walked, so the object must not
        // change while it is being written, or the count and the pairs would disagree.
        final Iterator<String> keysIterator = data.keys();

        // Write a byte to identify the object type for the JSON header message
        output.writeByte(TYPE_JSON_OBJECT);

        // Write the number of fields/properties to be written to the stream
        output.writeInt(data.length());

        // Write each property (key-value pair)
        while (keysIterator.hasNext()) {
            final String key = keysIterator.next();
            output.writeString(key);
            final Object value = data.get(key);
            // Each value goes through the same tag dispatch, which recurses for nested objects and
            // arrays.
            internalWriteObject(output, value);
        }
    }

    private static void internalWriteObject(final Parcel output, final Object value) throws JSONException {
        // Java null and JSONObject.NULL both become a bare tag with no payload.
        if ((value == null) || (value == JSONObject.NULL)) {
            // Write a byte to identify the value type. Nothing else is required
            output.writeByte(TYPE_NULL);
            return;
        } else if (value instanceof Integer) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_INTEGER);
            output.writeInt((Integer) value);
            return;
        } else if (value instanceof Long) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_LONG);
            output.writeLong((Long) value);
            return;
        } else if (value instanceof Short) {
            // Write a byte to identify the value type and the actual data.
            // The short is written as a 32 bit int; its own type tells the reader to cast it back
            output.writeByte(TYPE_SHORT);
            // For example, the short -5 is written as the int -5, and the reader casts it back to
            // a Short.
            output.writeInt(((Short) value).intValue());
            return;
        } else if (value instanceof Float) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_FLOAT);
            output.writeFloat((Float) value);
            return;
        } else if (value instanceof Double) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_DOUBLE);
            output.writeDouble((Double) value);
            return;
        } else if (value instanceof Boolean) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_BOOLEAN);
            // True is written as 1 and false as 0, matching the reader's test for 1.
            output.writeByte((byte) (((Boolean) value).booleanValue() ? 1 : 0));
            return;
        } else if (value instanceof Enum<?>) {
            // Enums are written as plain strings, using their string representation
            output.writeByte(TYPE_STRING);
            // The enum's string form is sent, so the reader gets a String, not the enum constant.
            output.writeString(value.toString());
            return;
        } else if (value instanceof String) {
            // Write a byte to identify the value type and the actual data
            output.writeByte(TYPE_STRING);
            output.writeString((String) value);
            return;
        } else if (value instanceof JSONObject) {
            // Write a byte to identify the value type and then recursively serialize into the stream
            output.writeByte(TYPE_JSON_OBJECT);
            // This tag is followed by another TYPE_JSON_OBJECT written by internalWriteJSON,
            // matching the double read on the other side.
            internalWriteJSON(output, (JSONObject) value);
            return;
        } else if (value instanceof JSONArray) {
            // Write a byte to identify the value type and then recursively serialize into the stream
            final JSONArray array = (JSONArray) value;
            final int size = array.length();
            // Tag, then length, then each element, in the same order the TYPE_JSON_ARRAY case
            // reads them.
            output.writeByte(TYPE_JSON_ARRAY);
            output.writeInt(size);
            for (int i = 0; i < size; i++) {
                internalWriteObject(output, array.get(i));
            }
            return;
        } else {
            // Otherwise an exception is thrown
            throw new IllegalArgumentException("Unsupported data type while writing to output stream: " + value.getClass().getName());
        }
    }

    /**
     * Reads and creates a new <code>JSONObject</code> from the contents of the stream. This call is complementary to
     * <code>writeJSON(Parcel, JSONObject)</code>.
     *
     * @param input Stream to read from.
     * @return An instance of a <code>JSONObject</code> with the contents of the stream.
     * @see #writeJSON(Parcel, JSONObject)
     */
    static JSONObject readJSON(final Parcel input) throws JSONException {
        // Rejected up front, before any logging or reading touches the parcel.
        if (input == null) {
            throw new NullPointerException("Input parcel cannot be null");
        }
        if (Log.V) {
            // dataSize is the whole parcel, including bytes before the current position, so it can
            // exceed what this message uses.
            Log.v(TAG, "Data available in input parcel (bytes): " + input.dataSize());
        }
        // The parcel must be positioned at the top-level object's tag, which ApiMessage ensures by
        // reading its header string first.
        return internalReadJSON(input);
    }

    /**
     * Writes the contents of the provided <code>JSONObject</code> into an output stream. This call is complementary to
     * <code>readJSON(Parcel)</code>.
     *
     * @param output Stream to write the <code>JSONObject</code> contents to.
     * @param data Object with the information to be stored in the stream.
     * @see #readJSON(Parcel)
     */
    static void writeJSON(final Parcel output, final JSONObject data) throws JSONException {
        if (output == null) {
            throw new NullPointerException("Output parcel cannot be null");
        }
        // A null top-level object is rejected here, while null values inside it are written as
        // TYPE_NULL.
        if (data == null) {
            throw new NullPointerException("JSONObject cannot be null");
        }

        // The top-level object gets a single tag from internalWriteJSON, unlike nested objects,
        // which get two.
        internalWriteJSON(output, data);

        if (Log.V) {
            Log.v(TAG, "Data written to output parcel (bytes): " + output.dataSize());
        }
    }

}
