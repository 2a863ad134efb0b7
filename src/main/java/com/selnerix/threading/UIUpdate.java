package com.selnerix.threading;

import android.widget.Toast;

import com.selnerix.ioio.IoioLooper2;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Logging;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.MasterData;

import java.util.List;

public class UIUpdate implements Runnable{
    public String debug=null;
    public String logString=null;
    public Logging.LogPrior logPrior=Logging.LogPrior.INFO;
    public Constant.ConnectionState conS=null;
    public String message;
    public List<String> recdata;
    public List<String> sendData;
    public boolean ioioNewConnected=false;
    public IoioLooper2.IoOutData ioData=null;
    public Exception exce=null;
    public Constant.DebugType debugtype=Constant.DebugType.undef;
    public String toastmsg=null;
    public int toastLength=Toast.LENGTH_LONG;
    public boolean newupdate=false;

    private void handleIoData(IoioLooper2.IoOutData data){
        boolean verchange=false;
        if(data.verAppFirm!=null && !data.verAppFirm.equals(MainActivity.da.ioOutData.verAppFirm))verchange=true;

        MainActivity.da.ioOutData.merge(data);
        MainActivity.da.oksAct1.merge(data.oks);
        MainActivity.da.oksTotal1.merge(data.oks);

        if(verchange)
            MainActivity.da.sMessages.sendVehicleInfo();
        MainActivity.da.serbufs.get(Constant.MyBufferName.ioser1).addInData(MainActivity.da.ioOutData.ser1Data.getData(true));
        MainActivity.da.serbufs.get(Constant.MyBufferName.ioser2).addInData(MainActivity.da.ioOutData.ser2Data.getData(true));
        MainActivity.da.handleMasterData(MasterData.convertIOData(data));
    }

	public void post(){
        MainActivity.da.ha.post(this);		
	}

    public void run() {
        try {
            final MainActivity mainActivity = MainActivity.mainActivity;


            if (ioData != null)
                handleIoData(ioData);

            if (ioioNewConnected) {
                mainActivity.logData(true, "ioioNewConnection, " + MainActivity.da.ioOutData.verAppFirm + ", " + MainActivity.da.ioOutData.verBootloader + ", " + MainActivity.da.ioOutData.verHardware, Logging.LogPrior.IMPORTAND);
                MainActivity.da.mainSettings.saveSettings();
                MainActivity.da.countNewIOIOCon++;
                MainActivity.da.lastIOIOCon=Tools.MyDate.now();
            }

            if (conS != null) {
                if(conS!=Constant.ConnectionState.connected && Tools.isOnline()==false)conS=Constant.ConnectionState.nointernet;

                mainActivity.setConnState(conS);
            }

            if(debug!=null && MainActivity.da.debugMode && 
                    (!MainActivity.da.viewOnlyTacho || debugtype==Constant.DebugType.tacho))
                mainActivity.addDebug(debug);

            if (message != null) MainActivity.da.systemState = message;

            if (logString != null) mainActivity.logData(true, logString, logPrior);

            if (recdata != null)
                MainActivity.da.sMessages.handleUImessages(recdata, sendData);

            if(exce!=null) Tools.handleException(exce);

            if(toastmsg!=null) Tools.showToast(toastmsg,toastLength);

            if(newupdate)MainActivity.da.lastUpdateCheck=new Tools.MyDate(0).addDays(-1);

        }catch(Exception ex){
            Tools.handleException(ex);
        }
	
		
    }

 

}
