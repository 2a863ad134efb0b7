/*
 * Offers a recovery dialog whose single button, after a confirmation, runs a fixed sequence of
 * reset steps: clearing and re-requesting assisted-GPS data, emptying outgoing messages and
 * reconnecting the socket, clearing forms and deleting the app folder. Each step is public and
 * static, and each catches and reports its own exceptions.
 */
package com.selnerix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.threading.UIUpdate;
import com.selnerix.threading.UpdateThread;

import java.io.File;

public class DialogWorkaround {
	public static void doAGPSDelete(){
		try{
			// With null extras, delete_aiding_data asks the GPS provider to drop its stored
			// assistance data.
			MainActivity.da.locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data",null);
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public static void doAGPSDownload(){
		try{
			Bundle bundle=new Bundle();
			// Both requests share one empty Bundle; XTRA data is requested before time data.
			MainActivity.da.locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection",bundle);
			MainActivity.da.locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection",bundle);
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	/**
	 * Because each helper catches its own exceptions, one failing step does not stop the later
	 * ones, and the toast says successful unless code outside the helpers throws.
	 */
	public static void doAllWorkarounds(){
		UIUpdate uiupdate=new UIUpdate();
		try{
			doAGPSDelete();
			doAGPSDownload();
			doOUTMessageClean();
			doFormsDelete();
			doDeleteFolder();
			uiupdate.toastmsg=MainActivity.mainActivity.getString(R.string.successfull);
		}catch (Exception e) {
			uiupdate.toastmsg=MainActivity.mainActivity.getString(R.string.error);
			Tools.handleException(e);
		}
		uiupdate.post();
	}
	
	public static void doDeleteFolder(){
		try{
			Tools.deleteRecursive(new File(Tools.getSimmaFolder()));
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public static void doFormsDelete(){
		try{
			MainActivity.da.fm.clear();
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public static void doOUTMessageClean(){
		try{
			// The local queue is emptied first; then setSocketConfig is asked to reconnect and
			// delete all messages.
			MainActivity.da.sMessages.out.clear();
			UpdateThread.SocketInData ind=new UpdateThread.SocketInData();
			ind.doReconnect=true;
			ind.doMsgDeleteAll=true;
			MainActivity.mainActivity.setSocketConfig(ind,true);
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public static void openStatus(View v){
		try{
			Dialog d=Tools.getDefaultDialog();
			d.setContentView(R.layout.dialog_workaround);
			MainActivity.da.countDebug=0;
			d.show();
			Button btAllWorkarounds=(Button)d.findViewById(R.id.btAllWorkarounds);			
			
			// The button opens a confirmation; only its positive choice runs doAllWorkarounds.
			btAllWorkarounds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						AlertDialog.Builder adb=new AlertDialog.Builder(MainActivity.mainActivity);
						adb.setTitle(MainActivity.mainActivity.getString(R.string.losedata));
					      adb.setPositiveButton(MainActivity.mainActivity.getString(R.string.workaround), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					    	  doAllWorkarounds();
					      } });
					      adb.setNegativeButton(MainActivity.mainActivity.getString(R.string.no), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) { } });
					      AlertDialog ad=adb.create();
					      ad.show();
						  // Styling is applied after show(), once the AlertDialog has built its
						  // views.
						  Tools.setDefaultDialogStyle(ad);
					}catch (Exception e) {
						Tools.handleException(e);
					}
				}
			});		
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
}
