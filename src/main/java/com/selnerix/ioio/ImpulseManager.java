/*
 * Tracks pulse counters per input pin in two parallel lists, one per ImpulseTyp. Each Impulse
 * holds the latest count, the count at the last read, a pin state and a changed flag. Callers push
 * raw counts through setImpulsCounter or initImpulsCounter, then read deltas with
 * getImpulsCounterDeltaValue, which moves the stored baseline forward. Reading a delta or a value
 * clears the changed flag. Deltas wrap modulo a counter limit that setCounterOverflow sets for
 * every counter.
 */
package com.selnerix.ioio;

import java.util.ArrayList;

public class ImpulseManager {
	public enum ImpulseTyp {
		NORMAL, REVERSE
	};

	
	private boolean valid = false;

	public boolean virtActive = false;

	/**
	 * imps serves NORMAL and confimps serves REVERSE; addImp puts one entry per pin into each.
	 */
	ArrayList<Impulse> imps = new ArrayList<Impulse>();
	ArrayList<Impulse> confimps = new ArrayList<Impulse>();

	private Impulse getImpulsCounter(int pinnum, ImpulseTyp type) {
		Impulse tmp = null;
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinnum) {
				tmp = c;
				break;
			}
		}
		return tmp;
	}

	/**
	 * A null type makes the switch throw NullPointerException.
	 */
	private ArrayList<Impulse> getImpulseArr(ImpulseTyp type) {
		ArrayList<Impulse> tmp = new ArrayList<Impulse>();
		switch (type) {
		case NORMAL:
			tmp = imps;
			break;
		case REVERSE:
			tmp = confimps;
			break;
		}
		return tmp;
	}

	/**
	 * Only the NORMAL list is checked for duplicates, and the pin is added to both lists together.
	 */
	public void addImp(int pinNumber) {
		if (getImpulsCounter(pinNumber, ImpulseTyp.NORMAL) != null)
			return; // exist alredy
		imps.add(new Impulse(pinNumber));
		confimps.add(new Impulse(pinNumber));
	}

	/**
	 * Raising lastcount lowers the next delta: with count 120 and lastcount 100, addValue(5)
	 * leaves lastcount at 105 and the next getDelta gives 15.
	 */
	public void addValue(int val, ImpulseTyp type){
		for (Impulse iTmp : getImpulseArr(type)) {
			iTmp.lastcount += val;
		}
	}
	
	/**
	 * Reads the flag without clearing it, unlike the value and delta getters.
	 */
	public boolean checkIfImpChanged(int pinNumber, ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinNumber) {
				return c.newState;
			}
		}
		return false;
	}

	public boolean checkIfImpChanged(ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.newState) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An unknown pin gives -1.
	 */
	public int getImpulsCounterDeltaValue(int pinNumber, ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinNumber) {
				return c.getDelta();
			}
		}
		return -1;
	}

	public int getImpulsCounterValue(int pinNumber, ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinNumber) {
				return c.getValue();
			}
		}
		return -1;
	}

	public long getLastRefreshTime(final ImpulseTyp type) {
		long lastRefresh = 0;
		for (Impulse c : getImpulseArr(type)) {
			if (c.lastRefresh > lastRefresh)
				lastRefresh = c.lastRefresh;
		}
		return lastRefresh;
	}

	public boolean getState(int pinNumber) {
		Impulse c = getImpulsCounter(pinNumber, ImpulseTyp.NORMAL);
		if (c == null) {
			return false;
		}
		return c.getState();
	}

	public boolean getValid() {
		return this.valid;
	}

	/**
	 * Sets the baseline and the current count at once, so the next delta is currentCount minus
	 * lastCount; a null state keeps the old one.
	 */
	public boolean initImpulsCounter(int pinNumber, int lastCount,
			int currentCount, Boolean state, ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinNumber) {
				c.initValue(lastCount, currentCount, state);
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies to both lists; the value must not be zero, since getDelta takes the remainder by it.
	 */
	public void setCounterOverflow(int val) {
		for (Impulse c : imps) {
			if (c != null) {
				c.setCounterOverflow(val);
			}
		}
		for (Impulse c : confimps) {
			if (c != null) {
				c.setCounterOverflow(val);
			}
		}
	}
	
	public boolean setImpulsCounter(int pinNumber, int count, Boolean state,
			ImpulseTyp type) {
		for (Impulse c : getImpulseArr(type)) {
			if (c.pinNumber == pinNumber) {
				c.setValue(count, state);
				return true;
			}
		}
		return false;
	}

	public void setValid() {
		valid = true;
	}

	public class Impulse {
		int pinNumber;
		int lastcount;
		boolean state;
		int count;
		long lastRefresh;
		boolean newState = false;
		boolean firstSet = true;
		int resetnum = ConstantIOIO.RESET_IMPULSE_COUNTER;

		public Impulse(int pinNum) {
			pinNumber = pinNum;
			count = 0;
			lastRefresh = 0;
			lastcount = 0;
			state = false;
		}

		private void initValue(int lastcount, int count, Boolean state) {
			if (lastcount != count)
				newState = true;
			else
				newState = false;
			this.lastcount = lastcount;
			this.count = count;
			firstSet = false;

			if (state != null)
				this.state = state;
			lastRefresh = System.currentTimeMillis();
		}

		private void setValue(int count) {
			setValue(count, null);
		}

		/**
		 * The first call after construction also copies count into lastcount, so the first delta
		 * is 0 rather than the whole counter reading.
		 */
		private void setValue(int count, Boolean state) {
			if (count != this.count) {
				if (count != this.count)
					newState = true;
				this.count = count;
			}
			if (firstSet) {
				lastcount = count;
				newState = false;
				firstSet = false;
			}
			if (state != null)
				this.state = state;
			lastRefresh = System.currentTimeMillis();
		}

		/**
		 * With resetnum 50000, lastcount 49990 and count 10, sub is -49980, and adding 50000 gives
		 * 20. A gap above 10000 also gets resetnum added, but the modulo takes it off again, so
		 * 25000 stays 25000. A drop larger than resetnum stays negative because Java's % keeps the
		 * sign.
		 */
		public int getDelta() {
			int returnValue;
			if (firstSet) {
				setValue(count);
				return 0;
			}
			int a = count;
			int b = lastcount;

			int sub = a - b;
			if (Math.signum(sub) == -1) {
				// fehler/überlauf
				sub += resetnum;
			} else if (sub > 10000) {
				// fehler/überlauf
				sub += resetnum;
			}
			sub = sub % resetnum;
			returnValue = sub;

			// The read itself moves the baseline, so two calls in a row give the delta and then 0.
			lastcount = a;
			newState = false;
			return returnValue;
		}

		public boolean getState() {
			return state;
		}

		public int getValue() {
			newState = false;
			return count;
		}

		/**
		 * 
		 * @param i
		 *            so hoch zaehlt das IOIO
		 */
		public void setCounterOverflow(int i) {
			resetnum = i;
		}
	}
}
