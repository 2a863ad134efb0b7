/*
 * Detects device motion from three-axis sensor samples. Each sample, or the trimmed mean of a
 * group of ten, has a running low-pass gravity estimate subtracted, and the magnitude of the
 * remainder is compared against treshhold. A magnitude above it stamps lastMotoDate, and isMotion
 * reports motion for lastMotoLength ms after that stamp while power saving is active; otherwise it
 * returns true. The listener fires only when that reported state flips.
 */
package com.selnerix.utils;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

public class MotionChecker {

	public static String TAG = "MotionChecker";

//high pass keep only the high frequency
//low pass keep only low frequency

	//vars low pass
	private float gravity[] = {0,0,0};
	/**
	 * Weight kept from the previous gravity estimate, so each new sample contributes 90%.
	 */
	private float ALPHA = 0.1f;
	public float min[] = {1000,1000,1000};
	public float max[] = {-1000,-1000,-1000};
	public float maxSqr = -111;

	/**
	 * Starting true means the first listener call can only report motion ending.
	 */
	private boolean lastMoto = true;
	public float lastSqr = 0;
	private long lastMotoDate = 0;
	private long lastMotoLength = 30000;

	public interface OnMotionChangeListener
	{
		public void onChange(boolean movimento, float amp);
	}

	OnMotionChangeListener myMotoList = null;

	private float[] highPass (float x, float y, float z)
	{
		float[] filteredValues = new float[3];

		// alpha is calculated as t / (t + dT)
		// with t, the low-pass filter's time-constant
		// and dT, the event delivery rate
		gravity[0] = ALPHA * gravity[0] + (1.0f - ALPHA) * x;
		gravity[1] = ALPHA * gravity[1] + (1.0f - ALPHA) * y;
		gravity[2] = ALPHA * gravity[2] + (1.0f - ALPHA) * z;

		// Example: gravity 0 and x=9.8 give gravity 8.82 and a filtered x of 0.98.
		filteredValues[0] = x - gravity[0];
		filteredValues[1] = y - gravity[1];
		filteredValues[2] = z - gravity[2];

		return filteredValues;
	}

	private void onMotionChange(boolean movimento, float amp)
	{
		if (myMotoList != null)
		{
			myMotoList.onChange(movimento, amp);
		}
	}

	private void setMotion(boolean movimento, float amp)
	{
		// The stamp is taken before isMotion is checked, so a moving sample counts toward the
		// current state.
		if (movimento) lastMotoDate = System.currentTimeMillis();

		boolean thisMoto = isMotion();
		if (thisMoto != lastMoto)
		{
			onMotionChange(thisMoto, amp);
			lastMoto = thisMoto;
		}
	}

	public void addValues(float valori[])
	{
		float[] lastVal = valori.clone();
		lastVal = highPass(lastVal[0], lastVal[1], lastVal[2]);
		double n=0;

		for (int i=0; i<3; ++i)
		{
			n += lastVal[i]*lastVal[i];

			if (min[i] > lastVal[i]) min[i] = lastVal[i];
			if (max[i] < lastVal[i]) max[i] = lastVal[i];
		}

		float lastDif = (float) Math.sqrt(n);

		if (maxSqr < lastDif)
		{
			maxSqr = lastDif;
		}

		// Only a magnitude strictly above treshhold counts as movement.
		setMotion(lastDif > treshhold, lastDif);

		lastSqr = lastDif;
	}

	float valbuffer[][] = new float[10][];
	long[] timestamps = new long[valbuffer.length];
	int maxind[] = new int[3];
	int index = 0;

