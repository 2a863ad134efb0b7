package com.obsatro.pnd.maplib;

/**
 * Version of the map library, "major.minor".
 */
public class Version {
    private final int mMajor;
    private final int mMinor;

    public Version(final int major, final int minor) {
        mMajor = major;
        mMinor = minor;
    }

    @Override
    public String toString() {
        return mMajor + "." + mMinor;
    }
}
