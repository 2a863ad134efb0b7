/*
 * Holds one interval's machine readings: drum counts, water liters, pump and discharge flags, air
 * temperature and ignition. They are built from IOIO input by convertIOData or from FMS data by
 * convertLiebherrData, added up with merge and cleared with reset. Static fields keep state
 * between conversions (previous pump input, water buttons, last drum value and drum remainders),
 * so results depend on call order and are shared by every caller. A null Boolean or an airTemp of
 * -3000 means "no reading", and merge relies on that to keep the previous value. A failed
 * conversion returns an empty instance.
 */
package com.selnerix.utils;

import com.selnerix.ioio.IoioLooper2;
import com.selnerix.ioio.PinMapping;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Fms;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.SettingsManager;
import com.selnerix.statusandroid.Tools;

public class MasterData {
    public static final int DRUM_RESULTION =10; //Anzahl Signale bis ein block weitergezählt wird
    public static final int DRUM_OVERFLOW  = 256; //Wertüberlauf im Überwachungregisiter

    /**
     * The direction from the last conversion that had all water inputs available: 0 none, 1 in, 2
     * out, 3 both.
     */
    private static int buttonLastState=0;
    /**
     * Time in milliseconds of the last water button press, used to debounce start flags.
     */
    private static long lastButton=0;

    public int drumDisch = 0;
    public  int drumMix = 0;
    public double waterIn = 0;
    public double waterOut = 0;
    public boolean waterInStart = false;
    public boolean waterOutStart = false;
    public int waterImps =0; //impulse der wassermessung
    /**
     * Null means this interval gave no value, so merge keeps the older one.
     */
    public Boolean isDischarging = null;
    public Boolean isPumping = null;
    public Boolean ignition = null;
    public boolean sendDischarge =false;
    public boolean sendPumping =false;
    public int pumpImpulse = 0;
    /**
     * -3000 is the no-reading marker, below the thresholds in airTempOk and merge.
     */
    public double airTemp  = -3000;

    /**
     * Null until the first FMS drum value arrives while discharge is impulse-type and sourced from
     * FMS.
     */
    public static Integer lastDrumState =null;
    public static int sumMix=0,sumDisch=0;

    /**
     * Previous pump input level, used for edge detection; null restarts detection.
     */
    private static Boolean lastPumpInput=null;



