package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

/**
 * RoadInfo.
 *
 */
public class RoadInfo
{
    /** Road offset. */
	private int lRoadOffset;
    /** Road flags. */
	private int lRoadFlags;
    /** Iso country code. */
	private String strIsoCode;

	/**
	 * Default constructor.
	 */
	public RoadInfo()
	{
		// Offset is -1, flags are 0 and there is no ISO code; flags of 0 read as class RC0, paved
		// and not toll.
		this.lRoadOffset = -1;
		this.lRoadFlags = 0;
	}

    /**
     * Constructor.
     * 
     * @param lRoadOffset
     *            Road offset.
     * @param lRoadFlags
     *            Road flags.
     * @param strIsoCode
     *            Iso country code.
     */
    public RoadInfo(int lRoadOffset, int lRoadFlags, String strIsoCode) {
        this.lRoadOffset = lRoadOffset;
        this.lRoadFlags = lRoadFlags;
        this.strIsoCode = strIsoCode;
    }
    
    /**
     * RoadClass.
     *
     */
    public static class RoadClass {
        /** RC0 */
        public static final int RC0 = 0;
        /** RC1 */
        public static final int RC1 = 1;
        /** RC2 */
        public static final int RC2 = 2;
        /** RC3 */
        public static final int RC3 = 3;
        /** RC4 */
        public static final int RC4 = 4;
        /** RC5 */
        public static final int RC5 = 5;
    }

    /**
     * Gets the road flags.
     * 
     * @return the road flags.
     */
    private int getRoadFlags() {
        return lRoadFlags;
    }

    @SuppressWarnings("unused")
    private boolean haveLanes() {
        return (lRoadFlags & 0x4000) != 0;
    }

    @SuppressWarnings("unused")
    private boolean haveSign() {
        return (lRoadFlags & 0x1000) != 0;
    }

    @SuppressWarnings("unused")
    private boolean isBifurcation() {
        return (lRoadFlags & 0x20000) != 0;
    }

