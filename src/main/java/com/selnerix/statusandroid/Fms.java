/*
 * Gathers vehicle readings as change-tracked strings and decodes two input formats. FmsData
 * buffers Squarell text packets, splits them into '$'-terminated records and sends the columns of
 * FMS1 and FMS3 records to typed setters, which format each value and flag changes. getFMSString
 * reads the current batch into one message, setSended clears that batch and starts the five-minute
 * wait that shouldSendFMS checks. LiebherrData decodes little-endian byte frames selected by a
 * Constant.FmsIDs value into Tools value holders and forwards each changed value to
 * MainActivity.da.extra under a string key.
 */
package com.selnerix.statusandroid;

import java.util.Date;
import java.util.HashMap;

public class Fms
{
    /**
     * Keys of the FmsData maps; getFMSString reads them in its own fixed order, not in enum order.
     */
    public enum FmsKeys
    {
        vehicleCountAxes, vehicleWeight, fuelused, fuelusedhighres, fuellevel, engineoperation,
        vehdistance, servicedistance, tcodrivercard1, tcoworkingstate1, tcotimerelstate1, tcodriver1id,
        tcodrivercard2, tcoworkingstate2, tcotimerelstate2, tcodriver2id
    }


    public static class FmsData
    {
        /**
         * Set to the current time for each record whose type column contains "FMS"; it starts at
         * epoch 0, so before any record arrives it reads as very old.
         */
        public Date lastSquarellMsg = new Date(0);
        /**
         * Millis of the last setSended call; the initial 0 lets the first change pass the
         * five-minute check in shouldSendFMS.
         */
        public long lastFMSsended = 0;
        /**
         * Raised by setValue whenever a value differs from its last known one; only setSended
         * lowers it.
         */
        public boolean smthingChanged = false;

        /**
         * Holds the trailing, not yet terminated record between convertSquarellPacket calls.
         */
        private String fmsRecBufferString = "";
        /**
         * Current batch for the next message; setSended clears it.
         */
        private HashMap<FmsKeys, String> values = new HashMap<>();
        /**
         * Last value ever seen per key, never cleared, so change detection spans sends.
         */
        private HashMap<FmsKeys, String> oldvalues = new HashMap<>();
        /**
         * Per-key result of the most recent setValue comparison.
         */
        private HashMap<FmsKeys, Boolean> hasChanged = new HashMap<>();

        /**
         * Formats val with "%s" under the invariant locale and drops null or empty results, so a
         * key keeps its old value. A first value for a key counts as changed and a stored null
         * counts as unchanged. Example: fuellevel "40" then "40" marks no change, but "40" is
         * still written to values again.
         */
        private void setValue(FmsKeys key, Object val)
        {
            if (val == null) return;
            String strVal = String.format(Constant.LOCALE_INVARIANT, "%s", val);

            if ((key != null) && (strVal != null) && (strVal.length() > 0))
            {
                boolean changed;
                if (oldvalues.containsKey(key))
                {
                    if (oldvalues.get(key) == null) { changed = false; }
                    else { changed = !oldvalues.get(key).equals(strVal); }
                }
                else { changed = true; }

                if (changed)
                {
                    hasChanged.put(key, true);
                    smthingChanged = true;
                }

                else { hasChanged.put(key, false); }

                values.put(key, strVal);
                oldvalues.put(key, strVal);
            }
        }

        public void setvehcileCountAxes(int countAXes)
        {
            // Negative input is ignored, leaving the previous value in place; the other guarded
            // setters follow the same rule.
            if (countAXes < 0) return;
            setValue(FmsKeys.vehicleCountAxes, Tools.toStringCF(countAXes));
        }

        public void setvehicleWeight(double weight)
        {
            if (weight < 0.0) return;
            // Adding 0.5 before the int cast rounds half up, which holds because negatives are
            // already rejected: 12345.5 becomes 12346.
            setValue(FmsKeys.vehicleWeight, Tools.toStringCF((int)(weight + 0.5)));
        }

        public void setfuelused(double fuel)
        {
            if (fuel < 0.0) return;
            // Kept with two decimals, while fuelusedhighres and engineoperation keep three.
            setValue(FmsKeys.fuelused, Tools.formatDoubleDec(fuel, 2));
        }

        public void setfuelusedhighres(double fuel)
        {
            if (fuel < 0.0) return;
            setValue(FmsKeys.fuelusedhighres, Tools.formatDoubleDec(fuel, 3));
        }

        public void setfuellevel(int level)
        {
            if (level < 0) return;
            setValue(FmsKeys.fuellevel, Tools.toStringCF(level));
        }

