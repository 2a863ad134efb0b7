package com.obsatro.pnd.maplib;

public final class R {
    private R() {
      // cannot touch me ;)
    }

    public static final class raw {
        private raw() {
            // cannot touch me ;)
        }

        public static final int fragment = 0x7f0d0001;
        public static final int ic_map_default_marker = 0x7f0d0002;
        public static final int vertex = 0x7f0d0003;
    }
}
