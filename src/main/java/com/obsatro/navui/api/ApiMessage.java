/*
 * Moves a JSONObject across Binder in one of two encodings, chosen by the client API level. Level
 * 5 and above writes the "@1" header followed by BinaryProtocol data, while lower levels write the
 * JSON text as one string. The reader tells the two apart from that first string alone. JSON
 * object text always starts with a brace, so it can never equal the header. A message read back
 * records level 5 or 0, so writing it again keeps the encoding it arrived in.
 */
package com.obsatro.navui.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for JSON messages sent between the Api service and the client application.
 * <p>
 * The binary protocol is used for sending messages to the API service when the API version
 * is at least 5.
 */
public class ApiMessage implements Parcelable {

    // Magic header identifying the use of the binary (faster) serialization protocol.
    // See {@link com.obsatro.navui.api.BinaryProtocol BinaryProtocol} class
    private static final String PREFIX_BINARY_PROTOCOL = "@1";

    /**
     * Container of the JSON message to be parcelled and to be sent.
     */
    private final JSONObject mJSONObject;
    /**
     * Used only by writeToParcel to choose the encoding; any value of 5 or more selects the binary
     * form.
     */
    private final int mClientApiLevel;

    /**
     * Creates a new empty ApiMessage.
     */
    public ApiMessage() {
        mJSONObject = new JSONObject();
        // Level 0 makes an empty message use the text encoding.
        mClientApiLevel = 0;
    }

    /**
     * Creates a new ApiMessage with the provided <code>JSONObject</code> and parcelled using the
     * provided API level. If the provided <code>clientApiLevel</code> is less than 5, this message
     * is parcelled using the legacy serialization protocol. Otherwise the new (binary) protocol is
     * used.
     *
     * @param jsonObject Object to be sent.
     * @param clientApiLevel API level used to create and serialize this object.
     */
    public ApiMessage(final JSONObject jsonObject, final int clientApiLevel) {
        mJSONObject = jsonObject;
        mClientApiLevel = clientApiLevel;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshalled
     *         by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the JSON message.
     *
     * @return The JSON message held in this object.
     */
    public JSONObject getObject() {
        return mJSONObject;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // For example, a level of 4 writes the text form and a level of 5 or 7 writes the header
        // plus binary data.
        if (mClientApiLevel >= 5) {
            try {
                // The header must come first, because createFromParcel reads one string before
                // deciding how to decode the rest.
                dest.writeString(PREFIX_BINARY_PROTOCOL);
                BinaryProtocol.writeJSON(dest, mJSONObject);
            }  catch (final JSONException e) {
                // TODO: handle properly
                e.printStackTrace();
            }
        } else {
            dest.writeString(mJSONObject.toString());
        }
    }

    /**
     * Factory object used to recreate this Parcelable object rather than any subclass.
     * The serialization protocol used is detected from the magic header of the parcel.
     */
    public static final Parcelable.Creator<ApiMessage> CREATOR = new Parcelable.Creator<ApiMessage>() {

        @Override
        public ApiMessage createFromParcel(final Parcel source) {
            ApiMessage apiMessage = null;
            try {
                final String sourceString = source.readString();
                // Detect which protocol has been used (by inspecting the magic header).
                if (sourceString.equals(PREFIX_BINARY_PROTOCOL)) {
                    // The parcel position is now just after the header, where BinaryProtocol
                    // expects its object tag.
                    final JSONObject jsonObject = BinaryProtocol.readJSON(source);
                    apiMessage = new ApiMessage(jsonObject, 5);
                } else {
                    // Any string other than the header is parsed as JSON text; malformed text
                    // raises JSONException and ends in null.
                    final JSONObject jsonObject = new JSONObject(sourceString);
                    apiMessage = new ApiMessage(jsonObject, 0);  // Default to API level 0 (legacy protocol)
                }
            } catch (final JSONException e) {
                // TODO: handle properly
                apiMessage = null;
                e.printStackTrace();
            }
            // Null when decoding failed, so code receiving messages through CREATOR has to allow
            // for a null result.
            return apiMessage;
        }

        @Override
        public ApiMessage[] newArray(final int size) {
            return new ApiMessage[size];
        }
    };

}