	public void addValuesBufferd(float valori[])
	{
		timestamps[index] = System.currentTimeMillis();
		valbuffer[index++] = valori.clone();
		// The buffer is reduced only when full, so addValues runs once per ten calls.
		if (index == valbuffer.length)
		{
			index = 0;
			int i,j,k;
			float[] val = new float[3];

			for (i=0; i<valbuffer.length; ++i)
			{
				val[0] += valbuffer[i][0];
				val[1] += valbuffer[i][1];
				val[2] += valbuffer[i][2];
			}
			val[0] /= valbuffer.length;
			val[1] /= valbuffer.length;
			val[2] /= valbuffer.length;

			float dElemento[] = new float[valbuffer.length];

			// indices of the two samples farthest from the mean, largest first
			maxind = new int[]{-1,-1};
			for (i=0; i<valbuffer.length; ++i)
			{
				dElemento[i]=
						(val[0]-valbuffer[i][0])*(val[0]-valbuffer[i][0])+
								(val[1]-valbuffer[i][1])*(val[1]-valbuffer[i][1])+
								(val[2]-valbuffer[i][2])*(val[2]-valbuffer[i][2]);

				int workingminindex=-1;

				// Inserts i into a two-slot list sorted by descending distance, and a displaced
				// index moves down one slot. Example: distances 5, 9, 7 give [0,-1], then [1,0],
				// then [1,2].
				for (j=0; j<maxind.length; ++j)
				{
					if (workingminindex >= 0)
					{
						int tempi = maxind[j] + 0;
						maxind[j] = workingminindex;
						workingminindex = tempi;
						if (tempi < 0) break;
					}
					else
					{
						if (maxind[j] < 0)
						{
							maxind[j] = i;
							break;
						}
						else
						{
							if (dElemento[i] > dElemento[maxind[j]])
							{
								workingminindex = maxind[j];
								maxind[j] = i;
							}
						}
					}
				}

			}

			//ignoro i valori più grossi
			val[0]=0;
			val[1]=0;
			val[2]=0;

			boolean find = false;
			for (i=0; i<valbuffer.length; ++i)
			{
				find = false;
				for (k=0; k<maxind.length; ++k)
				{
					if (maxind[k]==i) find=true;
				}

				if (!find)
				{
					val[0] += valbuffer[i][0];
					val[1] += valbuffer[i][1];
					val[2] += valbuffer[i][2];
				}
			}
			// The two excluded indices are distinct, so with ten samples eight are averaged.
			val[0] /= valbuffer.length-2;
			val[1] /= valbuffer.length-2;
			val[2] /= valbuffer.length-2;

			addValues(val);
		}
	}

	public void forceMotion()
	{
		// Motion is stamped as now, and the last magnitude is reused as the amplitude.
		setMotion(true, lastSqr);
	}

	public MotionChecker()
	{
	}

	public Tools.MyDate getLastMoto()
	{
		return new Tools.MyDate(lastMotoDate);
	}

	public long getLastMotoDate()
	{
		return lastMotoDate;
	}

	/**
	 * The result is 1.0 when the last magnitude equals the threshold.
	 */
	public float getPercentToTresh()
	{
		return lastSqr/treshhold;
	}

	public int getTimeSinceLastMoto_ms()
	{
		// The result is capped at Integer.MAX_VALUE after about 24 days without motion, and on the
		// first call when lastMotoDate is still 0.
		return (int) Math.min(System.currentTimeMillis()-lastMotoDate, Integer.MAX_VALUE);
	}

	public boolean isMotion() {
		if (MainActivity.da.mainSettings.gprof.powerSavingActive) //active only if movement is enable
			return (lastMotoDate + lastMotoLength > System.currentTimeMillis());
		else
			return true;
	}

	public void resetMinMax()
	{
		min = new float[]{1000,1000,1000};
		max = new float[]{-1000,-1000,-1000};
		maxSqr=-111;
	}

	public void setMotionLength_s(int lenSec)
	{
		// Lengths under ten seconds are raised to ten, so 5 gives 10000 ms.
		if (lenSec<10) lenSec=10;

		lastMotoLength = lenSec*1000;
	}

	public void setOnMotionChangeListener(OnMotionChangeListener listener)
	{
		myMotoList = listener;
	}


	public float treshhold = 0.01f;
}