    private boolean isControledAccess() {
        return (lRoadFlags & 0x400) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isIPM() {
        return (lRoadFlags & 0x20000000) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isIntersectionInternal() {
        return (lRoadFlags & 0x8000) != 0;
    }   
    
    @SuppressWarnings("unused")
    private boolean isParallelRoad() {
        return  isControledAccess() && (lRoadFlags & 0x80) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isPriorityManeuver() {
        return (lRoadFlags & 0x10000000) != 0;
    }
    
    private boolean isRamp() {
        return (lRoadFlags & 0x100) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isRoundabout() {
        return (lRoadFlags & 0x800) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isSpecial() {
        return (lRoadFlags & 0x1000000) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean isSpecialArea() {
        // This leaves out every congestion charge that isTollRoad already reports as toll, and
        // ramps as well.
        return isCongestionCharge() && !isControledAccess() && 
                !isRamp() && !isTollRoad() && roadClass() > RoadClass.RC1;
    }
    
    @SuppressWarnings("unused")
    private boolean isSpecialRestriction() {
        return (lRoadFlags & 0x10000) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean normalDirection() {
        return (lRoadFlags & 0x40000000) != 0;
    }
    
    @SuppressWarnings("unused")
    private boolean opositeDirection() {
        // 0x80000000 is the int sign bit, so any flags with it set are negative; the test must
        // stay != 0 rather than > 0.
        return  (lRoadFlags & 0x80000000) != 0;
    }
    
    /**
     * Read a RoadInfo from Bundle.
     * 
     * @see RoadInfo#writeBundle(RoadInfo)
     * 
     * @param out
     *            the source to read from.
     * @return the RoadInfo.
     */
    public static RoadInfo readBundle(Bundle out) {
        if (out == null) {
            return null;
        }
        // Keys missing from the Bundle read as 0 and null, so a partial Bundle gives offset 0, not
        // the default -1.
        return new RoadInfo(out.getInt(OFFSET), out.getInt(ROAD_FLAGS), out.getString(ISO));
    }
    
    /**
     * Write a RoadInfo to Bundle.
     * 
     * @see RoadInfo#readBundle(Bundle)
     *
     * @param road the RoadInfo to write.
     * @return the Bundle containing RoadInfo.
     */
    public static Bundle writeBundle(RoadInfo road) {
        if (road == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(OFFSET, road.getRoadOffset());
        bundle.putInt(ROAD_FLAGS, road.getRoadFlags());
        bundle.putString(ISO, road.getIsoCode());
        
        return bundle;
    }

    /**
     * Gets the iso country code.
     * 
     * @return the iso country code.
     */
    public String getIsoCode() {
        return strIsoCode;
    }
    
    /**
     * Gets the road offset.
     * 
     * @return the road offset.
     */
    public int getRoadOffset() {
        return lRoadOffset;
    }
    
    /**
     * Gets whether road is congestion charge.
     * 
     * @return true, if congestion charge.
     */
    public boolean isCongestionCharge() {
        return (lRoadFlags & 0x200) != 0;
    }

    /**
     * Gets whether road is ferry.
     * 
     * @return true, if ferry.
     */
    public boolean isFerry() {
        return (lRoadFlags & 0x8000000) != 0;
    }
    
    /**
     * Gets whether road is paved.
     * 
     * @return true, if paved.
     */
    public boolean isPaved() {
        if (isControledAccess()) {
            return true;
        }
        // Bit 0x80 means unpaved only on roads without controlled access. On controlled-access
        // roads the same bit marks a parallel road, so controlled access is checked first.
        return (lRoadFlags & 0x80) == 0;
    }
    
    /**
     * Gets whether road is prohibited.
     * 
     * @return true, if prohibited.
     */
    public boolean isProhibited() {
        return (lRoadFlags & 0x4000000) != 0;
    }

    /**
     * Gets whether road is toll road.
     * 
     * @return true, if toll road.
     */
    public boolean isTollRoad() {
        // A road is toll when bit 0x40 is set, or when a congestion charge lies on a
        // controlled-access road or on a road of class RC0 or RC1.
        return (lRoadFlags & 0x40) != 0 ||
               (isCongestionCharge() && (isControledAccess() || roadClass() <= RoadClass.RC1));
    }
    
    /**
     * Gets whether road is tunnel.
     * 
     * @return true, if tunnel.
     */
    public boolean isTunnel() {
        return (lRoadFlags & 0x40000) != 0;
    }
    
    /**
     * Gets whether road is urban.
     * 
     * @return true, if urban.
     */
    public boolean isUrban() {
        return (lRoadFlags & 0x2000) != 0;
    }

    /**
     * Road class.
     * 
     * @return the road class.
     * 
     *         <h4>values:</h4> <b>0x00000000</b> - RC0<br>
     *         <b>0x00000001</b> - RC1<br>
     *         <b>0x00000002</b> - RC2<br>
     *         <b>0x00000003</b> - RC3<br>
     *         <b>0x00000004</b> - RC4<br>
     *         <b>0x00000005</b> - RC5<br>
     *         <br>
     */
    public int roadClass() {
    	// The low three bits give 0 to 7, although RoadClass names only 0 to 5.
    	return lRoadFlags & 0x7;
    }
  
    /**
     * Gets the speed category.
     * 
     * @return the speed category.
     */
    public byte speedCategory() {
    	// Bits 3 to 5 give a result from 0 to 7. The mask is applied after the shift, so sign
    	// extension from the high flag bits never reaches it.
    	return (byte)(lRoadFlags >> 3 & 0x7);
    }
    
    /**
     * Gets the speed restriction.
     * 
     * @return the speed restriction.
     */
    public int speedRestriction() {
        // values below 27 are in steps of 5, the rest in steps of 10 above 130
        if ((lRoadFlags & 0xF80000) >> 19 < 27) {
            // Bits 19 to 23 form a 5-bit field, and values 0 to 26 map to 0 to 130; for example,
            // 10 gives 50.
            return ((lRoadFlags & 0xF80000) >> 19) * 5;
        }
        // Field values 27 to 31 go up in steps of 10 from 130: 27 gives 140 and 31 gives 180.
        return (((lRoadFlags & 0xF80000) >> 19) - 26) * 10 + 130;
    }
    
    @Override
    public String toString(){
    	return "RoadInfo [RoadOffset=" + lRoadOffset
    			 + ", RoadFlags=" + lRoadFlags
    			 + ", IsoCode=" + strIsoCode + "]";
    }

    /**
     * readBundle and writeBundle share these keys, so renaming one stops bundles written under the
     * old name from being read back.
     */
    private static final String OFFSET = "offset";
    private static final String ROAD_FLAGS = "roadFlags";
    private static final String ISO = "iso";
}