        public void setengineoperation(double engineoperation)
        {
            if (engineoperation < 0.0) return;
            setValue(FmsKeys.engineoperation, Tools.formatDoubleDec(engineoperation, 3));
        }

        public void setvehdistance(int vehdistance)
        {
            if (vehdistance < 0) return;
            setValue(FmsKeys.vehdistance, Tools.toStringCF(vehdistance));
        }

        public void setservicedistance(int servicedistance)
        {
            // Unlike most setters this one has no sign check, so negative distances are stored
            // too.
            setValue(FmsKeys.servicedistance, Tools.toStringCF(servicedistance));
        }

        public void settcodrivercard1(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcodrivercard1, Tools.toStringCF(t));
        }

        public void settcoworkingstate1(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcoworkingstate1, Tools.toStringCF(t));
        }

        public void settcotimerelstate1(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcotimerelstate1, Tools.toStringCF(t));
        }

        public void settcodriver1id(String id)
        {
            // The id is stored as text; an empty id is dropped by setValue.
            setValue(FmsKeys.tcodriver1id, Tools.toStringCF(id));
        }

        public void settcodrivercard2(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcodrivercard2, Tools.toStringCF(t));
        }

        public void settcoworkingstate2(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcoworkingstate2, Tools.toStringCF(t));
        }

        public void settcotimerelstate2(int t)
        {
            if (t < 0) return;
            setValue(FmsKeys.tcotimerelstate2, Tools.toStringCF(t));
        }

        public void settcodriver2id(String id)
        {
            setValue(FmsKeys.tcodriver2id, Tools.toStringCF(id));
        }

        public String getValue(FmsKeys key) {return getValue(key, false);}
        /**
         * curValue true reads the current batch, which is empty right after setSended; false reads
         * the last known value. A missing or null entry gives "".
         */
        public String getValue(FmsKeys key, boolean curValue)
        {
            HashMap<FmsKeys, String> vals = curValue ? values : oldvalues;

            if (!vals.containsKey(key)) return "";

            String out = vals.get(key);
            if (out == null) { out = ""; }

            return out;
        }

        /**
         * Call after the message from getFMSString has gone out. oldvalues is kept, so a value
         * that repeats after the send is not counted as a change.
         */
        public void setSended()
        {
            smthingChanged = false;
            hasChanged.clear();
            values.clear();

            lastFMSsended = System.currentTimeMillis();
        }

        public boolean shouldSendFMS()
        {
            // True only if something changed and more than 300000 ms (five minutes) have passed
            // since the last send. Example: sent at t and changed at t+60 s gives false until just
            // after t+300 s.
            return smthingChanged && (lastFMSsended + 300000L < System.currentTimeMillis());
        }

        /**
         * Appends the packet to the buffer and splits on '$' with limit -1 so empty pieces are
         * kept. Example: buffer "A,1$B,2" splits into "A,1" and "B,2"; "A,1" is processed and
         * "B,2" waits for more data.
         */
        public void convertSquarellPacket(String packet)
        {
            fmsRecBufferString += packet;

            String[] lines = fmsRecBufferString.split("\\$", -1);

            // Only complete records are processed. A packet ending on '$' yields a trailing empty
            // piece from split, so the last full record is processed right away.
            for(int i = 0; i < lines.length -1; i++)
            {
                // Strips one CRLF at each end so the first column holds only the record type.
                if(lines[i].startsWith("\r\n")) lines[i] = lines[i].substring(2, lines[i].length());
                if(lines[i].endsWith("\r\n")) lines[i] = lines[i].substring(0, lines[i].length() - 2);

                String[] cols = lines[i].split(",");

                // FMS2 and FMS4 records also refresh this timestamp even though none of their
                // fields are read.
                if(cols[0].contains("FMS")) lastSquarellMsg.setTime(System.currentTimeMillis());

                if(cols[0].contains("FMS1"))
                {
                    // Columns are picked by index, so a short record just skips the setters for
                    // its missing columns.
                    for(int y = 0; y < cols.length; y++)
                    {
                        if(y == 1)
                        {
                            double dist = Double.valueOf(Tools.tryDoubleParse(cols[y]));
                            // Scaled by 1000 and truncated: 1234.5678 becomes 1234567.
                            int disti = (int)(dist * 1000);
                            this.setvehdistance(disti);
                        }
                        if(y == 2)
                        {
                            double fuelused = Double.valueOf(Tools.tryDoubleParse(cols[y]));
                            this.setfuelused(fuelused);
                        }
                        if(y == 3) this.setengineoperation(Double.valueOf(Tools.tryDoubleParse(cols[y])));
                        // Fuel level is truncated to an int: 45.9 becomes 45.
                        if(y == 13) this.setfuellevel(Double.valueOf(Tools.tryDoubleParse(cols[y])).intValue());
                        if(y == 20)
                        {
                            double servicedist = Double.valueOf(Tools.tryDoubleParse(cols[y]));
                            // Same scaling and truncation as the distance in column 1.
                            int servicedisti = (int)(servicedist * 1000);
                            this.setservicedistance(servicedisti);
                        }
                    }
                }
                if(cols[0].contains("FMS2"))
                {

                }
                // Columns 2 and 3 set the working state of driver 1 and driver 2, 5 and 6 the
                // driver cards, 7 and 8 the time states, and 14 and 15 the raw driver ids. A
                // column that does not parse as an int is skipped.
                if(cols[0].contains("FMS3"))
                {
                    for(int y = 0; y < cols.length; y++)
                    {
                        String value = cols[y];
                        if(y == 2)
                        {
                            Integer travel1 = Tools.tryIntParse(cols[y]);
                            if(travel1 != null) this.settcoworkingstate1(travel1);
                        }
                        if(y == 3)
                        {
                            Integer work1 = Tools.tryIntParse(cols[y]);
                            if(work1 != null) this.settcoworkingstate2(work1);
                        }
                        if(y == 5)
                        {
                            Integer avail1 = Tools.tryIntParse(cols[y]);
                            if(avail1 != null) this.settcodrivercard1(avail1);
                        }
                        if(y == 6)
                        {
                            Integer avail2 = Tools.tryIntParse(cols[y]);
                            if(avail2 != null) this.settcodrivercard2(avail2);
                        }
                        if(y == 7)
                        {
                            Integer tach1 = Tools.tryIntParse(cols[y]);
                            if(tach1 != null) this.settcotimerelstate1(tach1);
                        }
                        if(y == 8)
                        {
                            Integer tach2 = Tools.tryIntParse(cols[y]);
                            if(tach2 != null) this.settcotimerelstate2(tach2);
                        }
                        if(y == 14) this.settcodriver1id(value);
                        if(y == 15) this.settcodriver2id(value);
                    }
                }
                if(cols[0].contains("FMS4"))
                {

                }
            }

            // The last piece becomes the new buffer; it is "" when the data ended on '$'.
            fmsRecBufferString = lines[lines.length -1];
        }

        /**
         * Copies count bytes only if both ranges fit. Example: dest length 8, startDest 6, count 3
         * needs 9, so it returns false and copies nothing.
         */
        public boolean copyByteArray(byte[] source, int startSource, byte[] dest, int startDest, int count)
        {
            if(dest.length < startDest + count) return false;
            if(source.length < startSource + count) return false;

            for(int i = 0; i < count; i++)
            {
                dest[i+startDest] = source[i+startSource];
            }
            return true;
        }

        /**
         * Uses the current batch, so a key not set since the last setSended is sent as "". The
         * vehicle number comes from the shared settings and the timestamp is the moment of the
         * call.
         */
        public String getFMSString()
        {
            Tools.MyDate datensatzVon = Tools.MyDate.now();
            return Tools.createMSG("FMS", MainActivity.da.mainSettings.prof.vehno, this.getValue(FmsKeys.fuelused, true), this.getValue(FmsKeys.fuelusedhighres, true),
                    this.getValue(FmsKeys.fuellevel, true), this.getValue(FmsKeys.engineoperation, true), this.getValue(FmsKeys.vehdistance, true), this.getValue(FmsKeys.servicedistance, true),
                    this.getValue(FmsKeys.tcodrivercard1, true), this.getValue(FmsKeys.tcoworkingstate1, true), this.getValue(FmsKeys.tcotimerelstate1, true), this.getValue(FmsKeys.tcodrivercard2, true),
                    this.getValue(FmsKeys.tcoworkingstate2, true), this.getValue(FmsKeys.tcotimerelstate2, true), this.getValue(FmsKeys.tcodriver1id, true), this.getValue(FmsKeys.tcodriver2id, true),
                    this.getValue(FmsKeys.vehicleWeight, true), this.getValue(FmsKeys.vehicleCountAxes, true), datensatzVon.toString());
        }
    }

    /**
     * Decoded fields of the Liebherr frames, one value holder per signal.
     */
    public static class LiebherrData
    {
        public Tools.MyIntValue uptime_mix_h = new Tools.MyIntValue();
        public Tools.MyIntValue uptime_discharge_h = new Tools.MyIntValue();
        public Tools.MyIntValue uptime_cooling_h = new Tools.MyIntValue();

        public Tools.MyIntValue drumstate = new Tools.MyIntValue();

        public Tools.MyFloatValue drum_rotation_rpm = new Tools.MyFloatValue();
        public Tools.MyIntValue diesel_rotation_rpm = new Tools.MyIntValue();
        public Tools.MyIntValue moment_beside_Nm = new Tools.MyIntValue();
        public Tools.MyIntValue monent_level = new Tools.MyIntValue();
        public Tools.MyBooleanValue handbreak = new Tools.MyBooleanValue();
        public Tools.MyBooleanValue startinghelp = new Tools.MyBooleanValue();
        public Tools.MyBooleanValue spotlight = new Tools.MyBooleanValue();
        public Tools.MyBooleanValue pressurewasher = new Tools.MyBooleanValue();

        public Tools.MyIntValue currentVentil = new Tools.MyIntValue();
        public Tools.MyIntValue temp_cooling = new Tools.MyIntValue();
        public Tools.MyIntValue temp_air = new Tools.MyIntValue();

        /**
         * Once a Liebherr_Temp frame has arrived, Ambient_Conditions frames no longer overwrite
         * temp_air.
         */
        private boolean onlyTakeLiebherrAirTemp = false;

        /**
         * Stores val in its holder and forwards it to the extras only when the holder reports a
         * change, so repeated readings are not sent again.
         */
        private void setValue(String key, Tools.ObjectValue ov, Object val)
        {
            ov.setValue(val);
            if (ov.hasChanged(false)) MainActivity.da.extra.setValueOnce(key, val);
        }

        /**
         * Any exception, such as a frame too short for its offsets, is passed to
         * Tools.handleException; fields decoded before the failure keep their new values.
         */
        public void decodePacket(byte[] data, Constant.FmsIDs FmsID)
        {
            try
            {
                switch (FmsID)
                {
                    case Ambient_Conditions:
                        if (onlyTakeLiebherrAirTemp) break;
                        // Bytes 3 and 4 as unsigned little-endian, times 0.03125, minus 273,
                        // truncated: raw 9600 gives 300 - 273 = 27.
                        int temp = (int)(Tools.getuIntFromBytesLE(data, 3, 2) * 0.03125 - 273);
                        setValue("lb_temp_air", temp_air, temp);
                        break;
                    case Liebherr_ActState:
                        // Signed 16-bit value times 0.1: raw -125 gives -12.5.
                        setValue("lb_drum_rotation", drum_rotation_rpm, Tools.getSignIntFromBytesLE(data, 0, 2) * 0.1f);
                        setValue("lb_disel_rotation", diesel_rotation_rpm, Tools.getuIntFromBytesLE(data, 2, 2));
                        setValue("lb_beside", moment_beside_Nm, Tools.getuIntFromBytesLE(data, 4, 2));
                        setValue("lb_moment_level", monent_level, Tools.getuIntFromBytesLE(data, 6, 1));
                        // Bits 0 to 3 of byte 7 hold the four switch flags.
                        setValue("lb_handbreak", handbreak, Tools.getBitFromByte(data[7], 0));
                        setValue("lb_startinghelp", startinghelp, Tools.getBitFromByte(data[7], 1));
                        setValue("lb_sportlight", spotlight, Tools.getBitFromByte(data[7], 2));
                        setValue("lb_pressurewasher", pressurewasher, Tools.getBitFromByte(data[7], 3));
                        break;
                    case Liebherr_Uptime:
                        // A frame whose byte 7 is not 1 is dropped as a whole, with no field
                        // updated.
                        if (data[7] != 1) return;
                        setValue("lb_uptime_mix", uptime_mix_h, Tools.getuIntFromBytesLE(data, 0, 2));
                        setValue("lb_putime_dis", uptime_discharge_h, Tools.getuIntFromBytesLE(data, 2, 2));
                        setValue("lb_cooling", uptime_cooling_h, Tools.getuIntFromBytesLE(data, 4, 2));
                        setValue("lb_drumstate", drumstate, Tools.getuIntFromBytesLE(data, 6, 1));
                        break;
                    case Liebherr_Temp:
                        setValue("lb_currentVentil", currentVentil, Tools.getuIntFromBytesLE(data, 0, 2));
                        setValue("lb_temp_cooling", temp_cooling, Tools.getuIntFromBytesLE(data, 2, 1));
                        // Here air temperature is one unsigned byte taken without scaling or
                        // offset, unlike the Ambient_Conditions formula.
                        setValue("lb_temp_air", temp_air, Tools.getuIntFromBytesLE(data, 3, 1));
                        onlyTakeLiebherrAirTemp = true;
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e) { Tools.handleException(e); }
        }
    }
}
