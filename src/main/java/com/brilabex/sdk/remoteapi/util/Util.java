package com.brilabex.sdk.remoteapi.util;

import java.util.ArrayList;
import java.util.Arrays;

public class Util {

    private Util() {
    }

    /**
     * Returns new {@link ArrayList} containing elements from specified array. If
     * {@code array} is null an empty list will be returned.
     * 
     * @param array
     *            Array of Objects
     * @return {@link ArrayList} with elements of specified array or empty {@link ArrayList}.
     */
    public static <E> ArrayList<E> asArrayList(E[] array) {
        // A null array gives an empty list, never null; a non-null array is copied, so the result
        // can grow independently of the array.
        if (array != null) {
            return new ArrayList<E>(Arrays.asList(array));
        }
        return new ArrayList<E>();
    }

}
