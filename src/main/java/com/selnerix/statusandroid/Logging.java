/*
 * Keeps a semicolon-separated device status log in a CSV file under the app folder of the storage
 * root, and can read it back as Base64. appenWithStates first drops entries by level and by a
 * short rate limit, then getParList collects connectivity, battery, GPS and IO states and returns
 * null when none of a set of key states changed, unless logging is forced or the last row is older
 * than minLogInt. A header of column captions is written before the first row while captExported
 * is false, and each later row follows the same column order. appenText2LogFile moves the file to
 * the old-file name once it exceeds maxLogSizekb, and lastLog and triggerString carry state from
 * one call to the next.
 */
package com.selnerix.statusandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

public class Logging {
	public static String TAG = "Logging";
	
	/**
	 * One named value of a log row: the caption becomes a header column and getString gives the
	 * cell text.
	 */
	public static class LogParameter{
		private String caption="";
		private Object value="";
		public LogParameter(String _caption,Object _value){
			caption = _caption;
			value = _value;
		}
		public String getCaption(){
			return caption;
		}
		/**
		 * Booleans are written as 1 or 0, and any ";" becomes ",," so a value cannot split the
		 * row, e.g. "a;b" is written as "a,,b".
		 */
		public String getString(){
			if (value==null)
				return "";
			
			if (value.getClass().equals(Boolean.class)|| value.getClass().equals(boolean.class))//Boolean.TYPE
				return ((boolean)value)?"1":"0";

			return value.toString().replace(";", ",,");
		}
		public void setObject(Object v){
			value = v;
		}
	}
	
	/**
	 * The letter is written in the level column, and the number is compared with maxLogLevel,
	 * where a higher number is filtered out sooner; with the default INFO (40), DEBUG (50) entries
	 * are dropped and ERROR (20) entries are kept.
	 */
	public enum LogPrior {
		ALLWAYS("A",5),IMPORTAND("V",10),ERROR("E",20),WARNING("W",30),INFO("I",40),DEBUG("D",50),TEXTONLY("T",4);
	    private String stringValue;
	    private int intValue;
	    private LogPrior(String toString, int _intValue) {
	        stringValue = toString;
	        intValue=_intValue;
	    }
	    @Override
	    public String toString() {
	        return stringValue;
	    }
	}
	
	public static class LogClass {
	    public String oldLogFile = "oldSimmaLogFile.csv";
	    public String logFilename = "SimmaLogFile.csv";
	    String folder= "/Simma/";
	    public boolean captExported = false;
	    /**
	     * Time of the last data row written; starting at epoch 0 makes alarmActive true and the
	     * rate limit open on the first call.
	     */
	    public Date lastLog = new Date(0);
	    /**
	     * Milliseconds; entries other than ALLWAYS and TEXTONLY that come within this time of
	     * lastLog are dropped.
	     */
	    public int maxLogInt = 3000; //if more short spaces between the same loglevel then skip it
	    /**
	     * One hour in milliseconds; once this has passed since lastLog, a row is written even if
	     * no tracked state changed.
	     */
	    public long minLogInt = 1000*60*60; //if minLogInt to the last log in the file, then allways log
	    public double maxLogSizekb = 100;
	    /**
	     * State signature of the last row built by getParList, used to detect a change.
	     */
	    public String triggerString="";
	    public LogPrior maxLogLevel = LogPrior.INFO; //only log levels with an int value less or equal to this one are written
	    
	    /**
	     * True when more than minLogInt has passed since lastLog, e.g. with a last row at 10:00 it
	     * is true from just after 11:00.
	     */
	    private boolean alarmActive() {
	    	return System.currentTimeMillis()>(minLogInt+lastLog.getTime());
	    }
	    
