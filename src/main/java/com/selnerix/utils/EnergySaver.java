/*
 * Decides whether GPS may run from a set of named locks: GPS is allowed only while no lock is
 * held. setLock adds or removes a lock, and checkEvent recomputes the state. setState reports it
 * to the registered listener only on the first call and on each change. Locks are kept as "$name$"
 * tokens joined in one string.
 */
package com.selnerix.utils;

import android.util.Log;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

public class EnergySaver {
    public interface OnEsaveStateListener {
        public void onChange(boolean activated);
    }


    private final String TAG="EngerySaver";

    private int gpsMaxOnTime_s = 120;

    private String lockStr = "";

    OnEsaveStateListener myEsaveStatelistener = null;

    private Boolean oldState = null;
    /**
     * Refreshed to the current time on every checkEvent that finds GPS not allowed.
     */
    private Tools.MyDate lastGPSactivated = new Tools.MyDate(0);

    private Tools.MyDate getLastFix(){
        // With no location yet, epoch zero stands in as the last fix time.
        if (MainActivity.da.actLocation==null) return new Tools.MyDate(0);
        return new Tools.MyDate(MainActivity.da.actLocation.getTime());
    }

    private void onEstateChange(boolean state){

        if (myEsaveStatelistener!=null){
            myEsaveStatelistener.onChange(state);
        }
    }

    private void setState(boolean setGPSon){



        // Unboxing compares the stored value with the new one, so this is true on the first call
        // and whenever the state flips, and false while it stays the same.
        if (oldState==null || oldState==!setGPSon) {
            onEstateChange(setGPSon);
            oldState = setGPSon;
        }
        if (setGPSon==false){
            lastGPSactivated  = Tools.MyDate.now();
        }

    }

    public void checkEvent(){

        boolean w_gpsactive = false;
        try{

            // Any held lock makes the string non-empty, which turns GPS off.
            w_gpsactive =lockStr.length()<=0;

        }catch (Exception ex){
            Tools.handleException(ex);
        }finally {
            // Runs even after an exception, in which case GPS is reported as off.
            setState(w_gpsactive);
        }

    }
    public String getLock(){
        return lockStr;
    }
    public boolean isActive(){

        // Before the first checkEvent the state is unknown and counts as inactive.
        if (oldState==null) return false;
        return oldState;
    }

    public void setLock(String typ, boolean locked){

        String debugstr="";
        String MARK="$";
        // For example, typ "nav" becomes "$nav$"; adding it again or removing an absent lock
        // changes nothing and logs nothing.
        String activLocation = MARK+typ+MARK;
        if (locked && lockStr.contains(activLocation)==false) {
            lockStr+=activLocation;
            debugstr+="newLock=%s;";
        }
        if (locked==false && lockStr.contains(activLocation)==true) {
            lockStr=lockStr.replace(activLocation,"");
            debugstr+="removedLock=%s;";
        }

        if (debugstr.length()>0) {
            debugstr += " actLock=%s;";
            Log.i(TAG, String.format(debugstr, activLocation, lockStr));
        }

    }


    public void setOnEsaveStateListener(OnEsaveStateListener l){
        myEsaveStatelistener=l;
    }


    public String toString()
    {
        String dbg = "";
        Tools.MyTimeSpan esaveONts = new Tools.MyTimeSpan(getLastFix(), Tools.MyDate.now());
        boolean showesaveons =MainActivity.da.mc.getLastMoto().after(getLastFix());
        Tools.MyTimeSpan motots = new Tools.MyTimeSpan(MainActivity.da.mc.getLastMoto(), Tools.MyDate.now());
        dbg += "" + Tools.formatString("lockstr=%1$s; enabled=%2$s\r\n", lockStr, oldState);
        return dbg;
    }
}
