/*
 * Maps integer request ids to the callback objects passed into API calls, so that a reply carrying
 * a request id can be routed back to its callback. registerCallback hands out ids. Each ONESHOT
 * call gets a fresh id. REGISTER and UNREGISTER reuse the id of an entry that holds the very same
 * callback object: the entry is added on the first REGISTER and removed on UNREGISTER. getCallback
 * resolves an id and drops ONESHOT entries on their first lookup. Ids come from a static counter
 * shared by every instance, and 0 is kept free as the "no entry" marker.
 */
package com.obsatro.navapp.internals;

import com.obsatro.navui.api.NavAppInternalException;
import com.obsatro.navui.api.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Register callbacks so that when a Reply comes back from the API, the callback
 * can be fetched and called.
 * This way all callbacks arriving in the client should find a valid callback to return.
 */
public class ClientCallbackRegistry {

    private static final String TAG = "ClientCallbackRegistry";

    /* request-id starts from 1 for every re-start */
    private static int sRequestId = 0;
    /**
     * Keyed by request id; the stored type decides whether getCallback removes the entry.
     */
    private final Map<Integer, Callback> mCallbacks = new HashMap<Integer, Callback>();

    /**
     * Pre-increments, so the first id is 1; past Integer.MAX_VALUE the counter wraps to negative
     * ids and, on reaching 0, skips to 1, so 0 is never returned.
     */
    private static int getNewRequestId() {
        ++sRequestId;
        if (sRequestId == 0) {
            /* if overflow happens, skip 0 */
            ++sRequestId;
        }
        return sRequestId;
    }

    /**
     * Later replies for earlier ids then get null from getCallback; the static counter keeps
     * counting.
     */
    void close() {
        mCallbacks.clear();
    }

    /**
     * Returns null for an id with no entry, which the caller treats as an orphan reply.
     */
    Object getCallback(int requestId) {

        if (Log.V) {
            Log.v(TAG, "> getCallback() requestId[" + requestId + "]");
        }

        final Callback callback = mCallbacks.get(requestId);
        if (callback != null) {

            if (Log.V) {
                Log.v(TAG, "  Called API was '" + callback.mType + "'");
            }

            // A ONESHOT entry serves exactly one reply; a second reply with the same id finds
            // nothing.
            if (ApiType.Type.ONESHOT.equals(callback.mType)) {

                if (Log.V) {
                    Log.v(TAG, "  removing ONESHOT callback requestId[" + requestId + "]");
                }

                mCallbacks.remove(requestId);
            } else if (ApiType.Type.UNREGISTER.equals(callback.mType)) {
                throw new NavAppInternalException("An 'unregister' API should not reply - callback:"
                                                  + callback.mCallback.toString());
            }

            if (Log.V) {
                Log.v(TAG, "< getCallback() requestId[" + requestId + "]" +
                           " mCallbacks-size[" + mCallbacks.size() + "]");
            }

            // REGISTER entries stay, so every reply with that id reaches the same listener.
            return callback.mCallback;
        }

        return null;
    }

    int registerCallback(final ApiType methodApi, final Object callback) {

        final ApiType.Type apiType = methodApi.value();
        if (Log.V) {
            Log.v(TAG, "> registerCallback() type[" + apiType + "]");
        }

        // 0 stands for "no existing entry found" below, which relies on getNewRequestId never
        // yielding 0.
        int requestId = 0;
        if (ApiType.Type.ONESHOT.equals(apiType)) {
            requestId = getNewRequestId();
            if (Log.V) {
                Log.v(TAG, "  adding oneshot callback requestId[" + requestId + "]");
            }
            mCallbacks.put(requestId, new Callback(apiType, callback));
        } else if ((ApiType.Type.REGISTER.equals(apiType)) ||
                   (ApiType.Type.UNREGISTER.equals(apiType))) {
            /* Check if the callback exists */
            boolean isUnregister = ApiType.Type.UNREGISTER.equals(apiType);
            // Linear scan by reference identity, not equals(), and regardless of the type stored,
            // so two equal but distinct listeners get separate ids.
            for (Map.Entry<Integer, Callback> e : mCallbacks.entrySet()) {
                if (e.getValue().mCallback == callback) {
                    requestId = e.getKey();
                    if (Log.V) {
                        Log.v(TAG, "  found existing callback requestId[" + requestId + "]");
                    }
                    break;
                }
            }

            // Example: REGISTER of listener L gets id 5; a second REGISTER of L returns 5 without
            // adding; UNREGISTER of L returns 5 and removes it; another UNREGISTER of L throws.
            if (requestId == 0) {
                if (isUnregister) {
                    throw new IllegalArgumentException("Trying to unregister Listener " +
                                                       "that hasn't been registered");
                }

                requestId = getNewRequestId();
                if (Log.V) {
                    Log.v(TAG, "  adding callback for REGISTER requestId[" + requestId + "]");
                }

                mCallbacks.put(requestId, new Callback(apiType, callback));
            } else {
                if (isUnregister) {
                    if (Log.V) {
                        Log.v(TAG, "  removing callback for UNREGISTER requestId[" + requestId + "]");
                    }
                    mCallbacks.remove(requestId);
                }
            }

        } else {
            // Any ApiType.Type other than ONESHOT, REGISTER or UNREGISTER is rejected.
            throw new NavAppInternalException("Unkown ApiType[" + apiType + "]");
        }

        if (Log.V) {
            Log.v(TAG, "< registerCallback() type[" + apiType + "] requestId[" + requestId + "]" +
                       " mCallbacks-size[" + mCallbacks.size() + "]");
        }

        return requestId;
    }

    /**
     * The constructor rejects a null type or callback, so getCallback can read both fields without
     * null checks.
     */
    private static class Callback {
        final ApiType.Type mType;
        final Object mCallback;

        public Callback(final ApiType.Type type, final Object callback) {
            if (type==null) {
                throw new NavAppInternalException("Callback must have a type");
            }
            if (callback==null) {
                throw new NavAppInternalException("Callback must have a callback");
            }
            this.mType = type;
            this.mCallback = callback;
        }
    }
}
