/*
 * Maps named device functions to IOIO board pins, buffers pin readings, and filters analog
 * samples. IODiFun names each function, and the prefix of its key decides its GPIOMode.
 * IODigitalInputs lists the physical terminals with pull mode and a bitmask of the modes each one
 * allows. IODiMap stores the user's function-to-pin choices and derives the pin lists to open per
 * mode. PinOKArray holds per-pin readings keyed by pin number and resolves a function to its
 * reading through the shared map, under a lock.
 */
package com.selnerix.ioio;

import android.util.SparseArray;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import ioio.lib.api.DigitalInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PinMapping {

    /**
     * Each function carries its key string, which also serves as the map key in IODiMap, and a pin
     * number in def. Several use -1, and negative pin numbers count as unassigned elsewhere in
     * this file.
     */
    public static enum IODiFun {Discharge("pinmap_din_discharge",28), Watermeter("pinmap_din_watermeter",29), Ignition("pinmap_din_ignition",27),
        WaterIN1("pinmap_din_waterin1",-1), WaterIN2("pinmap_din_waterin2",-1),AirTemperatur("pinmap_adc_airtemp",-1),Pump("pinmap_din_pump",-1),
        ShouldMix("pinmap_dout_mixtime",26),
        Consistency1("pinmap_adc_consistency1",-1),Consistency2("pinmap_adc_consistency2",-1);
        public String text;
        public int def;

        IODiFun(String text, int def) {
            this.text = text;
            this.def = def;
        }


        /**
         * The mode is read from the key prefix alone, and unknown prefixes fall back to
         * DigitalInput. So a new function's key must use one of the three prefixes to get another
         * mode.
         */
        public static GPIOMode getMode(String text)
        {
            if (text.startsWith("pinmap_din_")) return GPIOMode.DigitalInput;
            if (text.startsWith("pinmap_dout_")) return GPIOMode.DigitalOutput;
            if (text.startsWith("pinmap_adc_")) return GPIOMode.AnalogInput;
            return GPIOMode.DigitalInput;
        }

        public static IODiFun getDefault()
        {
            return null;
        }

        /**
         * A key with no matching function yields null through getDefault, so callers must handle
         * null.
         */
        public static IODiFun getTypeValue(String val)
        {
            for (IODiFun io:IODiFun.values())
            {
                if (io.text.equals(val)) return io;
            }
            return getDefault();
        }

        public GPIOMode getMode()
        {
            return getMode(text);
        }

        /**
         * For example, "pinmap_din_discharge" splits on underscores into three parts and gives
         * "discharge". A key with fewer than three parts is returned whole.
         */
        public String getShortText()
        {
            String[] parts=text.split("\\_");
            if (parts.length<3) return text;
            return parts[2];
        }
    }


    public static enum GPIOMode
    {
        /**
         * The values are distinct bits so they can be ORed into a pin's pinmode. For example, the
         * AIN terminals carry 1|2 = 3, which allows both digital and analog input.
         */
        DigitalInput(1),AnalogInput(2),DigitalOutput(4);

        private final long v;
        GPIOMode(long v)
        {
            this.v=v;
        }

        public long getStatusFlagValue()
        {
            return v;
        }
    }



    public static enum IODigitalInputs
    {
        /**
         * FMS uses pin number 1000, outside isReal's 0..999 range, and has pinmode 0. It therefore
         * supports no mode by flag and only the two functions listed in fixed.
         */
        FMS("FMS", 1000, new String[]{IODiFun.Discharge.text, IODiFun.AirTemperatur.text }),
        IN1("IN 1",29, DigitalInput.Spec.Mode.PULL_UP, GPIOMode.DigitalInput.getStatusFlagValue()),
        IN2("IN 2",28, DigitalInput.Spec.Mode.PULL_UP, GPIOMode.DigitalInput.getStatusFlagValue()),
        IN3("IN 3",27, DigitalInput.Spec.Mode.PULL_UP, GPIOMode.DigitalInput.getStatusFlagValue()),
        AIN1("AIN 1",32, DigitalInput.Spec.Mode.PULL_DOWN, GPIOMode.DigitalInput.getStatusFlagValue()| GPIOMode.AnalogInput.getStatusFlagValue()),
        AIN2("AIN 2",31, DigitalInput.Spec.Mode.PULL_DOWN, GPIOMode.DigitalInput.getStatusFlagValue()| GPIOMode.AnalogInput.getStatusFlagValue()),
        AIN3("AIN 3",44, DigitalInput.Spec.Mode.PULL_DOWN, GPIOMode.DigitalInput.getStatusFlagValue()| GPIOMode.AnalogInput.getStatusFlagValue()),
        AIN4("AIN 4",45, DigitalInput.Spec.Mode.PULL_DOWN, GPIOMode.DigitalInput.getStatusFlagValue()| GPIOMode.AnalogInput.getStatusFlagValue()),
        OUT1("OUT 1",26, DigitalInput.Spec.Mode.FLOATING, GPIOMode.DigitalOutput.getStatusFlagValue()),
        OUT2("OUT 2",4, DigitalInput.Spec.Mode.FLOATING, GPIOMode.DigitalOutput.getStatusFlagValue());

        private String text;
        public int ioiopin;
        public DigitalInput.Spec.Mode mode;
        public long pinmode;
        /**
         * Stays null for every terminal except FMS, which lists the function keys it accepts
         * regardless of pinmode.
         */
        public String[] fixed=null;

        IODigitalInputs(String text, int ioiopin, DigitalInput.Spec.Mode mode, long pinmode)
        {
            this.text=text;
            this.ioiopin=ioiopin;
            this.mode=mode;
            this.pinmode=pinmode;
            fixed=null;
        }

        IODigitalInputs(String text, int ioiopin, String[] fixed)
        {
            this.text=text;
            this.ioiopin=ioiopin;
            this.mode=DigitalInput.Spec.Mode.FLOATING;
            this.pinmode=0;
            this.fixed=fixed;
        }


        public boolean isReal()
        {
            return ioiopin>=0 && ioiopin<=999;
        }


        /**
         * Built lazily on first lookup, keyed by ioiopin. Unknown pin numbers return null from
         * getValue.
         */
        static SparseArray<IODigitalInputs> pinMap=null;
        public static IODigitalInputs getValue(int val)
        {
            if (pinMap==null)
            {
                pinMap=new SparseArray<IODigitalInputs>();
                for(IODigitalInputs io:IODigitalInputs.values())
                {
                    pinMap.put(io.ioiopin,io);
                }
            }
            return pinMap.get(val);
        }

        public boolean pinhasmode(GPIOMode fun)
        {
            return (pinmode & fun.getStatusFlagValue())!=0;
        }

        /**
         * A function key in fixed wins first. Otherwise the answer comes from the pinmode bitmask,
         * as in the one-argument form.
         */
        public boolean pinhasmode(GPIOMode fun, String c)
        {
            if (fixed!=null && Tools.contains(fixed,c)) return true;
            return (pinmode & fun.getStatusFlagValue())!=0;
        }



        @Override
        public String toString() {
            return text;
        }
    }


    /**
     * Keeps the last five readings in a ring buffer and averages them after dropping one minimum
     * and one maximum. The slots start at -1 to mark them empty.
     */
    public static class AdcFilter
    {
        private double[] vals=new double[5];
        private int position=0;

        public AdcFilter()
        {
            for (int i=0;i<vals.length;i++) vals[i]=-1;
        }

        public void addValue(double v)
        {
            vals[position]=v;
            // The write position wraps modulo 5, so the sixth value overwrites the oldest.
            position=(position+1)%vals.length;
        }

        public double getValue()
        {
            // Only the last slot is checked. It gets its first real value on the fifth addValue,
            // so the result is 0 until then, and also whenever that slot holds a negative reading.
            if (vals[vals.length-1]<0) return 0;
            int min=0;
            int max=0;
            for (int i=0; i<vals.length; i++)
            {
                if (vals[i]<vals[min])
                {
                    min=i;
                }
                if (vals[i]>vals[max])
                {
                    max=i;
                }
            }

            double ret=0;
            int cnt=0;
            for(int i=0;i<vals.length;i++)
            {
                // Drops the first index of the minimum and of the maximum. For 3, 5, 1, 9, 4, it
                // drops 1 and 9 and returns (3+5+4)/3 = 4. If all values are equal, min and max
                // are both index 0, so four values are averaged.
                if (i==min || i == max) continue;
                ret+=vals[i];
                cnt++;
            }
            return ret/cnt;
        }




    }




    /**
     * Holds one pin's reading. count and countRev are two pulse counters whose sum is getTotalImp,
     * and the no-argument constructor marks the pin unavailable.
     */
    public static class PinOK
    {
        public boolean state=false;
        public int count=0;
        public int countRev=0;
        public double voltate=0;
        public String desc="";
        public boolean available=false;
        public int pin=0;


        public PinOK(boolean available) {
            this.available = available;
        }

        public PinOK()
        {
            this.state=false;
            this.count=0;
            this.countRev=0;
            this.voltate=0;
            this.desc="";
            this.available=false;
        }

        public int getTotalImp()
        {
            return count+countRev;
        }

        public PinOK clone()
        {
            PinOK r=new PinOK();
            r.state=this.state;
            r.count=this.count;
            r.countRev=this.countRev;
            r.voltate=this.voltate;
            r.desc=this.desc;
            r.available=this.available;
            r.pin=this.pin;
            return r;
        }

        /**
         * Counters accumulate, while every other field is replaced by the newer reading. The order
         * of merges therefore decides which state and voltage survive.
         */
        public void merge(PinOK n)
        {
            this.count+=n.count;
            this.countRev+=n.countRev;
            this.state=n.state;
            this.voltate=n.voltate;
            this.desc=n.desc;
            this.available=n.available;
            this.pin=n.pin;
        }

        public IODigitalInputs getConf()
        {
            return IODigitalInputs.getValue(pin);
        }

    }



    /**
     * Keyed by pin number. clear installs a new array, so entries handed out earlier keep their
     * old values and are no longer updated.
     */
    public static class PinOKArray
    {
        SparseArray<PinOK> data;

        public PinOKArray()
        {
            data=new SparseArray<PinOK>();
        }

        public void clear()
        {
            data=new SparseArray<PinOK>();
        }

        public void merge(PinOKArray m)
        {
            for (int a=0;a<m.data.size();a++)
            {
                int pin=m.data.keyAt(a);
                // A missing pin is created as available with zero counts before merging, so the
                // counts it ends with equal the incoming ones.
                if (data.get(pin)==null) data.put(pin,new PinOK(true));
                data.get(pin).merge(m.data.get(pin));
            }
        }

        public PinOK get(int pin)
        {
            // Negative pin numbers, such as the -2 IODiMap returns for an unmapped function, get a
            // fresh unavailable entry that is not stored.
            if (pin<0) return new PinOK(false);//not available
            // The first access for a pin creates and stores an entry, labelled with the terminal
            // name when the pin is a known IODigitalInputs.
            if (data.get(pin,null)==null)
            {
                data.put(pin,new PinOK(true));
                IODigitalInputs io=IODigitalInputs.getValue(pin);
                if (io!=null) data.get(pin).desc=io.toString();
            }
            return data.get(pin);
        }

        public PinOK get(IODiFun fun)
        {
            PinOK r=null;
            // Held around the map lookup and the scan. The finally block releases it on both the
            // early return and the normal path.
            MainActivity.da.l.lock();
            try {
                int pn=MainActivity.da.sharedIOInfo.iomap.getValue(fun);
                r=get(pn);
                //suche nach matchenden pins die mit dem selben Namen arbeiten, fals new definiert wurde und ein anderer pin benutzt wird
                for (int a=0;a<data.size();a++)
                {
                    PinOK o=data.valueAt(a);

                    // The scan may match the entry r itself. On the first stored entry that shares
                    // r's label or positive pin and belongs to a known terminal, r takes that
                    // terminal's name and pin.
                    if ((o.desc.length()>0 && o.desc.equals(r.desc)) || (o.pin>0 && o.pin==r.pin))
                    {
                        IODigitalInputs io = IODigitalInputs.getValue(data.keyAt(a));
                        if (io != null) {
                            r.desc = io.toString();
                            r.pin = io.ioiopin;
                            return r;
                        }
                    }
                }
            }
            finally {
                MainActivity.da.l.unlock();
            }
            return r;
        }

        /**
         * Each PinOK is cloned, so changes to the copy's entries do not reach this array.
         */
        public PinOKArray clone()
        {
            PinOKArray r=new PinOKArray();
            r.data=new SparseArray<PinOK>();
            if (data==null) return r;
            for (int a=0;a<data.size();a++)
            {
                int key=data.keyAt(a);
                r.data.put(key,data.get(key).clone());
            }
            return r;
        }

        /**
         * Returns the stored entries themselves, not copies. For known terminals it also
         * overwrites their desc and pin in place.
         */
        public PinOK[] getItems()
        {
            PinOK[] r=new PinOK[data.size()];
            for(int a=0;a<r.length;a++)
            {
                int key=data.keyAt(a);
                r[a]=data.get(key);
                IODigitalInputs io=IODigitalInputs.getValue(key);
                if (io!=null)
                {
                    r[a].desc = io.toString();
                    r[a].pin = io.ioiopin;
                }
            }
            return r;
        }

    }



    public static class IODiMap
    {
        /**
         * Set only when setValue stores a new or different pin. hasChangedRes reads it and resets
         * it.
         */
        private boolean hasChanged=false;
        private HashMap<String,Integer> map=new HashMap<String,Integer>();


        public IODiMap()
        {

        }

        public int getValue(IODiFun name)
        {
            if (map.containsKey(name.text)) return map.get(name.text);
            // -2 marks a function with no stored pin.
            return -2;
        }

        public IODigitalInputs getIOValue(IODiFun name)
        {
            return IODigitalInputs.getValue(getValue(name));
        }

        /**
         * Returns every function whose key maps to pinID. A stored key with no matching IODiFun
         * contributes a null element.
         */
        public IODiFun[] getFunction(int pinID)
        {
            ArrayList<IODiFun> ret=new ArrayList<IODiFun>();
            for (Map.Entry<String,Integer> e:map.entrySet())
            {
                if (e.getValue()!=pinID) continue;
                ret.add(IODiFun.getTypeValue(e.getKey()));
            }
            IODiFun[] r=new IODiFun[ret.size()];
            for (int i=0;i<ret.size();i++) r[i]=ret.get(i);
            return r;
        }



        public void setValue(String name, int value)
        {
            if (!map.containsKey(name) || map.get(name)!=value)
            {
                hasChanged=true;
                map.put(name,value);
            }
        }

        public void setValue(IODiFun name, int value)
        {
            setValue(name.text,value);
        }

        public void merge(IODiMap other)
        {
            for (Map.Entry<String, Integer> v : other.map.entrySet())
            {
                setValue(v.getKey(),v.getValue());
            }
        }

        /**
         * Reports true once per batch of changes. Calls after that return false until setValue
         * changes something again.
         */
        public boolean hasChangedRes()
        {
            if (hasChanged)
            {
                hasChanged=false;
                return true;
            }
            return hasChanged;
        }

        /**
         * Collects the distinct pins of mapped analog functions, skipping pins already claimed as
         * digital outputs, then removes pin numbers of 1000 or more. Each mapped number of 0 or
         * more must belong to a known terminal, since its ioiopin is read directly.
         */
        public int[] getADCPins() {
            int[] digitalIn=getDigitalOutPins();


            ArrayList<Integer> keys=new ArrayList<Integer>();

            for(IODiFun fun:IODiFun.values())
            {
                if (fun.getMode()==GPIOMode.AnalogInput && map.containsKey(fun.text) && map.get(fun.text)>=0) {
                    // The lookup goes through IODigitalInputs. For example, Consistency1 mapped to
                    // 32 resolves to AIN1 and yields 32.
                    int key = IODigitalInputs.getValue(map.get(fun.text)).ioiopin;
                    if (Tools.contains(digitalIn, key)) continue; //filtern realer pins die bereits als digital out geschaltet werden
                    if (!keys.contains(key)) keys.add(key);
                }
            }

            int[] r=new int[keys.size()];
            for (int i=0;i<keys.size();i++) r[i]=keys.get(i);
            return filterRealPins(keys);
        }


        /**
         * Digital outputs are gathered first and without exclusion, so a pin mapped both as output
         * and as analog input is opened only as an output.
         */
        public int[] getDigitalOutPins()
        {
            ArrayList<Integer> keys=new ArrayList<Integer>();

            for(IODiFun fun:IODiFun.values())
            {
                if (fun.getMode()==GPIOMode.DigitalOutput && map.containsKey(fun.text) && map.get(fun.text)>=0) {
                    int key = IODigitalInputs.getValue(map.get(fun.text)).ioiopin;
                    if (!keys.contains(key)) keys.add(key);
                }
            }

            int[] r=new int[keys.size()];
            for (int i=0;i<keys.size();i++) r[i]=keys.get(i);
            return filterRealPins(keys);
        }


        /**
         * Unlike getADCPins, no exclusion against output pins is applied here. Duplicates are
         * dropped, and pins of 1000 or more are removed.
         */
        public int[] getDigitalInPins()
        {
            ArrayList<Integer> keys=new ArrayList<Integer>();

            for(IODiFun fun:IODiFun.values())
            {
                if (fun.getMode()==GPIOMode.DigitalInput && map.containsKey(fun.text) && map.get(fun.text)>=0) {

                    int key = IODigitalInputs.getValue(map.get(fun.text)).ioiopin;
                    if (!keys.contains(key)) keys.add(key);
                }
            }

            int[] r=new int[keys.size()];
            for (int i=0;i<keys.size();i++) r[i]=keys.get(i);
            return filterRealPins(keys);
        }

        /**
         * Pins of 1000 or more, such as FMS, have no physical IOIO pin and must not be opened.
         */
        private int[] filterRealPins(ArrayList<Integer> a)
        {
            ArrayList<Integer> n=new ArrayList<Integer>();

            for (int v:a)
            {
                if (v>=1000) continue;//nur keine fake pins
                n.add(v);
            }

            int[] r=new int[n.size()];
            for (int i=0;i<n.size();i++) r[i]=n.get(i);
            return r;
        }

        public IODiMap clone()
        {
            IODiMap ret=new IODiMap();
            // HashMap.clone copies the entries into a new map. Its String keys and Integer values
            // are immutable, so later setValue calls on either map do not affect the other.
            ret.map=(HashMap<String,Integer>)this.map.clone();
            ret.hasChanged=hasChanged;
            return ret;
        }

    }

}