    public static MasterData convertIOData(IoioLooper2.IoOutData data){
        try {


            MasterData result = new MasterData();
            PinMapping.PinOK ok = null;
            PinMapping.PinOK inputok = null;

            if (data.oks.get(PinMapping.IODiFun.Discharge).count>0){
                MainActivity.da.isDialogShowing();
            }

            // Only impulse mode fills the drum counters here: count feeds discharge and countRev
            // feeds mix.
            if (MainActivity.da.mainSettings.gprof.dischargeType == Constant.DisType.impulse){
                result.drumDisch = data.oks.get(PinMapping.IODiFun.Discharge).count;
                result.drumMix = data.oks.get(PinMapping.IODiFun.Discharge).countRev;
            }

            // Other discharge types leave isDischarging null, so a merge keeps the earlier value.
            switch(MainActivity.da.mainSettings.gprof.dischargeType){
                case impulse:
                case pulsePos:
                case pulseNeg:
                        result.isDischarging = data.isDischarging;
                        result.sendDischarge = data.sendDischarge;
                    break;
            }



//******************************************** PUMP ********************************************************
                if (MainActivity.da.mainSettings.gprof.pumpType == Constant.PumpType.none || MainActivity.da.oksTotal1.get(PinMapping.IODiFun.Pump).getConf() == null || MainActivity.da.oksTotal1.get(PinMapping.IODiFun.Pump).getConf().isReal() == false){
                    // With no usable pump input the stored level is cleared, so the next real
                    // sample only primes detection.
                    lastPumpInput =null;
                }else{
                    inputok = data.oks.get(PinMapping.IODiFun.Pump);
                    // sendPumping is true only on a rising edge: previous false and now true. The
                    // first sample after a reset sets no flag.
                    if (MainActivity.da.mainSettings.gprof.pumpType == Constant.PumpType.pumpPulsesPos && lastPumpInput!=null) {
                        result.sendPumping = lastPumpInput==false && inputok.state==true;
                        result.isPumping = inputok.state;
                    }
                    if (MainActivity.da.mainSettings.gprof.pumpType == Constant.PumpType.pumpImpulse){
                        result.pumpImpulse += data.oks.get(PinMapping.IODiFun.Pump).getTotalImp();
                    }

                    lastPumpInput = inputok.state;
                }

// TEMP INPUT***********************************************************************************************
            result.waterImps = data.oks.get(PinMapping.IODiFun.Watermeter).getTotalImp();

            ok = data.oks.get(PinMapping.IODiFun.AirTemperatur);
            if (ok.available && ok.getConf().isReal()){
                // Linear calibration: for example, factor 10 and offset -20 with 3.0 V gives 10.
                result.airTemp  = MainActivity.da.mainSettings.gprof.adc1KFactor * ok.voltate + MainActivity.da.mainSettings.gprof.adc1DOffset;
            }

            ok = data.oks.get(PinMapping.IODiFun.Consistency1);
            if (ok.available && ok.getConf().isReal()) {
                // For example, 1.83 V gives 1.83 / 5.5454... / 3.3 * 100 = 10.
                double persent = ok.voltate/ 5.545454545454546 /3.3*100;

                MainActivity.da.extra.setValue("consistency1_per",persent);
                MainActivity.da.extra.setValue("consistency1_volt",ok.voltate);
            }

            ok = data.oks.get(PinMapping.IODiFun.Consistency2);
            if (ok.available && ok.getConf().isReal()) {
                double persent = ok.voltate/ 5.545454545454546 /3.3*100;

                MainActivity.da.extra.setValue("consistency2_per",persent);
                MainActivity.da.extra.setValue("consistency2_volt",ok.voltate);
            }

//WASSER INPUT REGeLN***********************************************************************************************
            long btnmillisnow = System.currentTimeMillis();

            int impsIn = 0;
            int impsOut = 0;
            boolean waterInStart=false;
            boolean waterOutStart=false;



            ok = data.oks.get(PinMapping.IODiFun.Watermeter);
            // Water types other than noout and allseperate count no water.
            switch (getSettings().type) {
                default:
                    impsOut = 0;
                    impsIn = 0;
                    break;
                // Without an output meter, every watermeter impulse counts as water in.
                case noout:
                    impsOut = 0;
                    impsIn = ok.getTotalImp();
                    break;

                case allseperate:
                    PinMapping.PinOK ok_in1 = data.oks.get(PinMapping.IODiFun.WaterIN1);
                    PinMapping.PinOK ok_in2 = data.oks.get(PinMapping.IODiFun.WaterIN2);

                    // If any of the three inputs is unavailable, nothing is counted and the
                    // remembered direction stays as it was.
                    if (ok_in1.available==false || ok_in2.available==false || ok.available==false){
                        impsIn =0;
                        impsOut=0;
                    }else {

                        // IN1 adds 1 and IN2 adds 2, so both pressed gives 3, which the default
                        // branch counts as water in.
                        int buttonState = (ok_in1.state?1:0)+(ok_in2.state?2:0);
                        // a start is flagged only for a press more than 500 ms after the previous one
                        boolean start = buttonState!=0 && lastButton+500<btnmillisnow;
                        // no button pressed: the last pressed button still decides the direction
                        if (buttonState==0)
                            buttonState = buttonLastState;
                        else
                            lastButton =btnmillisnow;
                        int imps = ok.getTotalImp();
                        // For example, with IN2 pressed earlier and no button now, the state falls
                        // back to 2 and impulses go to waterOut, but no start is flagged.
                        switch (buttonState){
                            case 0:
                                impsIn=0;
                                impsOut=0;
                                break;
                            case 2:
                                impsIn=0;
                                impsOut=imps;
                                waterOutStart=start;
                                break;
                            default:
                                impsIn=imps;
                                impsOut=0;
                                waterInStart=start;
                                break;
                        }
                        buttonLastState = buttonState;
                    }
                    break;
            }
            // toLiter returns 0 when impulses per liter is below 1e-7; otherwise 900 impulses at
            // 450 per liter give 2.0.
            result.waterIn = toLiter(impsIn);
            result.waterOut = toLiter(impsOut);
            result.waterInStart = waterInStart;
            result.waterOutStart = waterOutStart;

//IGNITION*****************************************************************************************************

            ok = data.oks.get(PinMapping.IODiFun.Ignition);
            // Ignition stays null, meaning unknown, when the pin is missing or unavailable.
            if (ok!=null) {
                if (ok.available)
                    result.ignition = ok.state;
            }


            return result;
        }catch (Exception ex){
            Tools.handleException(ex);
            // A fresh instance carries no counts and no readings, so merging it changes only the
            // start and send flags, which it sets to false.
            return new MasterData();
        }
    }

