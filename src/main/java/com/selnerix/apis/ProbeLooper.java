/*
 * Runs a background thread that sends queued probe commands over a Bluetooth RFCOMM socket and
 * hands each one back with its reply. The thread loops forever as a state machine: state 0 takes
 * the next command from the shared ProbeInterface in MainActivity.da, 10 opens the socket, 20
 * writes the command, 21 collects the reply and 100 closes the socket and streams. Every pass
 * sleeps 100 ms, so each state change takes at least that long. Any exception inside the loop
 * moves it to state 100, and the command in progress is returned on the next pass through state 0.
 */
package com.selnerix.apis;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import ioio.lib.spi.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class ProbeLooper {
	 
	private static String TAG= "ProbeLooper";
	
	/**
	 * Reply length in characters above which the collected text is discarded.
	 */
	private static int MAX_BUFFER_SIZE=10000;
	
	
	public ProbeInterface getProbeInt(){
		return MainActivity.da.probeInter;	
	}
	
	/**
	 * Each call starts another thread running the same reader loop.
	 */
	public void startTread(){
		Thread t = new Thread(reader);
		t.setName("Thread_ProbeLooper");
		t.start();
		
	}

	private Runnable reader = new Runnable() {
		public void run() {

			
			try {
				Log.i(TAG, "Starting probe bluetooth thread...");
				
				ProbeInterface pbinter = MainActivity.da.probeInter;
				
				StringBuilder sb = new StringBuilder(); 
				byte[] buffer = new byte[1024];
				long time_micvalue = 0;
				int state=0;
				//command currently in progress
				ProbeInterface.ProbeCmd lastrectnd = null;
				
				BluetoothDevice btdev = null;
				BluetoothSocket socket = null;
				OutputStreamWriter outwriter=null;
				InputStream in =  null;
				
				while (true) {
					try {
					
					Thread.sleep(100);
					
					
					//get new command
					if (state==0){
						
						//hand back the finished command
						if (lastrectnd!=null){
							// A command left over after an error reaches this point unanswered and
							// is handed back as it is.
							MainActivity.da.probeInter.addInCommand(lastrectnd);
							lastrectnd=null;
						}
						
						ProbeInterface.ProbeCmd probeCmd = pbinter.getNextOutCmd();
						if (probeCmd==null) continue;
						
						//internal command: take its device and close the connection
						if (probeCmd.icmd!=ProbeInterface.InternCMDs.NONE){
							// An internal command only selects the device; closing through state
							// 100 makes the next regular command connect to that device afresh.
							btdev = probeCmd.btdevice;
							state=100;
							continue;
						}
						
						lastrectnd = probeCmd;
						
						//reuse an open connection, reset a broken one
						if (socket!=null){
							// A socket that is still connected skips straight to sending.
							state = socket.isConnected() ? 20 : 100;
							continue;
						}
						
						state=10;
						continue;
					}
					
					//bt connect
					if (state==10){

						// No device has been chosen by an internal command yet, so the command is
						// answered with an error text and the device name from settings is passed
						// to probeInter again.
						if (btdev==null){
							lastrectnd.desc="ERROR, no device";
							pbinter.addInCommand(lastrectnd);
							lastrectnd=null;
							//refresh device
							MainActivity.da.probeInter.setBluetoothName(MainActivity.da.mainSettings.gprof.probe.bltname);
							state=0;
							lastrectnd=null;
							continue;
						}
						
						
						//open socket
						socket = btdev.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
						socket.connect();
						outwriter = new OutputStreamWriter(socket.getOutputStream(), "US-ASCII");
				        in = socket.getInputStream();
						
				        
						//go to send
						state = 20;
						continue;
					}
					
					if (state==20){
						
						sb.setLength(0);
						
				        //send command
						outwriter.write(lastrectnd.cmd);
						outwriter.flush();
						
						//time for debug
						lastrectnd.sendTime=Tools.MyDate.now();
						
						//set the time stamp
						time_micvalue = System.currentTimeMillis();
						
						//read
						state=21;
						continue;
					}
					
					if (state==21){
						
						   while (in.available()>0){
							    int bytes = in.read(buffer);
							    String data = new String(buffer, 0, bytes);
							   	sb.append(data);
						   }
					 
						   String str = sb.toString();
						   boolean crlf_end = false;
						   
				            if (str!=null && str.length()>0 && ( (str.endsWith("\r\n"))  )) {
				            	crlf_end=true;
				            }
				            
				            // Above MAX_BUFFER_SIZE the collected text is dropped, but str still
				            // holds it for this pass.
				            if(sb.toString().length() > MAX_BUFFER_SIZE) {
				                sb.setLength(0);
				            }
				            
				            //keep reading until CRLF or timeout
				            if (crlf_end==false && time_micvalue+lastrectnd.timeout >= System.currentTimeMillis()){
				                continue;
				            }
				            
				            
						 lastrectnd.reply=str;
				         lastrectnd.rectime=Tools.MyDate.now();
				         MainActivity.da.probeInter.addInCommand(lastrectnd);
				         state=0;
				         lastrectnd=null;
				         continue;
						
					}
					
					//closing resources
					if (state==100){
						
						// Nulling the socket makes state 0 go through state 10 again for the next
						// regular command.
						if (socket!=null){
							socket.close();
							socket=null;
						}
						if (outwriter!=null){
							outwriter.close();
							outwriter=null;
						}
						if (in!=null){
							in.close();
							in=null;
						}
						state=0;

						
					} else {
						//unknown state: reset the connection
						state=100;
					}

					} catch (IOException e) {
						//connection problem: close resources
						state=100;
					} catch (Exception e) {
						Tools.handleException(e);
						state=100;
					}
				}
				
			} catch(Exception e2){
				Tools.handleException(e2);
			}
			
		}
	};
	
	
	
}
