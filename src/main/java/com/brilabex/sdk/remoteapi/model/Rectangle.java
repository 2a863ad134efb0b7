package com.brilabex.sdk.remoteapi.model;

/**
 * Rectangle.
 *
 */
public class Rectangle {
    /** Left coordinate. */
    private int lLeft;
    /** Top coordinate. */
    private int lTop;
    /** Right coordinate. */
    private int lRight;
    /** Bottom coordinate. */
    private int lBottom;

    /**
     * Default constructor.
     */
    public Rectangle() {
        super();
        this.lLeft = 0;
        this.lTop = 0;
        // The default rectangle starts at 0,0 and runs to Integer.MAX_VALUE to the right and down,
        // so it holds every non-negative coordinate rather than being empty.
        this.lRight = Integer.MAX_VALUE;
        this.lBottom = Integer.MAX_VALUE;
    }

    /**
     * Constructor.
     * 
     * @param lLeft
     *            Left coordinate.
     * @param lTop
     *            Top coordinate.
     * @param lRight
     *            Right coordinate.
     * @param lBottom
     *            Bottom coordinate.
     */
    public Rectangle(int lLeft, int lTop, int lRight, int lBottom) {
        super();
        // Coordinates are stored as given, with no check that left is at most right or that top is
        // at most bottom.
        this.lBottom = lBottom;
        this.lLeft = lLeft;
        this.lRight = lRight;
        this.lTop = lTop;
    }

    /**
     * Gets bottom coordinate.
     * 
     * @return Bottom coordinate.
     */
    public int getBottom() {
        return lBottom;
    }

    /**
     * Gets left coordinate.
     * 
     * @return Left coordinate.
     */
    public int getLeft() {
        return lLeft;
    }

    /**
     * Gets right coordinate.
     * 
     * @return Right coordinate.
     */
    public int getRight() {
        return lRight;
    }

    /**
     * Gets top coordinate.
     * 
     * @return Top coordinate.
     */
    public int getTop() {
        return lTop;
    }

    /**
     * Set rectangle to desired values.
     * 
     * @param lLeft Left coordinate.
     * @param lTop Top coordinate.
     * @param lRight Right coordinate.
     * @param lBottom Bottom coordinate.
     */
    public void setRectangle(int lLeft, int lTop, int lRight, int lBottom) {
        this.lBottom = lBottom;
        this.lLeft = lLeft;
        this.lRight = lRight;
        this.lTop = lTop;
    }
    
    /**
     * Return rectangle as array in format: [left, top, right, bottom].
     *
     * @return int[left, top, right, bottom].
     */
    public int[] toArray() {
    	// Holds the corner coordinates in the order left, top, right, bottom, not a width and
    	// height.
    	return new int[] {lLeft, lTop, lRight, lBottom};
    }
    
    @Override
    public String toString(){
    	return "Rectangle [Left=" + lLeft
    					 + ", Top=" + lTop
    					 + ", Right=" + lRight
    					 + ", Bottom=" + lBottom + "]";
    }
}
