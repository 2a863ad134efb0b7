package com.brilabex.sdk.remoteapi.model;

/**
 * Position.
 *
 */
public class Position {
	
    /** Pos X. */
	private int lX;
	/** Pos Y. */
	private int lY;
	
	/**
	 * Default constructor.
	 */
	public Position() {
		this.lX = 0;
		this.lY = 0;
	}

	/**
	 * Constructor.
	 * 
	 * @param lX
	 * @param lY
	 */
	public Position(int lX, int lY) {
		// Values are stored as given; any int, negative ones included, is accepted.
		this.lX = lX;
		this.lY = lY;
	}
	
    /**
     * Gets pos X.
     * 
     * @return Pos X.
     */
    public int getX() {
        return lX;
    }

    /**
     * Gets pos Y.
     * 
     * @return Pos Y.
     */
    public int getY() {
        return lY;
    }
    
    /**
     * Set position to desired values.
     * 
     * @param lX Pos X.
     * @param lY Pos Y.
     */
    public void setPosition(int lX, int lY) {
        this.lX = lX;
        this.lY = lY;
    }
    
    /**
     * Return position as array in format: [X ,Y].
     * 
     * @return int[X ,Y].
     */
    public int[] toArray() {
    	// Builds a new array on every call, so writing into the result leaves this position
    	// unchanged.
    	return new int[] {lX, lY};
    }
    
    @Override
    public String toString(){
    	return "Position [X=" + lX + ", Y=" + lY + "]";
    }
}
