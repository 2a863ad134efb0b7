/*
 * Looks up app strings either by resource id or by resource name; lookups by name use a name-to-id
 * map that is filled from the generated R.string fields on first use.
 */
package com.selnerix.utils;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.R;
import com.selnerix.statusandroid.Tools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Translate {
    public static class Translations {
        /**
         * Filled only once, by checkInit.
         */
        static Map<String, Integer> strMap = new HashMap<String, Integer>();//name -> res

        private static void checkInit() {
            // A non-empty map means it has already been built; otherwise every R.string field name
            // is resolved through getIdentifier for this package.
            if (strMap.size() > 0) {
                return;
            }
            strMap.clear();
            Field[] fields = R.string.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                int lResourceId =
                        MainActivity.mainActivity.getResources().getIdentifier(fields[i].getName(),
                                "string", MainActivity.mainActivity.getPackageName());
                String key = fields[i].getName();
                strMap.put(key, lResourceId);
            }
        }

        public static String getString(int v) {
            try {
                return MainActivity.mainActivity.getString(v);
            } catch (Exception e) {
                Tools.handleException(e);
                // If the lookup fails, the numeric id is returned as text.
                return Tools.toString(v);
            }
        }

        public static String getString(String v) {
            try {
                checkInit();
                // An unknown name comes back unchanged, so "abc" returns "abc".
                if (!strMap.containsKey(v)) {
                    return v;
                }
                return MainActivity.mainActivity.getString(strMap.get(v));
            } catch (Exception e) {
                Tools.handleException(e);
                return v;
            }
        }
    }
}