	    /**
	     * Writes a TEXTONLY line as is and any other line as "time;level;text", each ended with
	     * CRLF.
	     */
	    private void appenText2LogFile(String text, LogPrior prior) {
	    	if (prior.intValue > maxLogLevel.intValue)
	    		return;
	    	
	    	// Rate limit; the caption line (TEXTONLY) is exempt and does not count, so the data row
	    	// that follows it is written.
	    	if ((prior != LogPrior.ALLWAYS) && (prior != LogPrior.TEXTONLY) && (lastLog.getTime()+maxLogInt > System.currentTimeMillis()))
	    		return;
	    	
	        try {
	            File root = Tools.getStorageRoot();
	            if (root.canWrite()){
	                File dir = new File(root + folder);
	                dir.mkdirs();
	                File file = new File(dir, logFilename);
	                // The size check runs before the write, so a file above 100 KiB is moved away
	                // and the FileWriter below starts a new file.
	                if ((file.length() / 1024d)> maxLogSizekb){
	                	renameToOld();
	                }
	                FileWriter filewriter = new FileWriter(file, true);
	                BufferedWriter out = new BufferedWriter(filewriter);
	                new Date().setTime(System.currentTimeMillis());
	                String myTimeString = Tools.MyDate.now().toString();
	                
	                out.write((prior==LogPrior.TEXTONLY?(text+"\r\n"):(myTimeString+";"+prior.stringValue+";"+text+"\r\n")));
	                // Only data rows set lastLog, so a header line does not rate-limit the row
	                // written right after it.
	                if (prior != LogPrior.TEXTONLY) lastLog.setTime(System.currentTimeMillis());
	                
	                out.close();
	            }
	        } catch (Exception e) {
	            Tools.handleException(e);
	        }
	    }
	    /**
	     * Returns null when the state signature equals triggerString and onreset is false;
	     * otherwise it returns the parameters in the fixed column order.
	     */
	    private LogParameter[] getParList(String UIExpString, boolean onreset){
	    	ArrayList<LogParameter> parameter = new ArrayList<LogParameter>();

	    	boolean isdatenetwork=false,iswifiConnected=false,issatelite=false;
	    	
	    	MainData md = MainActivity.da;
	    	
			if (md.telMgr != null)
				isdatenetwork = (md.telMgr.getDataState() == TelephonyManager.DATA_CONNECTED);
			if (md.wifi != null)
				iswifiConnected = md.wifi.isWifiEnabled();
			// An enabled WiFi also counts as a data network.
			isdatenetwork = isdatenetwork | iswifiConnected;
			if (md.locationManager != null)
				issatelite = md.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		    boolean hasGpsFix = md.hasGpsFix();

		    boolean ischarging=false;
		    int chargeCurrent=-1,chargeScale=-1,temperatur=-1,health=-1;
		    if (md.batteryStatus!=null){
			    int status = md.batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			    // A full battery counts as charging.
			    ischarging = (status == BatteryManager.BATTERY_STATUS_CHARGING) || (status == BatteryManager.BATTERY_STATUS_FULL);
			    chargeCurrent = md.batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1); 
			    chargeScale = md.batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			    temperatur = md.batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
			    health = md.batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		    }
		    
		    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		    ActivityManager activityManager = (ActivityManager) MainActivity.mainActivity.getSystemService(Activity.ACTIVITY_SERVICE);
		    activityManager.getMemoryInfo(mi);
		    
		    // Level divided by scale, e.g. 45/100 gives 0.45, so halfquote is true and
		    // chargePerCent is 45; without batteryStatus both are -1, giving 1.0 and 100.
		    float mvt = (float)chargeCurrent / chargeScale;
		    boolean halfquote = mvt<0.5F;
		    int chargePerCent = (int)(mvt*100.0f);
		    
		    // The exception text is read and cleared, and a non-empty value forces a row, so the
		    // cleared text is still written.
		    String uiException = md.uiException;
		    md.uiException = ""; 
		    
		    if ((uiException != null) && (uiException.length() > 0)) {
		    	onreset = true;
		    }
		    
		    String kstat = Tools.bytesToHex(new byte[] { md.ioOutData.ioioConnState });
		    String ident;

		    // only log when one of these states changed, unless logging is forced
		    String checkString = ""+
				    				md.bluetoothEnabled +
									(ischarging || !halfquote) +
									issatelite +
									isdatenetwork +
									hasGpsFix +
									md.devices.iobox.IsConnected() +
									health +
									md.ioOutData.canActive;
		    
		    // The signature joins the values as text, so battery level only counts through
		    // "charging or at least half full", e.g. a drop from 60% to 40% while not charging
		    // changes it.
		    if (!onreset && checkString.equals(triggerString))
		    	return null;
		    
