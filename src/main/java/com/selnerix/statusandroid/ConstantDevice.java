package com.selnerix.statusandroid;

public class ConstantDevice
{
    /**
     * Screen size class constants, used as indexes into the per-size arrays in DevDefines.
     */
    public static final int screenSizeLow = 0;
    public static final int screenSizeMid = 1;
    public static final int screenSizeHigh = 2;

    /**
     * Each array is indexed by screenSizeLow, screenSizeMid or screenSizeHigh, so it must keep
     * exactly three entries in that order.
     */
    public static class DevDefines
    {
        public static final int[] maxStatusChars = {350, 60, 80}; // MaxLength of statustext
        public static final int[] taskListTextSize = {21, 30, 35}; // TextSize of TaskList
        public static final boolean[] task2Line = {false, true, true}; // Show 2 entire lines in Task
        public static final boolean[] task3Line = {false, false, true}; // Show 3 entire lines in Task
    }
}
