/*
 * Switches the work status automatically by comparing the current location with the first task in
 * MainActivity.da.tasks. checkEvent is meant to be polled. First it updates lastArrive. Then, only
 * while disconnected and for non-plant tasks due within two hours, it presses buttons: drive to
 * drive end on arrival when isDriving() is false, and work to work end or work end to drive on
 * leaving when isDriving() is true. GeoChecker compares the distance to the task position against
 * the task's arrival or leaving radius. oldState carries the state seen on the previous call.
 */
package com.selnerix.utils;

import android.location.Location;
import android.widget.Button;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.MainData;
import com.selnerix.statusandroid.Tools;

public class Geofancing {

    private Constant.CurState oldState = Constant.CurState.vsUndefined;
    private Tools.LatLon lastArrive = null;

    public static class GeoChecker{

        /**
         * arrive selects the arrival radius diaarrive, otherwise the leaving radius dialeav.
         */
        private static boolean isInTarget(Location myloc, Tools.ServerTask target, boolean arrive){


            return isIn(new Tools.LatLon(myloc),
                    target.tgps,
                    arrive ? target.diaarrive : target.dialeav);



        }

        public static boolean isIn(Tools.LatLon l1, Tools.LatLon l2, double range){

            if (l1 == null) return false;
            if (l2 == null) return false;
            if (l1.isValid() == false) return false;
            if (l2.isValid() == false) return false;

            // The comparison is strict, so a distance exactly equal to the range counts as
            // outside.
            return l1.distanceTo(l2) < range;

        }

        public static boolean isArriving(Location myloc, Tools.ServerTask target){
            return isInTarget(myloc, target, true);
        }
        public static boolean isLeaving(Location myloc, Tools.ServerTask target){
            // Leaving means being outside the leaving radius, which can differ from the arrival
            // radius.
            return !isInTarget(myloc, target, false);
        }

    }
    public void checkEvent(){
        MainData md = MainActivity.da;
        // This return sits before the try, so oldState is not updated when there is no data.
        if (md==null) return;
        try {
            Tools.ServerTask act = null;
            if (md.tasks != null) {
                if (md.tasks.size()>0) act = md.tasks.get(0);
            }
            if (act==null) return;
            // Tasks without both radii set (at or below 1e-7) get no geofence handling at all.
            if (act.dialeav<=0.0000001) return;
            if (act.diaarrive<=0.0000001) return;


            if (md.curStateEnum == Constant.CurState.vsDriveEnd || md.curStateEnum == Constant.CurState.vsWork || md.curStateEnum == Constant.CurState.vsWorkEnd) {
                // lastArrive is recomputed while it is set, and on the first call after the state
                // changes.
                if (lastArrive != null || oldState != md.curStateEnum) {
                    // For a plant load task during work, lastArrive is the task position only when
                    // inside the arrival radius; otherwise it is cleared.
                    if (md.curStateEnum == Constant.CurState.vsWork && act.postype == Constant.DitaskPostype.ptPlant.v && act.tasktype == Constant.DitaskType.ttLoad.state) {
                        if (GeoChecker.isArriving(md.actLocation, act))
                            lastArrive = act.tgps;
                        else
                            lastArrive = null;
                    } else {
                        lastArrive = new Tools.LatLon(md.actLocation);

                    }
                }
            } else {
                if (md.curStateEnum == Constant.CurState.vsDrive) {
                    lastArrive = null;
                }
            }
            // Automatic switching happens only while the connection state is not connected.
            if (MainActivity.da.conState == Constant.ConnectionState.connected) return;
            if (act.postype == Constant.DitaskPostype.ptPlant.v) return;
            if (md.actLocation == null) return;
            // proddate must fall before now plus two hours, so tasks further in the future are
            // ignored.
            if (md.curStateEnum == Constant.CurState.vsDrive && act.taskno > 0 && act.proddate.before(Tools.MyDate.now().addHours(2))) {
                if (GeoChecker.isArriving(md.actLocation, act)) {
                    if (!md.isDriving()) {
                        MainActivity.mainActivity.ButPress(Constant.CurState.vsDriveEnd, (Button) MainActivity.mainActivity.findViewById(R.id.btDriveEnd), true);
                        MainActivity.mainActivity.updateButtonState();
                    }
                }
            }


            if (md.curStateEnum == Constant.CurState.vsWork && act.taskno > 0 && act.proddate.before(Tools.MyDate.now().addHours(2))) {
                if (GeoChecker.isLeaving(md.actLocation, act)) {
                    if (md.isDriving()) {
                        // The work end time uses the last discharge if it came after work started
                        // and the start date is real (year 2000 or later); otherwise it uses now.
                        if (md.lastDischarge.after(md.stateSwitchDates[Constant.CurState.vsWork.state]) && md.stateSwitchDates[Constant.CurState.vsWork.state].getYear()>=100) {
                            MainActivity.mainActivity.ButPress(Constant.CurState.vsWorkEnd, (Button) MainActivity.mainActivity.findViewById(R.id.btWorkEnd), true, md.lastDischarge);
                        } else {
                            MainActivity.mainActivity.ButPress(Constant.CurState.vsWorkEnd, (Button) MainActivity.mainActivity.findViewById(R.id.btWorkEnd), true, Tools.MyDate.now());
                        }

                        MainActivity.mainActivity.updateButtonState();
                    }
                }
            }


            if (md.curStateEnum == Constant.CurState.vsWorkEnd && act.taskno > 0 && act.proddate.before(Tools.MyDate.now().addHours(2))) {
                if (GeoChecker.isLeaving(md.actLocation, act)) {
                    if (md.isDriving()) {
                        MainActivity.mainActivity.ButPress(Constant.CurState.vsDrive, (Button) MainActivity.mainActivity.findViewById(R.id.btDrive), true);
                        MainActivity.mainActivity.updateButtonState();
                    }
                }
            }
        }catch (Exception ex) {
          Tools.handleException(ex);

        }finally {
            // The early returns above are inside the try, so this still records the current state
            // for the next call's change check.
            oldState = md.curStateEnum;
        }
    }

}