	    	// Stored so that the next call compares against this state.
	    	triggerString=checkString;
		    
		    // Empty array used only to give toArray its element type; the list is still empty
		    // here.
		    LogParameter[] ret = new LogParameter[parameter.size()];
		    double timediff = 0;
		    
		    // timediff is read while holding the lock da.l.
		    MainActivity.da.l.lock();
			try{
			    	timediff = MainActivity.da.sharedIOInfo.timediff.getPercent()*100.0d;
		    }finally{
		    	MainActivity.da.l.unlock();
		    }
		    
		    String MaIn = "";
		    String MaIn2 = "";

		    // Only the first four characters of android_id and the last four of the IMEI are
		    // logged, and each only when the value is longer than five characters.
		    if (md.android_id!=null && md.android_id.length()>5){
		    	MaIn +=md.android_id.substring(0,4);
		    }
		    if (md.imei!=null && md.imei.length()>5){
		    	ident=md.imei.substring(md.imei.length()-4);
		    }else
		    	ident="";
		    
		    boolean screenOn = true;
		    if (MainActivity.da.powerManager!=null){ 
		    	screenOn = MainActivity.da.powerManager.isScreenOn();
		    }

		    if (md.sMessages!=null && md.sMessages.out!=null){
		    	MaIn2 = Tools.convertByte(md.sMessages.out.totalSizeByte(), 3);
		    }
		    
		    //Check internet connectivity
		    String connection="-";
		    // Pings run only after the first minute since boot and while not connected, giving
		    // "dns/ip"; otherwise the column holds "-".
		    if ((SystemClock.elapsedRealtime()>1000*60) && (md.conState != Constant.ConnectionState.connected)){
			    connection = Tools.pingIPResult(md.mainSettings.gprof.pingDns)+"/"+Tools.pingIPResult(md.mainSettings.gprof.pingIp);
		    }
		    
		    // The order of these adds sets the column order, and header and row are built from the
		    // same array, so they stay aligned.
		    parameter.add(new LogParameter("android_id",MaIn+"/"+ident));
		    parameter.add(new LogParameter("ischarging",ischarging));
		    parameter.add(new LogParameter("screenon",screenOn));
		    parameter.add(new LogParameter("esave",md.es.isActive()));
		    parameter.add(new LogParameter("gps", issatelite));
		    parameter.add(new LogParameter("gprs", isdatenetwork));
		    parameter.add(new LogParameter("bluetoothstate", md.bluetoothEnabled));
		    parameter.add(new LogParameter("ioiocon", md.devices.iobox.IsConnected()));
		    parameter.add(new LogParameter("kline", md.ioOutData.klineActive));
		    
		    parameter.add(new LogParameter("constate", md.conState.id));
		    parameter.add(new LogParameter("pingstate", connection));
		    parameter.add(new LogParameter("akkufuel", chargePerCent));
		    // The battery reports tenths of a degree, so integer division turns 325 into 32.
		    parameter.add(new LogParameter("akkutemp", (int)(temperatur/10)));

		    parameter.add(new LogParameter("gpsstrength", (int)md.gpsStrength));
		    parameter.add(new LogParameter("uptime_m",(int)(SystemClock.uptimeMillis()/1000/60)));

		    parameter.add(new LogParameter("countex",md.countExceptions));
		    parameter.add(new LogParameter("gsmstrength",md.signalStrengthPercent));
		    parameter.add(new LogParameter("ioiostate", kstat));
		    parameter.add(new LogParameter("ioiogpio",md.getShortInputStates()));

		    parameter.add(new LogParameter("klinestats",md.getShortKlineStats()));
		    parameter.add(new LogParameter("timediff",Tools.formatDoubleDec(timediff, 5)));
		    
		    parameter.add(new LogParameter("quesize", MaIn2));
		    parameter.add(new LogParameter("exstring", uiException));
		    parameter.add(new LogParameter("text",UIExpString));
		    
