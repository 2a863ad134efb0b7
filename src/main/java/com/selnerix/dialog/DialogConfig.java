/*
 * Shows the configuration dialog and downloads a settings profile over HTTP. The download button
 * goes straight to the download when no profiles are saved; otherwise it asks before overwriting.
 * The fetch runs on a separate thread, and the result is posted back to the main handler. There it
 * is restored, saved and reloaded, the dialog is closed and the pager switches page. Failures only
 * show a toast and leave the dialog open.
 */
package com.selnerix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Logging;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.threading.UIUpdate;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DialogConfig {

	private final String TAG ="DialogConfig";	

	public void openDialog(View v) {
		try {						
			Dialog dialog = Tools.getDefaultDialog();	
			
			buildDialog(dialog);
			dialog.show();			
		} catch (Exception ex) {
			Tools.handleException(ex);
		}
	}

	
	private void buildDialog(final Dialog dialog)
	{		
		dialog.setContentView(R.layout.dialog_config);
		
		Button bDownloadConfig = (Button) dialog.findViewById(R.id.bDownloadConfig);
		if (bDownloadConfig != null)
		{
			bDownloadConfig.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Any saved current profile means the download would overwrite settings,
						// so confirmation is required.
						boolean hasNoSavedSettings = MainActivity.da.mainSettings.getCurrentProfiles(true).length > 0 ? false : true; 
						
						if (hasNoSavedSettings)
						{
							downloadConfig(dialog);
							return;
						}
						
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mainActivity);
						builder.setTitle(R.string.settingsoverride);
						builder.setPositiveButton(R.string.override, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								try {
									downloadConfig(dialog);
								} catch (Exception ex) {
									Tools.handleException(ex);		
								}
							}
						});
						builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {								
							}
						});
						AlertDialog ad = builder.create();
						ad.show();
						Tools.setDefaultDialogStyle(ad);
						
					} catch (Exception ex) {
						Tools.handleException(ex);		
					}
					
				}
			});
		}
	}
	
	

	private void downloadConfig(final Dialog dialog) {
		try
		{
			Thread downl = new Thread(new Runnable() {
				public void run() {
					try {
						
						TextView tcname = (TextView) dialog.findViewById(R.id.configname);
						// An empty or missing name field falls back to "default"; for example,
						// "truck7" requests truck7.xml.
						String cname = "http://configserver.example/osm/android/config/"+(tcname != null && tcname.getText().length() > 0 ? Tools.toString(tcname.getText()) : "default")
								+".xml";
						
						URL u = new URL(cname);
						
						UIUpdate updToast = new UIUpdate();
						// Runs off the UI thread, so the wait toast and the log entry are handed
						// to UIUpdate rather than shown directly.
						updToast.toastmsg = MainActivity.mainActivity.getString(R.string.pleasewait);
						updToast.logString = "Download config: "+cname;
						updToast.post();
						
						HttpURLConnection c = (HttpURLConnection) u.openConnection();
						c.setRequestMethod("GET");						
						// Only a read timeout of 60 s is set for the response body.
						c.setReadTimeout(60000);					
						c.connect();		
												
						InputStream inpt = c.getInputStream();						
						
						byte[] buffer = new byte[1024];
						int bufferLength = 0;
						StringBuilder sb = new StringBuilder();						
						// Appends each chunk until read returns -1 at end of stream.
						while ((bufferLength = inpt.read(buffer)) != -1) { 
							sb.append(new String(buffer, 0,  bufferLength ));
						}
						final String settings = sb.toString();
						// Applying the settings and touching the dialog happen on the handler, not
						// on the download thread.
						MainActivity.da.mHandler.post(new Runnable() {
							@Override
							public void run() {
								try {									
									// An empty body is only logged; the dialog stays open and the
									// settings are unchanged.
									if (settings.length() > 0)
									{
										TextView tvehno = (TextView) dialog.findViewById(R.id.vehno);
										
										// The vehicle number is read before the restore and
										// applied after it, so a typed value overrides the
										// downloaded one while an empty field keeps it.
										String vehno = (tvehno != null &&
												tvehno.getText().length() > 0) ? Tools.toString(tvehno.getText()) : "";;
										
										MainActivity.da.mainSettings.restoreUserPrefsFromText(settings);																					
										
										if (vehno.length() > 0)
										{
											MainActivity.da.mainSettings.prof.vehno = vehno;
										}
										
										// Saves and then reloads, so the in-memory settings are
										// rebuilt from what was saved.
										MainActivity.da.mainSettings.saveSettings();
										MainActivity.da.mainSettings.loadSettings();
										Tools.showToast(MainActivity.mainActivity.getString(R.string.successfull), Toast.LENGTH_LONG);
										
										dialog.dismiss();
										MainActivity.mViewPager.setCurrentItem(102);
									}
									else MainActivity.mainActivity.logData(true, "Settings length 0...", Logging.LogPrior.ALLWAYS);									
								} catch (Exception ex) {
									Tools.handleException(ex);									
								}								
			                }});								
						
					} catch (final FileNotFoundException ex) {
						Tools.handleException(ex);
						UIUpdate updToast = new UIUpdate();
						updToast.toastmsg = "Config not found";
						updToast.post();
					} catch (final Exception ex) {
						Tools.handleException(ex);
						UIUpdate updToast = new UIUpdate();
						updToast.toastmsg = "Error loading Config: \n"+ex.getMessage();
						updToast.post();
					}	            	
				};			
				
			});
			downl.start();
			
		} catch (Exception ex)
		{
			Tools.handleException(ex);
		}				
	}		
	
}
