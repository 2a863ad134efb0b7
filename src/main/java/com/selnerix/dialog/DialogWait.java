/*
 * Keeps one app-wide progress dialog with a cancel button, driven through static methods that
 * share the wdiag field. showWaitDialog does nothing while a dialog is showing, so repeated calls
 * never stack dialogs; the other methods treat a null field as no dialog.
 */
package com.selnerix.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

public class DialogWait {
	
	/**
	 * Still holds the last dialog after dismissal; only showWaitDialog replaces it.
	 */
	private static ProgressDialog wdiag=null;
	
	public static void cancleWaitDialog(){
		try{
			if(wdiag==null)
				return;
			if(!wdiag.isShowing())
				return;
			wdiag.dismiss();
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public static boolean isShowing(){
		try{
			if(wdiag==null)
				return false;
			if(!wdiag.isShowing())
				return false;
			return true;
		}catch (Exception e) {
			Tools.handleException(e);
			return false;
		}
	}
	
	public static void showWaitDialog(){
		try{
			if(wdiag!=null && wdiag.isShowing()){
				return;
			}
			wdiag = new ProgressDialog(MainActivity.mainActivity);				
			wdiag.setMessage(MainActivity.mainActivity.getString(R.string.pleasewait));
			// Back presses and outside taps cannot close it; only the cancel button or
			// cancleWaitDialog can.
			wdiag.setCancelable(false);
			wdiag.setButton(DialogInterface.BUTTON_NEGATIVE, MainActivity.mainActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
		    		try{
		    			dialog.dismiss();
		    		}catch (Exception e) {
		    			Tools.handleException(e);
					}
			    }
			});
			wdiag.show();
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	
	
	
}