		    return parameter.toArray(ret);
	    }
	    /**
	     * AlwaysLog, or more than minLogInt since the last row, forces a row even when no tracked
	     * state changed.
	     */
	    public void appenWithStates(String StringToLog,LogPrior prior, boolean AlwaysLog){
	    	LogParameter[] parameters;
	    	 
	    	boolean onreset = AlwaysLog;
	    	
	    	if (!onreset)
	    		onreset=alarmActive();
	    	
	    	// An entry that the level filter or the rate limit would drop is not built, so the
	    	// trigger string and a pending UI exception stay for the next entry that is written.
	    	if ((prior.intValue > maxLogLevel.intValue) || ((prior != LogPrior.ALLWAYS) && (prior != LogPrior.TEXTONLY) && (lastLog.getTime()+maxLogInt > System.currentTimeMillis())))
	    		return;
	    	
	    	// CR and LF become "$" so the text stays within one CSV line.
	    	parameters = getParList(StringToLog.replace("\r", "$").replace("\n", "$"),onreset);
	    	if (parameters!=null && parameters.length>0){
		    	String SteteString="";
		    	String captionsString="";
		    	for(LogParameter par:parameters){
		    		SteteString += par.getString()+";";
		    		captionsString += par.getCaption()+";";
		    	}
		    	// The header gets the date and level captions so that it matches the time and
		    	// level columns of data rows.
		    	if (!captExported){
		    		appenText2LogFile("date;loglevel;"+captionsString, LogPrior.TEXTONLY);
		    		captExported=true;
		    	}
				// The replace also covers line breaks in other values, such as the exception text.
				appenText2LogFile(SteteString.replace("\r", "$").replace("\n", "$"), prior);
				
	    	}
	    }
	    /**
	     * Reads the whole current or old file into memory and encodes it as one Base64 line
	     * without wrapping; any exception gives "".
	     */
	    public String getBase64String(boolean NewData){
	    	String fullString="";
	    	
			File file=null;
	    	try {
	        	String filename = (NewData?logFilename:oldLogFile);
	        
				File root = Tools.getStorageRoot();
	            file = new File(root + folder, filename);
	            
		        FileInputStream fs = new FileInputStream(file);
		        int length = (int)file.length();
	            byte[] buffer = new byte[length]; 
	            fs.read(buffer, 0, length);
	            fs.close();
	            
	            fullString = Base64.encodeToString(buffer, Base64.NO_WRAP);
	    	} catch (Exception e) 
	    	{
	    		Tools.handleException(e);
	    		return "";
	    	}
	    	return fullString;

	    }
	    /**
	     * Checks only the current log file, not the old one.
	     */
	    public boolean logFileExist(){
	    	File root;
			try {
				root = Tools.getStorageRoot();
		        File dir = new File(root + folder);
		        File file = new File(dir, logFilename);
		        return file.exists();
			} catch (Exception e) {
				Tools.handleException(e);
			}
	        return false;
	    }
	    /**
	     * Writes a time-stamped line to any file in the log folder without the level or rate
	     * checks; with append false the file is overwritten, and nothing is written without
	     * permissions.
	     */
	    public void logToTextfile(String textToLog,String filename, boolean append){
	        try {
	        	if (!MainActivity.hasPermissions)
	        		return;
	        	
	            File root = Tools.getStorageRoot();
	            if (root.canWrite()){
	                File dir = new File(root + folder);
	                dir.mkdirs();
	                File file = new File(dir, filename);
	                FileWriter filewriter = new FileWriter(file, append);
	                BufferedWriter out = new BufferedWriter(filewriter);
	                new Date().setTime(System.currentTimeMillis());
	                String myTimeString = Tools.MyDate.now().toString();
	                out.write(myTimeString + ";" + textToLog + "\r\n");
	                out.close();
	            }
	        } catch (Exception e) {
	        	Tools.handleException(e);
	        }
	    }
	    /**
	     * The old file is deleted first, so at most one earlier file is kept beside the current
	     * one.
	     */
	    public void renameToOld(){
	    	File root = Tools.getStorageRoot();
	        File dir = new File(root + folder);
	        File culogfile = new File(dir, logFilename);
	        File oldlogfile = new File(dir, oldLogFile);
	        if (oldlogfile.exists()){
	        	oldlogfile.delete();
	        }
	        
	        culogfile.renameTo(oldlogfile);
	    }
	}
}