    public static MasterData convertLiebherrData(Fms.LiebherrData fms_data){
        MasterData result = new MasterData();
        if (fms_data==null) return result;
        try {
            if (fms_data.temp_air.hasChanged(true)) {
                // Air temperature is taken from FMS only when that input is configured as FMS, and
                // intValue drops the fraction.
                if (MainActivity.da.oksTotal1.get(PinMapping.IODiFun.AirTemperatur).getConf()==PinMapping.IODigitalInputs.FMS)
                    result.airTemp = fms_data.temp_air.getValue().intValue();
            }

            if (fms_data.drumstate.hasChanged(true)) {
                if (MainActivity.da.mainSettings.gprof.dischargeType == Constant.DisType.impulse
                        && MainActivity.da.oksTotal1.get(PinMapping.IODiFun.Discharge).getConf()== PinMapping.IODigitalInputs.FMS) {
                    // The first value only sets the baseline; a value of 0 is not counted but
                    // still becomes the baseline below.
                    if (lastDrumState != null && !lastDrumState.equals(fms_data.drumstate.getValue())) {
                        if (fms_data.drumstate.getValue()!=0) {
                            // The drum value wraps at 256. For example, from 250 to 4 gives
                            // (4-250+256)%256 = 10, counted as mix. From 4 to 250 gives 246, which
                            // is at least 128 and so becomes -10, counted as discharge. A change
                            // of direction clears the other running sum.
                            int diff = (fms_data.drumstate.getValue() - lastDrumState + MasterData.DRUM_OVERFLOW) % MasterData.DRUM_OVERFLOW;
                            if (diff >= MasterData.DRUM_OVERFLOW / 2) diff = diff - MasterData.DRUM_OVERFLOW;
                            if (diff > 0) {
                                sumMix += diff;
                                sumDisch = 0;
                            } else {
                                sumMix = 0;
                                sumDisch += Math.abs(diff);
                            }

                            // Whole blocks of 10 are reported and the remainder carries over; for
                            // example, sumMix 23 yields drumMix 2 and keeps 3.
                            result.drumMix = sumMix / MasterData.DRUM_RESULTION;
                            sumMix = sumMix % MasterData.DRUM_RESULTION;
                            result.drumDisch = sumDisch / MasterData.DRUM_RESULTION;
                            sumDisch = sumDisch % MasterData.DRUM_RESULTION;
                        }
                    }
                    // Outside impulse/FMS mode the baseline is cleared, so turning the mode back
                    // on starts counting fresh.
                    lastDrumState = fms_data.drumstate.getValue();
                }
                else
                    lastDrumState=null;
            }

            return result;
        }catch (Exception ex){
            Tools.handleException(ex);
            return new MasterData();
        }
    }

    private static SettingsManager.WaterSettings getSettings(){
        return MainActivity.da.mainSettings.gprof.wat;
    }

    private static double toLiter(int impulse){
        if (getSettings().impuseperliter<0.0000001) return 0;
        return impulse * 1d / getSettings().impuseperliter;
    }

    /**
     * Accepts any real reading and rejects the -3000 marker.
     */
    public boolean airTempOk(){
        if (airTemp>-275) return true;
        else return false;
    }

    public double getTotalWater(){
        return waterIn +waterOut;
    }

    /**
     * Counts and liters add up. Start and send flags take the newer interval's value. Nullable
     * flags, ignition and air temperature are replaced only when other has a reading.
     */
    public void merge(MasterData other){
        drumDisch +=other.drumDisch;
        drumMix+=other.drumMix;
        waterIn +=other.waterIn;
        waterOut +=other.waterOut;
        this.waterImps+=other.waterImps;
        this.waterInStart = other.waterInStart;
        this.waterOutStart = other.waterOutStart;


        if (other.isDischarging!=null) this.isDischarging = other.isDischarging;
        if (other.isPumping!=null) this.isPumping = other.isPumping;
        this.sendDischarge = other.sendDischarge;
        this.sendPumping = other.sendPumping;
        this.pumpImpulse += other.pumpImpulse;

        if (other.airTemp>-274) this.airTemp = other.airTemp;

        if (other.ignition!=null) this.ignition = other.ignition;

    }

    /**
     * Unlike a new instance, this sets isDischarging and isPumping to false rather than null, so a
     * later merge with no reading leaves them false.
     */
    public void reset(){
        drumDisch = 0;
        drumMix=0;
        waterIn =0;
        waterOut=0;
        waterInStart=false;
        waterOutStart=false;
        waterImps=0;
        isDischarging = false;
        isPumping = false;
        sendDischarge = false;
        sendPumping = false;
        pumpImpulse =0;
        airTemp = -3000;
        ignition = null;
    }
}
