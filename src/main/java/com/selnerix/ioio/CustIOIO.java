/*
 * Runs a framed request/answer protocol with an I/O box over an IOIO UART and turns the answers
 * into shared vehicle and tachograph data. Each command method builds a frame with getPacket and
 * writes it through sendPacket, which remembers the packet and marks an answer as awaited. doEvent
 * calls readData, resends after 3000 ms of silence, requests a disconnect after five timeouts in a
 * row and escalates when CAN data stops. readData decodes each complete frame by command byte and
 * updates the public status fields, the impulse counters, the CAN-derived FMS data and the
 * tachograph state machine. That state machine spans sendTachoData, sendTachoDataBlock,
 * HandleTachoDownload and StartTachoDownloadNextFile; shared info is touched while holding
 * MainActivity.da.l, and openConn must run first because it supplies the streams.
 */
package com.selnerix.ioio;

import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.threading.UIUpdate;

import ioio.lib.api.Uart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CustIOIO {

	/**
	 * Output data that setData merges new values into.
	 */
	public IoioLooper2.IoOutData curdata=new IoioLooper2.IoOutData();

	private InputStream in;
	private OutputStream out;
	public byte msgErrorByte;
	public Uart sUart;
	/**
	 * Receive buffer for incoming frames, with bPoint as the count of valid bytes. readData
	 * appends at bPoint and, after each decoded frame, shifts the rest down, so a frame always
	 * starts at index 0.
	 */
	private byte[] intbuffer=new byte[1024];
	private int bPoint=0;
	public byte vehicleWeightId;
	/**
	 * Sequence byte sent with each impulse request (0xA5/0xA6); it goes up after each impulse
	 * answer is decoded and wraps as a byte.
	 */
	private byte impulsCountUp=0;
	public Tools.Version curVersion=new Tools.Version();
	public Tools.Version hardVersion=new Tools.Version();



	public String ioioinfo= "";
	/**
	 * Set on every send and every decoded frame; while waiting is true, doEvent counts a timeout
	 * once this is more than 3000 ms old.
	 */
	public long lastMsgRec=0;
	public boolean waitForTestPacket=false;
	/**
	 * Set by sendTachoData on every tachograph send; the 0xBA branch of readData measures its
	 * 60000 ms and 300000 ms checks from it.
	 */
	public Tools.MyDate tachoTimeoutStart = new Tools.MyDate(0);
	public boolean doSendTachoDownloadData = false;
	public boolean doSendTachoData = false;


	public boolean waiting=false;
	/**
	 * countTimeout counts timeouts in a row and goes back to 0 once a reply has arrived;
	 * totalTimouts only grows.
	 */
	public int countTimeout=0;
	public int totalTimouts=0;
	public boolean ioioConnectionOK=false;
    public byte ioioConnState=-1;
    public String ioioAppDate="";
	public boolean doDisconnect=false;
	public boolean canActive=false;
	/**
	 * CAN status as an unsigned value, set from 0x0E answers or by the no-CAN escalation in
	 * doEvent; canStateChanged is set together with it.
	 */
	public int canState=0;
    public boolean canStateChanged=false;
	public boolean receivedcioioOK=false;
	public int tra=0;
	public int rec=0;
	public int canRec=0;
	public boolean vehcileWeightSet=false;
	public double vehicleWeightkg=-1;
	public byte vehicleAxesBit=-1;
	public int vehicleTotalAxes=-1;
	public boolean vehcileWeightChanged=false;

	/**
	 * Steps of the no-CAN escalation in doEvent. Each step runs once, and any received CAN frame
	 * other than the weight id clears all three.
	 */
	public boolean alreadyNewCANInited=false;
	public boolean alreadyNewSPIInited=false;
	public boolean alreadyHardwareReset=false;
	public boolean requestHardwareReset=false;
	public boolean downloadDisabled = false;
	public boolean downloadCanOpen = false;

	/**
	 * Block and wrap-around counters of the current download request. StartTachoDownloadNextFile
	 * resets them to 1 and 0, and HandleTachoDownload advances them after each full part.
	 */
	public byte blockseqcounter=1;
	public byte  wraparcounter=0;
	public int tachobuffsendlen=0;
	public int tachobuffreclen=0;
	public int tachobuffsendindex=0;
	/**
	 * tachobuffsend holds the outgoing tachograph message read by sendTachoDataBlock from
	 * tachobuffsendindex. tachobuffrec collects 0xBA payloads until a shorter answer completes the
	 * message. Both are 1024 bytes, which bounds one message.
	 */
	public byte[] tachobuffsend=new byte[1024];
	public byte[] tachobuffrec=new byte[1024];
	public byte datatype=0x00;
	/**
	 * Mismatching download answers in a row; HandleTachoDownload stops the download after more
	 * than 10.
	 */
	private short wdtyperetry=0;
	/**
	 * Request bytes of the current download file: the head queue entry without its first byte,
	 * which goes into datatype.
	 */
	public byte[] tachodownloaddata=new byte[0];
	public boolean Tachodownloading=false;
	public boolean TachodownloadOK=false;
	public boolean TachoEndSession=false;
    public ConstantIOIO.TachoInterfaceState actTachomsg= ConstantIOIO.TachoInterfaceState.none;
	public boolean stopDownloadBuffered=false;
	public boolean remoteSessionIsOpen=false;
	public boolean doCloseSession=false;
	public boolean tachoRequestUpload=false;

	public boolean sendTachoBlocks=false;
	public boolean getTachomsg=false;
	/**
	 * Stream of the temp file being filled by HandleTachoDownload; it is null between files.
	 */
	private OutputStream tachof=null;

	public String debugInfo= "";
	public int debugtype=0;



    public boolean restartDownloadOnIgn = false;

    public String[] infoStrings= {"", "", ""};
	public long lastCANRec= 0;
	public ConstantIOIO.CioioCMD newState= ConstantIOIO.CioioCMD.Start;
	public ConstantIOIO.CioioCMD state= ConstantIOIO.CioioCMD.Start;

	/**
	 * Last frame written. readData uses its command byte at index 1 to interpret 0xFF status
	 * answers, and sendLastPacketAgain resends it. lastSendedPacketCount counts resends of the
	 * same array object.
	 */
	private byte[] lastSendedPacket=null;
	private int lastSendedPacketCount=0;
	/**
	 * Failed requests, each stored as the sent frame with the status byte appended, newest first.
	 */
	private ArrayList<byte[]> errorBytes = new ArrayList<byte[]>();
	private int maxErrorBytes = 10;

	public Tools.MyDate lastIgnOff = Tools.MyDate.now();

	/**
	 * Cached text of getErrorInfo; bufErrorActive says the cache is current, and addErrorByte
	 * clears it.
	 */
	private String bufErrorInfo = "";
	private boolean bufErrorActive = false;
	/**
	 * True until the first impulse answer, which seeds the counters from the stored states instead
	 * of updating them.
	 */
	public boolean firstGetImpulse = true;


	public ImpulseManager impulsManager=new ImpulseManager();
	
	public CanBufferManager cbm=new CanBufferManager();

	/**
	 * Starts the 30-minute no-CAN window at construction, so doEvent does not escalate at once.
	 */
	public CustIOIO(){
		lastCANRec=System.currentTimeMillis();
	}
		
	/**
	 * Under the shared lock, closes the stream, deletes the partly written temp file and clears
	 * the download flag. Returns false only if this throws; the exception is logged.
	 */
	private boolean AbortActTachoDownload(){
		MainActivity.da.l.lock();
		boolean ret=false;
		try
		{
			if (tachof!=null){
				tachof.close();
				tachof=null;
			}
            Tachodownloading =false;

			if (MainActivity.da.sharedIOInfo.tachofile!=null)
				MainActivity.da.sharedIOInfo.tachofile.delete();

			MainActivity.da.sharedIOInfo.tachofile=null;

			ret=true;
		}
		catch (Exception e) {
			Tools.handleException(e);
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
		return ret;
	}

	
	/**
	 * Processes one complete tachograph answer during a download and returns false when the
	 * download should stop. An 0x76 answer carries a part: its header must match the requested
	 * counters and data type, and its payload from index 4 is appended to the temp file. A length
	 * of 255 or more means more parts follow, so the counters advance; a shorter answer finishes
	 * the file. An 0x7F answer referring to 0x36 asks for a resend or ends the file. Any other
	 * answer is reported to the server.
	 */
	private boolean HandleTachoDownload(byte[] data, int len){
		// An empty answer is accepted without changing anything.
		if (len==0)
			return true;

		boolean ret=true;
		boolean unhandled=true; //no known answer from the tachograph
		// fin marks that this answer ended a file, so the finally block clears the pending-answer
		// state.
		boolean fin=false;

        try {
            switch (data[0])
            {
                case 0x76:
				// An 0x76 answer needs four header bytes: the answer code, the block counter, the
				// wrap counter and the data type.
				if (len<4){
					ret=false; //error
					break;
				}

                    byte wantdtype= datatype;
				// Types 0x21..0x25 are accepted as the requested type with bit 0x20 set and mark
				// version 2; types 0x01..0x05 mark version 1. Example: datatype 0x02 with an
				// answer type of 0x22 gives wantdtype 0x22, which matches.
				if ((data[3]>=0x21) && data[3]<=0x25){
					wantdtype|=0x20;
					MainActivity.da.sharedIOInfo.lastTachoDVersion =2;
				}
				else if ((data[3]>=0x01) && data[3]<=0x05)
					MainActivity.da.sharedIOInfo.lastTachoDVersion =1;

				// A header that does not match the request is answered by requesting the same part
				// again, up to 10 times. The 11th mismatch resets the count, reports the error and
				// stops the download.
				if (data[1]!= blockseqcounter || data[2]!= wraparcounter || data[3]!= wantdtype){

                        if (++wdtyperetry >10)
					{
						wdtyperetry=0;
						ret=false;
						unhandled=false;
						SendTachoDownloadErrorToServer("To many retries of same part",Tools.bytesToHex(data,0,len ));
					}
					else {
						doSendTachoDownloadData=true;
						return true;
                    }

					break;
				}
				 wdtyperetry=0;

                MainActivity.da.l.lock();
				try {
                        // The file name is built from the answer's data type and the hex of the
                        // request bytes, so each requested file gets its own temp file in
                        // TachoFilesTemp.
                        File into=Tools.getSimmaFile("TachoData_"+data[3]+"_"+Tools.bytesToHex(tachodownloaddata,0,tachodownloaddata.length, false)+".temp", "TachoFilesTemp");
                        // A new stream is opened only when none is open or the target file has
                        // changed. A leftover non-empty file with that name is recreated empty, so
                        // parts are not appended to old data.
                        if (tachof==null || MainActivity.da.sharedIOInfo.tachofile==null || !MainActivity.da.sharedIOInfo.tachofile.getAbsolutePath().equals(into.getAbsolutePath())){
                            MainActivity.da.sharedIOInfo.tachofile=into;
                            if (into.length()>0){
                                into.delete();
                                into.createNewFile();
                            }
                            tachof = new FileOutputStream(into);
                        }
                    }
                    catch (Exception e) {
                        Tools.handleException(e);
                        SendTachoDownloadErrorToServer("Create Temp Downloadfile failed",e.getMessage());
                        return false;
                    }
                finally {
                    MainActivity.da.l.unlock();
                }
                // Writes the part without its four header bytes; tachof stays open between parts
                // of the same file.
                tachof.write(data, 4, len-4);
                tachof.flush();
                // A part shorter than 255 bytes is the last part of the file.
                if (len<255) {
                    tachof.close();
                    tachof = null;
                }

                if (len>=255) {
                    // The counters are signed bytes. When blockseqcounter reaches 0xFF (-1), it
                    // restarts at 0 and wraparcounter goes up, stepping from 0xFF to 1 rather than
                    // to 0. Example: block 0xFF with wrap 0 becomes block 0 with wrap 1, while
                    // block 5 simply becomes 6.
                    if (blockseqcounter == -1) {
                        if (wraparcounter == -1)
                            wraparcounter = 1;
                        else
                            wraparcounter++;

                        blockseqcounter = 0;
                    }
                    else {
                        blockseqcounter++;
                    }
                    doSendTachoDownloadData = true;
                    unhandled=false;
                    break;
                }

                // The file is complete. StartTachoDownloadNextFile(true) renames it to .ok, drops
                // its queue entry and loads the next entry, returning true only when there is
                // another file to request.
                fin=true;


                //start next file
                if (StartTachoDownloadNextFile(true))
                    doSendTachoDownloadData=true;

                unhandled=false;
                break;
                // Negative answer: only those referring to request 0x36 are handled; all others
                // end up reported as unhandled.
                case 0x7F:
				if (data[1]!=0x36)
					break;

				if (data[2]==0x21){
                        //send same part to io again
                        doSendTachoDownloadData = true;
                        logTacho("Send same data again");
                        unhandled=false;
                        break;
				}

				boolean partDone;
				boolean cardRemoved=false;
				// Which code ends the file depends on the requested type: 0x31 for type 0x02, and
				// 0x22 for type 0x06, which is treated as a removed card. Any other code is left
				// unhandled.
				if (datatype==0x02)
					partDone=data[2]==0x31;
				else if (datatype==0x06 && data[2]==0x22){
					partDone=true;
					cardRemoved=true;
				}
				else
					partDone=false;

				if (!partDone)
					break;

				if (tachof!=null)
					tachof.close();
				tachof=null;

				fin=true;

				MainActivity.da.l.lock();
				try {
					if (cardRemoved){
						File tachofile=MainActivity.da.sharedIOInfo.tachofile;
						if (tachofile!=null && tachofile.length()>0){
							// Counters still at 1 and 0 mean no part was accepted yet, so only a
							// download that had made progress is logged as aborted. The file is
							// emptied rather than deleted, so the next-file step still renames it.
							if (blockseqcounter!=1 || wraparcounter!=0){
								UIUpdate update = new UIUpdate();
								update.logString = "Card Download was aborted during download process (could be that card was removed), cardno: "+Tools.bytesToHex(tachodownloaddata,0,tachodownloaddata.length, false);
								update.post();
							}
							tachofile.delete();
							tachofile.createNewFile();
						}
					}
				} finally {
					MainActivity.da.l.unlock();
				}

				//start next file
				if (StartTachoDownloadNextFile(true))
					doSendTachoDownloadData=true;

				unhandled=false;
				break;
				
			default: //error
				break;

            }

			if (unhandled){
				ret=false;
				SendTachoDownloadErrorToServer("Unhandeld Error command from Tachograph" ,Tools.bytesToHex(data,0,len ));
			}
        }
        catch (Exception e) {
			Tools.handleException(e);
			SendTachoDownloadErrorToServer("Exception till Tachograph download",e.getMessage());
			ret=false;
        }
        finally
        {
		 // Runs even after an exception, so a finished file always clears the pending tachograph
		 // answer.
		 if (fin)
		 {
			 getTachomsg=false;
			 actTachomsg=ConstantIOIO.TachoInterfaceState.none;

		 }
        }
		 // On failure the open temp stream is closed; the file itself stays on disk.
		 if (!ret)
		 {
	 		if (tachof!=null){		 	
				try {
					tachof.close();
					tachof=null;
				} catch (Exception e) {
					Tools.handleException(e);
				}	
		 	}
		 }
        return ret;
    }
	
	
	
	/**
	 * Reports a download error to the server as "message,detail" with the state downloaderror.
	 */
	private void SendTachoDownloadErrorToServer(String errMsg,String bytes) {
		MainActivity.da.sMessages.SendTachoMessage(errMsg+","+bytes,ConstantIOIO.TachoInterfaceState.downloaderror);
	}




		
	/**
	 * Keeps the newest error first and drops the oldest once more than maxErrorBytes (10) are
	 * stored.
	 */
	private void addErrorByte(byte[] msgErrReq) {
		errorBytes.add(0, msgErrReq);
		if (errorBytes.size() > maxErrorBytes)
			errorBytes.remove(errorBytes.size() - 1);

		bufErrorActive=false; //error activates the buffer update for errors
	}

	private byte getBooleanByte(boolean val){
		return (byte)(val?1:0);
	}

	/**
	 * Splits an int into four bytes, highest byte first. Example: 0x12345678 gives
	 * {0x12,0x34,0x56,0x78}.
	 */
	private byte[] getByteArray(int val){
		return new byte[]{(byte)(val >> 24),(byte)(val >> 16),(byte)(val >> 8),(byte)val};
	}
	/**
	 * Requests the impulse counters with command 0xA5 and the sequence byte; readData's 0xA5
	 * branch decodes the answer. Returns the frame in hex followed by whether it was written.
	 */
	private String privrequestImpulses(){
		byte[] dat=getPacket((byte)0xA5,new byte[]{impulsCountUp});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	/**
	 * The 0xA6 variant, whose answer carries a normal and a reverse counter for each input.
	 */
	private String privrequestImpulses2(){
		byte[] dat=getPacket((byte)0xA6,new byte[]{impulsCountUp});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Message that StartTachoDownloadNextFile queues to close the tachograph session once all
	 * files are done.
	 */
	public byte[] GetTachoEndSessionData(){
		return new byte[] {0x37,0x00};
	};

	/**
	 * Message that readData queues after a download step is acknowledged. The 0xBA branch then
	 * expects an answer starting 0x75 0x10 0xFF before it requests the first file.
	 */
	public byte[] GetTachoRequestUploadData(){
		return new byte[] {0x35,0x00,0x44,0x00,0x00,0x00,0x00,(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};
	};

	/**
	 * Prepares a new download run: clears the shared queue and break flag and deletes the files
	 * listed for TachoFilesTemp. In TachoFiles it deletes *.old files and renames *.send files to
	 * *.send.old. If any step throws, it reports to the server and returns false.
	 */
	public boolean InitTachoDownload(){
		MainActivity.da.l.lock();
		try
		{
			MainActivity.da.sharedIOInfo.tachodownloadInfos.clear();
			MainActivity.da.sharedIOInfo.tachoDownloadBreak =false;

			for (File f : Tools.getSimmaFiles("TachoFilesTemp")){
				f.delete();
			}

			for (File f : Tools.getSimmaFiles("TachoFiles")){
				if (f.getName().endsWith(".old"))
					f.delete();
				if (f.getName().endsWith(".send"))
					f.renameTo(new File(f.getParent() + "/" + f.getName() + ".old"));
			}
		}
		catch (Exception e) {
			Tools.handleException(e);
			SendTachoDownloadErrorToServer("Delete old tacho files failed",e.getMessage());
			return false;
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
		TachodownloadOK=false;
		return true;
	}

	/**
	 * Moves to the next queued download file. With ok true, the current file is renamed to .ok and
	 * its queue entry removed. Once TachodownloadOK is set it returns false. With an empty queue
	 * it marks the run done, queues the end-session message if doCloseSession is set, writes a
	 * DownloadSuccessful marker file and returns false. Otherwise it loads the head entry and
	 * returns true with Tachodownloading set.
	 */
	public boolean StartTachoDownloadNextFile(boolean ok){
		boolean ret=false;
		MainActivity.da.l.lock();
		try
		{
			MainActivity.da.sharedIOInfo.tachoDownloadBreak =false;
			if (ok){
				Tachodownloading =false;
				if (MainActivity.da.sharedIOInfo.tachofile!=null && MainActivity.da.sharedIOInfo.tachofile.exists()) {
					// Replaces everything after the last dot, so a name ending .temp then ends
					// .ok.
					MainActivity.da.sharedIOInfo.tachofile.renameTo(new File(MainActivity.da.sharedIOInfo.tachofile.getAbsolutePath().substring(0, MainActivity.da.sharedIOInfo.tachofile.getAbsolutePath().lastIndexOf(".")) + ".ok"));
				}
				if (MainActivity.da.sharedIOInfo.tachodownloadInfos.size()>0)
					MainActivity.da.sharedIOInfo.tachodownloadInfos.remove(0);
			}

            if (TachodownloadOK)
                return false;

			if (MainActivity.da.sharedIOInfo.tachodownloadInfos.size()<=0){
                TachodownloadOK=true;
                if (doCloseSession){
                    doCloseSession=false;
                    tachobuffsendlen=GetTachoEndSessionData().length;
                    System.arraycopy(GetTachoEndSessionData(),0,tachobuffsend,0,tachobuffsendlen);
                    tachobuffsendindex=0;
                    TachoEndSession=true;
                    doSendTachoData=true;
									}

				File infofile = Tools.getSimmaFile("TachodownloadIs.info", "TachoFilesTemp");
				if (!infofile.exists())
					infofile.createNewFile();
				FileOutputStream stream = new FileOutputStream(infofile);
				stream.write("DownloadSuccessful".getBytes());
				stream.close();

				return false;
			}			

			// Each queue entry is the data type byte followed by the request bytes. Example:
			// {0x02,0xAB,0xCD} sets datatype 0x02 and tachodownloaddata {0xAB,0xCD}, and the
			// counters restart at block 1, wrap 0.
			byte[] tmpdata=MainActivity.da.sharedIOInfo.tachodownloadInfos.get(0);


			datatype=tmpdata[0];
			tachodownloaddata=new byte[tmpdata.length-1];
			System.arraycopy(tmpdata,1,tachodownloaddata,0,tmpdata.length-1);
			
			blockseqcounter=1;
			wraparcounter=0;

			ret=true;
		}
		catch (Exception e) {
			Tools.handleException(e);
			return false;
		}
		finally
		{
			MainActivity.da.l.unlock();
		}
		
		// Reached only when a next file was loaded; the returns inside try skip it.
		Tachodownloading=true;
		return ret;
	}

    /**
     * Used when the box keeps rejecting the init of the download CAN. Resets every tachograph flag
     * and the shared message state, tells the server, disables downloads and moves the state
     * machine to Loop.
     */
    public void cannotOpenDownloadCan(){
        MainActivity.da.l.lock();
        try
        {
			ConstantIOIO.TachoInterfaceState msgState = MainActivity.da.sharedIOInfo.tachomsg.getIState();
			MainActivity.da.sharedIOInfo.tachomsg.getAndReset(msgState);
        	MainActivity.da.sharedIOInfo.tachoDownloadBreak=false;

            Tachodownloading =false;
            TachodownloadOK =false;
            TachoEndSession=false;
            tachoRequestUpload=false;
            doCloseSession=false;
            doSendTachoData=false;
            doSendTachoDownloadData=false;
			downloadCanOpen=false;
        }		
        finally
        {
            MainActivity.da.l.unlock();
        }
        MainActivity.da.sMessages.SendTachoMessage( "Cannot Init download can, please check BLT IO-Box Hardware version!",ConstantIOIO.TachoInterfaceState.errorCanInit);

		downloadDisabled = true;
		state = newState = ConstantIOIO.CioioCMD.Loop;
    }



	/**
	 * Command 0xAF with no payload.
	 */
	public boolean deleteAllCounters(){
		byte[] dat=getPacket((byte)0xAF,new byte[]{});
		return sendPacket(dat);
	}

	/**
	 * One poll step: reads and decodes input, then handles reply timeouts and the CAN watchdogs.
	 * Returns readData's text with any timeout notes added.
	 */
	public String doEvent(){
		String reint=readData();
		// While a reply is awaited, 3000 ms without one counts a timeout and resends the last
		// packet. Before that point the method returns early and skips the CAN checks.
		if (waiting){
			if (lastMsgRec+3000<System.currentTimeMillis()){
				ioioConnectionOK=false; //no answer after 3 secs
				countTimeout++;
                totalTimouts++;
				reint+=" send last packet... :/ timeouts: "+countTimeout;
				sendLastPacketAgain();
			}
			else return reint+" waiting";
		}
		else countTimeout=0;


		// Five timeouts in a row request a disconnect.
		if (countTimeout>=5){
			ioioConnectionOK=false;
			doDisconnect=true;
		}

		// If no CAN buffer refresh arrives for 360000 ms (6 minutes), canActive is cleared.
		if ((cbm.getLastRefreshTime()+360000<System.currentTimeMillis()))
			canActive=false;

		// Each 30 minutes without CAN data takes the next step: set canState to 0x0F, then to
		// 0x00, then request a hardware reset. lastCANRec restarts so the steps are 30 minutes
		// apart; after all three, nothing more happens until CAN data arrives.
		if ((lastCANRec+1800000<System.currentTimeMillis())) //no CAN data for 30 minutes
		{
			lastCANRec=System.currentTimeMillis();
			if (!alreadyNewCANInited){
				canState=Tools.getIntfromUnsignedByte((byte)0x0F);
				canStateChanged=true;
				alreadyNewCANInited=true;
			}
			else if (!alreadyNewSPIInited){
				canState=Tools.getIntfromUnsignedByte((byte)0x00);
				canStateChanged=true;
				alreadyNewSPIInited=true;
			}
			else if (!alreadyHardwareReset){
				requestHardwareReset=true;
				canStateChanged=true;
				alreadyHardwareReset=true;
			}
		}
		return reint;
	}
	
	/**
	 * Only with firmware 1.3.0 or higher: true when an FMS log is asked for, or when the last
	 * requestLog was more than 30000 ms ago. Returns false otherwise, or if the version check
	 * throws.
	 */
	public boolean dorequestLog(boolean isFmsLog){
		try
		{
		if (curVersion.isHigherOrEqual(1,3,0)){
			if (isFmsLog)
				return true;
			if (this.lastLogRequest+30000<System.currentTimeMillis())
				return true;
		}
		}
		catch (Exception e) {
			Tools.handleException(e);
		}
		return false;
	}

	/**
	 * Command 0x50 with subcommand 0x01, row, offset and the on/off byte.
	 */
	public String enableArraySwitch(int row, int offset, boolean enable){
		byte[] dat=getPacket((byte)0x50, new byte[] {(byte)0x01,(byte)(row),(byte)offset,getBooleanByte(enable) });
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * The 0x40 payload is read flag, filter mask, write flag, speed and CAN type. The CAN type
	 * lands at frame index 7, which readData checks to detect that the download CAN is open.
	 */
	public String enableCAN(boolean enableRead, byte filterMask, boolean enableWrite, int speed125000kb, ConstantIOIO.canType canType){
		byte[] dat=getPacket((byte)0x40, new byte[] {getBooleanByte(enableRead),filterMask,getBooleanByte(enableWrite),(byte)speed125000kb,canType.value});
		lastCANRec=System.currentTimeMillis()+889032704L;
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

    /**
     * Returns one hex line per stored error, newest first, and caches the text until addErrorByte
     * stores a new error.
     */
    public String getErrorInfo(){
		String ret="";
		if (bufErrorActive) {
			ret=bufErrorInfo;
		}
		else {
			for (byte[] err : errorBytes)
			{
				if (ret.length()>0)
					ret+="\n";
				ret += Tools.bytesToHex(err, err.length);
			}
		}
		bufErrorInfo=ret;
		bufErrorActive=true;
		return ret;
	}
	/**
	 * Frames a request as start byte 0x01, command, payload length, payload. Example: cmd 0x0C
	 * with {0x00} gives 01 0C 01 00. The length field keeps only the low 8 bits of the payload
	 * length.
	 */
	public byte[] getPacket(byte cmd, byte[] data){

		byte[] ret=new byte[data.length+3];
		ret[0]=0x01;
		ret[1]=cmd;
		ret[2]=(byte)data.length;
		System.arraycopy(data,0,ret,3,data.length);
		return ret;
	}

	/**
	 * Sends the number of complete 150-byte blocks already received. Example: 300 bytes in
	 * tachobuffrec sends 2.
	 */
	public String getTachoData(){		
		byte[] dat=getPacket((byte)0xBA,new byte[]{(byte)(tachobuffreclen/150)});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * The 0x10 payload is baud rate, flags and CAN type. The CAN type sits at frame index 5, which
	 * readData checks when this init keeps failing.
	 */
	public String initCAN(ConstantIOIO.canBaudRate canBaudRate, int flags, ConstantIOIO.canType canType) {
		byte[] dat = getPacket((byte) 0x10, new byte[]{canBaudRate.value, (byte)flags, canType.value});
		return Tools.bytesToHex(dat, dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Command 0x0F with no payload; if the box answers it with an error, readData restarts from
	 * SetPulsesConfState.
	 */
	public String initSPI(){
		byte[] dat=getPacket((byte)0x0F,new byte[]{});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Returns null while no line data is available, otherwise whether ignition equals 1.
	 */
	public Boolean isIgnOn(){
		Boolean ret=null;
		MainActivity.da.l.lock();
		try {
			if (MainActivity.da.sharedIOInfo.kkline==null)
				return ret;
			ret= (MainActivity.da.sharedIOInfo.kkline.ignition==1);
		} finally {
			MainActivity.da.l.unlock();
		}
        return ret;
    }

	public void log(String msg) {
        UIUpdate update = new UIUpdate();
        update.debug = msg;
        update.post();
    }

    /**
     * Same as log, but tagged as tachograph debug output.
     */
    public void logTacho(String msg) {
        UIUpdate update = new UIUpdate();
        update.debug = msg;
        update.debugtype = Constant.DebugType.tacho;
        update.post();
    }

	/**
	 * Must run before any send or read, because it supplies the streams used by sendPacket and
	 * readData; it also resets the connection state and the info strings.
	 */
	public void openConn(Uart u) {
        ioioConnState=-1;
		in=u.getInputStream();
		out=u.getOutputStream();
		sUart=u;
        infoStrings= new String[] {"", "", ""};
	}

	/**
	 * Reads whatever the UART has buffered and decodes each complete frame in intbuffer, updating
	 * state according to the command byte. Returns a text trace of what was decoded. Any
	 * exception, including those thrown for a tachograph overrun or communication error, drops the
	 * whole buffer; it is also reported to the server while a tachograph exchange is active.
	 */
	public String readData() {
		String ret="nothting";
		try{
			// Reads only when bytes are available, so the call does not block. A full 1024-byte
			// buffer is discarded and filling restarts at 0.
			if (in.available()>0){
				int lenMax=intbuffer.length-bPoint;
				int len=in.read(intbuffer,bPoint,lenMax);
				if (len<=0)
					bPoint=0;
				else {
					bPoint+=len;
					if (bPoint>=intbuffer.length)
						bPoint=0;
				}
			}
			// A frame is complete once the buffer holds its three header bytes plus the payload
			// length from index 2. Example: 01 0C 02 05 01 has payload length 2 and bPoint 5, so
			// it is decoded as a 5-byte frame.
			while (bPoint>=3 && Tools.getIntfromUnsignedByte(intbuffer[2])<=bPoint-3){ //Data Level OK
				if (intbuffer[0]!=0x01){
					bPoint=0; //wrong start byte, drop the buffer
				}
				else
				{ //enough data read for one packet
					int packLen=Tools.getIntfromUnsignedByte(intbuffer[2])+3;
					lastMsgRec =System.currentTimeMillis();
					ret=Tools.bytesToHex(intbuffer,bPoint);
					waiting=false;


					// Command of the last request, used below to tell which request an 0xFF status
					// answers.
					Byte lastCmd=null;
					if (lastSendedPacket.length>2)
						lastCmd=lastSendedPacket[1];


					switch (intbuffer[1])
					{
						// Log answer: the payload is kept as hex in debugInfo.
						case (byte)0xEF:
							debugInfo=Tools.bytesToHex(intbuffer, 3, packLen-3);
							receivedcioioOK=true;
							break;

						case (byte)0xFF: //ok value could be error..
							receivedcioioOK=true;
							// The status byte at index 3 drives everything below: 0x00 is success,
							// 0x90 moves to SetPulsesConfState, and other values are handled
							// according to the last command.
							if (packLen>=4)
							{
								msgErrorByte=intbuffer[3];

								// While a tachograph step is pending, a status either reports an
								// error and ends the step, or advances it. After a download part
								// the upload request is queued; after init or stop download the
								// server is told, or a buffered stop restarts the download.
								if (msgErrorByte!=(byte)0x90){
									if (actTachomsg!=ConstantIOIO.TachoInterfaceState.none)
									{
										debugtype=1;
										if (msgErrorByte!=0) //ERROR GOT
										{

											String errroString="Send Tacho data to io box error: "+Tools.bytesToHex(new byte[]{msgErrorByte});
											getTachomsg=false;
											SendTachoDownloadErrorToServer("Tacho Error",errroString);
											actTachomsg=ConstantIOIO.TachoInterfaceState.none;
											break;
										}
										else
										{
											switch (actTachomsg)
											{
												case downloadPart:
												case downloadLastPart:
													tachoRequestUpload=true;
													tachobuffsendlen=GetTachoRequestUploadData().length;
													System.arraycopy(GetTachoRequestUploadData(),0,tachobuffsend,0,tachobuffsendlen);
													tachobuffsendindex=0;
													doSendTachoData=true;
													break;
												case initDownload:
												case stopDownload:

                                                    // A buffered stop reruns InitTachoDownload and opens
                                                    // a new download session with
                                                    // sendStartTachoTransfer.
                                                    if (stopDownloadBuffered){
                                                        Tachodownloading=false;
                                                        getTachomsg=false;
                                                        InitTachoDownload();
                                                        actTachomsg= ConstantIOIO.TachoInterfaceState.initDownload;
                                                        remoteSessionIsOpen=false;
                                                        sendStartTachoTransfer(Constant.FmsIDs.Tachograph_Download_ID);
                                                        stopDownloadBuffered=false;
                                                    }
                                                    else{
														MainActivity.da.sMessages.SendTachoMessage("",actTachomsg);
														MainActivity.da.l.lock();
														try {
															// the remote session ends with stopDownload; initDownload opened it
															if (actTachomsg == ConstantIOIO.TachoInterfaceState.stopDownload)
																MainActivity.da.sharedIOInfo.isAuthentificationMode =false;
														} finally {
															MainActivity.da.l.unlock();
														}
                                                    }

													break;

											}

											actTachomsg= ConstantIOIO.TachoInterfaceState.none;
										}
									}
								}

								if (msgErrorByte==(byte)0x00)
								{
									// Index 7 of an enableCAN (0x40) frame is its CAN type; a
									// success status for the download CAN type marks that CAN as
									// open.
									if (lastCmd==(byte)0x40 && lastSendedPacket!=null && lastSendedPacket.length>=8 && lastSendedPacket[7]== ConstantIOIO.canType.CAN_Type_TachoDownload.value) { //tacho download CAN opened
										downloadCanOpen = true;
									}

									//MSG OK
									receivedcioioOK=true;

								}
								else if (msgErrorByte==(byte)0x90){
									// Status 0x90 restarts the state machine from
									// SetPulsesConfState.
									state=newState= ConstantIOIO.CioioCMD.SetPulsesConfState;
								}

								else if (msgErrorByte==(byte)0xEE){
									receivedcioioOK=true;
								}


								else if (msgErrorByte==(byte)0x15 || (msgErrorByte==(byte)0x10 && lastCmd==(byte)0x10)) { //send again and try
									// Errors answering impulse or CAN-buffer requests are ignored,
									// and any other request is resent once. If initCAN for the
									// download CAN type (type at frame index 5) fails again after
									// that resend, downloads are disabled through
									// cannotOpenDownloadCan.
									if (lastCmd==(byte)0xA0 ||lastCmd==(byte)0xA5 ||lastCmd==(byte)0xA6) //no problem
										receivedcioioOK=true;//ignore this error.
									else if (lastSendedPacketCount<1) {
										sendLastPacketAgain();
										receivedcioioOK=false;
									}
									else if (lastCmd==0x10 && lastSendedPacket!=null && lastSendedPacket.length>=6 && lastSendedPacket[5]==ConstantIOIO.canType.CAN_Type_TachoDownload.value){ //init can
										cannotOpenDownloadCan();
									}

								}

								else if (lastCmd!=null && (lastCmd==(byte)0x0F || lastCmd==(byte)0x10)) {
									// Other errors after initSPI (0x0F) or initCAN (0x10) restart
									// from SetPulsesConfState.
									state=newState= ConstantIOIO.CioioCMD.SetPulsesConfState;
								}
								else if ((msgErrorByte==(byte)0x13 || msgErrorByte==(byte)0x12) && lastCmd!=null && lastCmd==(byte)0x20) {
									ConstantIOIO.CioioCMD nst = ConstantIOIO.CioioCMD.EnableCAN1;
									if (msgErrorByte==0x13) //param error
										nst = ConstantIOIO.CioioCMD.SetPulsesConfState;
									state=newState=nst;
								}
								else
									ret += "\r\n  Error: " + Tools.bytesToHex(intbuffer, packLen);

								// Each non-zero status is stored with the request that caused it,
								// the status appended as the last byte.
								if (lastSendedPacket!=null && lastSendedPacket.length>0 ){
									byte[] buff=new byte[lastSendedPacket.length+1];
									System.arraycopy(lastSendedPacket, 0, buff, 0, lastSendedPacket.length);
									buff[lastSendedPacket.length]=msgErrorByte;
									
									if (msgErrorByte!=0)
										addErrorByte(buff);
								}
							}
							break;
						case (byte)0x0D: //Info
                        {
							// The info text runs from index 3 to the first zero byte or the frame
							// end and is split on '|': field 1 is the app date and field 2 the
							// hardware version.
							int end=3;
							while (intbuffer[end]!=0 && end<packLen) end++;
							end-=3;

                            ioioinfo=new String(intbuffer,3,end);

							infoStrings=ioioinfo.split("\\|");
                            if (infoStrings.length>1)
                                ioioAppDate=infoStrings[1];
                            if (infoStrings.length>2)
                                hardVersion.fromHardwareIOBox(infoStrings[2]);
                            if (!curVersion.isHigherOrEqual(1,1,0))
                                impulsManager.addValue(1, ImpulseManager.ImpulseTyp.NORMAL);
                            impulsManager.setCounterOverflow(50000);

							ret += "\r\n  Info: " + ioioinfo;
                            receivedcioioOK=true;
						}
						break;
					// Stats answer: index 3 is the connection state, and a non-zero index 4 turns
					// virtual impulses on.
					case (byte)0x0C: // Stats
						if (packLen>3)
							ioioConnState=intbuffer[3];
						if (packLen>4)
						{
							if (Tools.getIntfromUnsignedByte(intbuffer[4])==0)
								impulsManager.virtActive=false;
							else
								impulsManager.virtActive=true;
						}
						receivedcioioOK=true;
						break;
					case (byte)0xA5:
					{
						// Each entry is a counter id, an entry length, then a 4-byte big-endian
						// counter, and an entry running past the frame ends the loop. On the first
						// answer each counter starts from its stored state, or from the device
						// value when none is stored (-1).
						int ind=3;
						while (ind+1<packLen)
						{
							byte count=intbuffer[ind++];
							int clen=Tools.getIntfromUnsignedByte(intbuffer[ind++]);
							if (ind+clen>packLen)
								break;

							int counter=Tools.getuIntFromBytesBE(intbuffer, ind, 4);
							MainActivity.da.l.lock();
							try
							{
								if (firstGetImpulse){
									int lastState=MainActivity.da.sharedIOInfo.lastImpulseState.get(count,-1);
									impulsManager.initImpulsCounter(count, lastState>=0?lastState:counter, counter, null, ImpulseManager.ImpulseTyp.NORMAL);
								}
								else
									impulsManager.setImpulsCounter(count, counter, null, ImpulseManager.ImpulseTyp.NORMAL);
							}
							finally
							{
								MainActivity.da.l.unlock();
							}
							ret+=" i"+count+"="+counter;
							ind+=clen;
						}
						// Advances the request sequence byte and marks both the link and the
						// impulse data as valid.
						impulsCountUp++;
						firstGetImpulse=false;
						ioioConnectionOK=true;
						receivedcioioOK=true;
						impulsManager.setValid();
					}
						break;
					case (byte)0xA6:
					{
                        // Ids already seen in this frame, used to spot a repeated high-frequency
                        // entry.
                        ArrayList<Integer> usedimpls = new ArrayList<Integer>();
						int ind=3;
						while (ind+1<packLen)
						{

							byte count=intbuffer[ind++];
                            int clen=Tools.getIntfromUnsignedByte(intbuffer[ind++]);
                            int end=ind+clen;
                            if (end>packLen)
                                break;

							// Id 0xFF carries a 2-byte time difference, which is added to the
							// shared time-difference counter.
							if (count==(byte)0xFF)
							{
								MainActivity.da.l.lock();
								try{
									int timeDiff=Tools.getuIntFromBytesBE(intbuffer, ind, 2);
									ind=ind+5;
                                    MainActivity.da.sharedIOInfo.timediff.addCounter(timeDiff);
								}
								finally{
									MainActivity.da.l.unlock();
								}
							}
							else
							{
								// A regular entry holds a 1-byte value (0 or less marks a possible
								// high-frequency input), then a 2-byte normal and a 2-byte reverse
								// counter.
								int counter1=Tools.getuIntFromBytesBE(intbuffer, ind++, 1);
								int counter2=Tools.getuIntFromBytesBE(intbuffer, ind, 2);
								ind+=2;
								int counter3=Tools.getuIntFromBytesBE(intbuffer, ind, 2);
								ind+=2;
								
								boolean CouldBeHighFrequenced=counter1<=0;
								
								// An id already seen earlier in this frame counts as
								// high-frequency when its entry reaches the frame end (clen+end+1
								// >= packLen); such entries are not fed to the counters.
								boolean isCurrentlyHighFrequenced=usedimpls.contains((int)count) && clen+end+1>=packLen;
								
								boolean isGlobalError=false;
								
								if (firstGetImpulse){ //first answer: continue from the stored counter states
									MainActivity.da.l.lock();
									try
									{
										int key=isCurrentlyHighFrequenced?count+1000:count;
										int lastState=MainActivity.da.sharedIOInfo.lastImpulseState.get(key,-1);
										int lastStateReverse=MainActivity.da.sharedIOInfo.lastImpulseStateReverse.get(key,-1);
										// A missing stored state (-1) falls back to the value the
										// device just reported.
										int startNormal=lastState>=0?lastState:counter2;
										if (lastStateReverse<0)
											lastStateReverse=counter3;
										if (!isCurrentlyHighFrequenced){
											impulsManager.initImpulsCounter(count, startNormal, counter2, CouldBeHighFrequenced, ImpulseManager.ImpulseTyp.NORMAL);
											impulsManager.initImpulsCounter(count, lastStateReverse, counter3, CouldBeHighFrequenced, ImpulseManager.ImpulseTyp.REVERSE);
										}
									}
									catch(Exception e)
									{
										Tools.handleException(e);
										isGlobalError=true;
									}
									finally
									{
										MainActivity.da.l.unlock();
									}
								}
								
								if (!firstGetImpulse && !isGlobalError && !isCurrentlyHighFrequenced){
									impulsManager.setImpulsCounter(count,counter2,CouldBeHighFrequenced, ImpulseManager.ImpulseTyp.NORMAL);
									impulsManager.setImpulsCounter(count,counter3,CouldBeHighFrequenced, ImpulseManager.ImpulseTyp.REVERSE);
								}
								
								ret+=" i"+count+"="+counter2+"/"+counter3;
																	
								usedimpls.add(Integer.valueOf(count));
								// Continues at the entry end given by the entry length, however
								// many bytes were read.
								ind=end;
							}
						}
					 firstGetImpulse=false;
														
					 impulsCountUp++;
						
					 ioioConnectionOK=true;

                        receivedcioioOK=true;
                        
                        impulsManager.setValid();
					}
				break;

				case (byte)0xA0: //CAN data
				{
					// Each entry is a CAN id, a data length, then the data; the loop stops at the
					// frame end.
					int ind=3;

					receivedcioioOK=true;
					while (ind<packLen)
					{
											
						byte cCanID = intbuffer[ind++];
						int bytelen = Tools.getIntfromUnsignedByte(intbuffer[ind++]);
						
						// The weight message holds a 4-byte big-endian total at 0.5 kg per bit,
						// followed by an axle bitmask. Example: raw 30000 gives 15000.0 kg, and
						// mask 0x07 gives 3 axes.
						if (cCanID==vehicleWeightId){
							int totalWeight = Tools.getuIntFromBytesBE(intbuffer,ind,4);
							
							
							int totalAxes=0;
							
							for (int p=0;p<8;p++)
							{

								if (((intbuffer[ind+4]>>p) & 1)==1)
									totalAxes++;
							}

							double TW=totalWeight*1.0/2.0; //0,5kg/bit 
							
							if (TW>0){
                                // Only a positive weight that differs by more than 0.1 kg, or a
                                // changed axle mask, is stored and pushed to the shared FMS data.
                                if (vehicleAxesBit!=intbuffer[ind+4] || (vehicleWeightkg-0.1>TW || vehicleWeightkg+0.1<TW))
								{	
									vehicleAxesBit=intbuffer[ind+4];
									vehicleWeightkg=TW;
                                       vehcileWeightChanged=true;

                                       vehicleTotalAxes=totalAxes;

									MainActivity.da.l.lock();															
									try {
										MainActivity.da.sharedIOInfo.fmsD.setvehicleWeight(vehicleWeightkg);
                                        MainActivity.da.sharedIOInfo.fmsD.setvehcileCountAxes(vehicleTotalAxes);
									}
									finally
									{
										MainActivity.da.l.unlock();
									}
								}
								ret+="\r\n  Vehicle Weight = "+(int)TW+"kg Axes="+totalAxes;
								}
							}
						else
						{
							// Any other CAN frame clears the no-CAN escalation and restarts its
							// 30-minute window.
							alreadyNewCANInited=false;
							alreadyNewSPIInited=false;
							alreadyHardwareReset=false;
							canActive=true;

							lastCANRec=System.currentTimeMillis();
							// Always stores 8 data bytes, whatever bytelen says; the loop still
							// advances by bytelen.
							cbm.setValue(cCanID,intbuffer,ind,8);

							CanBufferManager.CanBuffer cbb = cbm.getCanBuff(cCanID);						
							
							
							ret+="\r\n  canRec: id="+cCanID+" d="+Tools.bytesToHex(intbuffer,ind,8);
							
							// Only a changed buffer is decoded into the shared FMS data, with the
							// decoder chosen by the buffer's FMS id.
							if (cbb.hasChanged) {
								MainActivity.da.l.lock();
								try {
									switch (cbb.fmsid) { //if new data from can..							
										case Dash_Display:
											MainActivity.da.sharedIOInfo.fmsD.setfuellevel((int) (CanBufferManager.CanDecoder.getFuelLevel(cbb.value)+0.5));
											break;
										case Eninge_Hours:
											MainActivity.da.sharedIOInfo.fmsD.setengineoperation(CanBufferManager.CanDecoder.getEngineHours(cbb.value));
											break;
										case Fuel_Consumption:
											MainActivity.da.sharedIOInfo.fmsD.setfuelused(CanBufferManager.CanDecoder.getFuelConsumption(cbb.value));
											break;
										case High_resolution_Vehicle_Distance:
											MainActivity.da.sharedIOInfo.fmsD.setvehdistance(CanBufferManager.CanDecoder.getHighResolutionDistance(cbb.value));
											break;
										case High_Resolution_Fuel_Consumption:
											MainActivity.da.sharedIOInfo.fmsD.setfuelusedhighres(CanBufferManager.CanDecoder.getFuelConsHighResolution(cbb.value));
											break;
										case Vehicle_Weight:
											break;
										case Service_Information:
											MainActivity.da.sharedIOInfo.fmsD.setservicedistance(CanBufferManager.CanDecoder.getServiceInformation(cbb.value));
											break;										

										case Ambient_Conditions:
										case Liebherr_ActState:
										case Liebherr_Uptime:
										case Liebherr_Temp:
											MainActivity.da.sharedIOInfo.liebdata.decodePacket(cbb.value, cbb.fmsid);
											break;
									}
								} finally {
									MainActivity.da.l.unlock();
								}
							}
						}
											
						ind+=bytelen;
						canRec+=bytelen;
					}
				}
					break;	
			
				
				case (byte)0xBA: //tacho data from io box						
					restartDownloadOnIgn=false;
					debugtype=1;
					
					// A message that would reach the 1024-byte buffer size is abandoned, and the
					// exception makes the outer catch drop the input buffer and report the error.
					if (tachobuffreclen+packLen-3>=tachobuffrec.length)
					{
						tachobuffreclen=0;							
        				getTachomsg=false;
						actTachomsg=ConstantIOIO.TachoInterfaceState.none;
						throw new Exception("Tacho Buffer Overrun");						
					}
					System.arraycopy(intbuffer,3,tachobuffrec,tachobuffreclen,packLen-3);
					tachobuffreclen+=packLen-3;

					MainActivity.da.l.lock();
					try
					{
						MainActivity.da.sharedIOInfo.tachoRecCount+=(packLen-3);
					}		
					finally
					{
                        MainActivity.da.l.unlock();
                    }					
					
					if (packLen>=153) { //a full block of 150 bytes, more data follows
								actTachomsg= ConstantIOIO.TachoInterfaceState.transfer;
							}
					else if (tachobuffreclen==0){


                        // An answer with no data yet: the state returns to Loop and the timeout
                        // checks below run.
                        newState= ConstantIOIO.CioioCMD.Loop;

							// When the 60000 ms check on tachoTimeoutStart and the comparison with
							// lastIgnOff plus 60000 ms both hold, the download stops, the session
							// end is sent and restartDownloadOnIgn is set.
							if (tachoTimeoutStart.addMilliseconds(60000).beforeNow() && tachoTimeoutStart.before(lastIgnOff.addMilliseconds(60000)))
							{
								Tachodownloading =false;
								getTachomsg=false;
								actTachomsg= ConstantIOIO.TachoInterfaceState.none;
								restartDownloadOnIgn =true;
								remoteSessionIsOpen=false;
								sendEndTachoTransfer();
    	    					if (actTachomsg!= ConstantIOIO.TachoInterfaceState.none)
    	    					{
                                    MainActivity.da.l.lock();
                                    try
                                    {
									try {

										if ( MainActivity.da.sharedIOInfo.tachodownloadInfos.size()==0) {
											//just send error
											MainActivity.da.sMessages.SendTachoMessage("Remote-Session open failed, ioio disconneced", ConstantIOIO.TachoInterfaceState.downloaderror);
										}
										else {
											if (MainActivity.da.sharedIOInfo.tachofile != null)
												MainActivity.da.sharedIOInfo.tachofile.delete();
											MainActivity.da.sharedIOInfo.tachofile = null;
											MainActivity.da.sharedIOInfo.tachoDownloadBreak = true;
										}
									} catch (Exception e) {
    	    							Tools.handleException(e);
                                        }
                                    }
                                    finally
                                    {
										MainActivity.da.l.unlock();
                                    }		
    	    					}
								
							}
							// When this check holds, a start and an end transfer command are sent.
							// With no queued files only an error is reported; otherwise the
							// running download is aborted, its temp file deleted and
							// tachoDownloadBreak set.
							if (tachoTimeoutStart.addMilliseconds(300000).beforeNow()) //5minuten timeout
							{						    					    					
								sendStartTachoTransfer(Constant.FmsIDs.Tachograph_Download_ID);
								Tachodownloading =false;
								getTachomsg=false;
								actTachomsg= ConstantIOIO.TachoInterfaceState.none;
								sendEndTachoTransfer();
																

								MainActivity.da.l.lock();
								try
             				{									
								if (MainActivity.da.sharedIOInfo.tachodownloadInfos.size()==0) {
									//just send error
									SendTachoDownloadErrorToServer("Remote-Session open failed, (Tacho-Timeout)",Tools.bytesToHex(tachobuffrec,0,tachobuffreclen));
								}
								else {
									AbortActTachoDownload();
									MainActivity.da.sharedIOInfo.tachoDownloadBreak = true;									
									SendTachoDownloadErrorToServer("Timeout during TachoDownload (no failure source match -> Aborted)", "");
								}
								}
								finally
                                    {
										MainActivity.da.l.unlock();
                                    }	
							}

						}
					else
					{						
						// The first complete answer after sendTachoData sent 0x10 0x7E must start
						// 0x50 0x7E; that answer opens the session and releases the stored message
						// for sending. Any other answer ends the transfer and reports the failure.
						if (!remoteSessionIsOpen ){ //open session
								if (tachobuffreclen>=2 && tachobuffrec[0]==0x50 && tachobuffrec[1]==0x7E	){
									remoteSessionIsOpen=true;																			
							    	if (tachobuffsendlen>0)
									doSendTachoData=true;   															

								}
								else{
									Tachodownloading =false;
									getTachomsg=false;
									actTachomsg= ConstantIOIO.TachoInterfaceState.none;
									sendEndTachoTransfer();
									SendTachoDownloadErrorToServer("Remote-Session open failed",Tools.bytesToHex(tachobuffrec,0,tachobuffreclen));
								}
								
		    					
						}														    								    	    							        														
			    		else if (TachoEndSession)
			    		{
			    			TachoEndSession=false;
							getTachomsg=false;
							actTachomsg= ConstantIOIO.TachoInterfaceState.none;
			    			sendEndTachoTransfer();
			    		}
			    		else if (tachoRequestUpload)
			    		{
			    			tachoRequestUpload=false;
			    			// Expected answer to the upload request.
			    			// StartTachoDownloadNextFile(false) then loads the first queued file
			    			// without renaming anything.
			    			if (tachobuffreclen>=3 && tachobuffrec[0]==0x75 && tachobuffrec[1]==0x10 && (tachobuffrec[2]&0xFF)==0xFF ){
			    				if (StartTachoDownloadNextFile(false)){ //all ok, started				    					
			    					doSendTachoDownloadData=true;
			    				}
			    			}	
			    			else
			    			{
								Tachodownloading =false;
								getTachomsg=false;
								actTachomsg= ConstantIOIO.TachoInterfaceState.none;
			    				sendEndTachoTransfer();
			    				SendTachoDownloadErrorToServer("Tacho RequestUpload failed",Tools.bytesToHex(tachobuffrec,0,tachobuffreclen));
			    			}
			    		}
			    		else if (Tachodownloading ){
			    			// During a download, each complete answer goes to HandleTachoDownload.
			    			if (!HandleTachoDownload(tachobuffrec,tachobuffreclen)) //false means the download is broken, stop it
			    			{
								Tachodownloading =false;
								getTachomsg=false;
								actTachomsg= ConstantIOIO.TachoInterfaceState.none;
			    			}	
			    		}
						else if (tachobuffreclen==2 && tachobuffrec[0]==0x50 && tachobuffrec[1]==0x7E	){
							// A bare 0x50 0x7E outside these states ends the wait for the test
							// packet.
							waitForTestPacket=false;
						}														
			    		else
			    		{	
							getTachomsg=false;
							actTachomsg= ConstantIOIO.TachoInterfaceState.none;				    			
							//forward data to graphical output									
							MainActivity.da.sMessages.SendTachoMessage(tachobuffrec,0,tachobuffreclen,ConstantIOIO.TachoInterfaceState.transfer);
						}
						// The message has been consumed, so the next 0xBA answer starts a new one.
						tachobuffreclen=0;																		
					}							

                    receivedcioioOK=true;
					break;
				case (byte)0xBB: //tacho communication error
					if (packLen>4)
					{
						byte errorCode=intbuffer[3];
					}
					// Every tachograph communication error is thrown, so the outer catch reports
					// it and drops the buffer.
					throw new Exception("Tacho Communication error: "+Tools.bytesToHex(intbuffer,packLen));
				case (byte)0X0E: //Status
					if (packLen>=4)
					{
						canState=Tools.getIntfromUnsignedByte(intbuffer[3]);		    					
    					receivedcioioOK=true;
                        canStateChanged=true;
					}
					break;
				default:
					receivedcioioOK=true;
					break;

				}
					
					
				// Shifts the bytes after this frame to the front, so the next pass finds a new
				// frame at index 0.
				int left=bPoint-packLen;
				System.arraycopy(intbuffer,packLen,intbuffer,0,left);
				bPoint=left;
				}
			}
		}
		catch(Exception e){
			// Reached on I/O failures and on the tachograph errors thrown above; the unread input
			// is dropped.
			if (actTachomsg!=ConstantIOIO.TachoInterfaceState.none) //ERROR GOT
				SendTachoDownloadErrorToServer("StatusAndroid Tacho Exception",e.getMessage());

			bPoint=0;

			Tools.handleException(e);
		}
		return ret;
	}

	/**
	 * Command 0xA0 with a buffer selector; the answer is decoded in readData's 0xA0 branch.
	 */
	public String requestCANBufs(byte buf){
		byte[] dat=getPacket((byte)0xA0,new byte[]{buf});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Command 0x0E with no payload; the answer sets canState.
	 */
	public String requestCANStatus(){
		byte[] dat=getPacket((byte)0x0E,new byte[]{});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Firmware 1.2.0 or higher uses 0xA6 and older firmware 0xA5. If the version check throws, the
	 * exception text is returned.
	 */
	public String requestImpulses(){
		try
		{
		if (curVersion.isHigherOrEqual(1,2,0))
		return privrequestImpulses2();
		else  return privrequestImpulses();
		}
		catch(Exception e)
		{
			Tools.handleException(e);
			return Tools.getExceptionString(e);
		}
	}

	/**
	 * Command 0x0D with no payload; the answer fills ioioinfo, ioioAppDate and hardVersion.
	 */
	public String requestInfo(){
		byte[] dat=getPacket((byte)0x0D, new byte[]{});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Time of the last log request, read by dorequestLog. resetRequestLog sets it to 0, so the
	 * next 30000 ms check passes.
	 */
	private long lastLogRequest=0;
	public String requestLog(boolean FMSLog){
		lastLogRequest=System.currentTimeMillis();
		// The 0xEF payload is 0x00 followed by the FMS flag; the answer ends up as hex in
		// debugInfo.
		byte[] dat=getPacket((byte)0xEF, new byte[] {(byte)0x00,getBooleanByte(FMSLog)});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Command 0x0C with payload 0x00; the answer sets ioioConnState and the virtual impulse flag.
	 */
	public String requestStats(){
		byte[] dat=getPacket((byte)0x0C, new byte[] {(byte)0x00});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	public void resetRequestLog()
	{
		lastLogRequest=0;
	}	
	
	/**
	 * Command 0xBE with no payload, sent to end the tachograph transfer.
	 */
	public String sendEndTachoTransfer(){
		byte[] dat=getPacket((byte)0xBE, new byte[] {});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Resends the stored array object itself, so sendPacket counts it as a repeat.
	 */
	public boolean sendLastPacketAgain(){
		
		return sendPacket(lastSendedPacket);			
		
	}

	public boolean sendPacket(byte[] dat){
		
		try{			
		// Arrays compare by identity here, so only a resend of the same array object raises the
		// count; a new frame with equal bytes resets it to 0.
		if (lastSendedPacket!=null && dat.equals(lastSendedPacket))
		{
			lastSendedPacketCount++;
		}
		else
		{
			lastSendedPacket=dat;
			lastSendedPacketCount=0;
		}
			
		tra+=dat.length;
		out.write(dat);
		out.flush();
		// Marks a reply as awaited and restarts the 3000 ms timeout window that doEvent checks.
		waiting=true;
		lastMsgRec =System.currentTimeMillis();
		lastSendedPacket=dat;
		return true;
		}
		
		catch (IOException e)
		{
			Tools.handleException(e);
			return false;
		}
	}

	/**
	 * Command 0xB0 with the CAN id of the given FMS id as 4 bytes, highest first.
	 */
	public String sendStartTachoTransfer(Constant.FmsIDs theId){
		byte[] canid=getByteArray(theId.canid);			
		byte[] dat=getPacket((byte)0xB0, new byte[] {canid[0],canid[1],canid[2],canid[3]});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Sends a tachograph message with command 0xB5. Without an open session the message is stored
	 * in tachobuffsend and 0x10 0x7E is sent instead; readData releases the stored message once
	 * the session opens. Messages over 150 bytes go out in blocks through sendTachoDataBlock, and
	 * shorter ones get a leading 0 byte and are answered in 0xBA frames.
	 */
	public String sendTachoData(byte[] dat){
		
		tachoTimeoutStart=Tools.MyDate.now();
		byte[] cmd=null;
		byte addstart=0;			
		
		if (!remoteSessionIsOpen){
			System.arraycopy(dat,0,tachobuffsend,0,dat.length);
			tachobuffsendlen=dat.length;
			tachobuffsendindex=0;
			dat=new byte[] {0x10,0x7E};
		}
		
		if (dat.length>150){
			System.arraycopy(dat,0,tachobuffsend,0,dat.length);
			tachobuffsendlen=dat.length;
			tachobuffsendindex=0;			
			actTachomsg=ConstantIOIO.TachoInterfaceState.transfer;
			sendTachoBlocks=true;
			sendTachoDataBlock();
			return "";
		}
		else
		{
			sendTachoBlocks=false;
			cmd= new byte[dat.length+1];
			System.arraycopy(dat, 0, cmd, 1, dat.length);								
			cmd[0]=addstart;
		}

		byte[] sendData=getPacket((byte)0xB5,cmd);
		
		actTachomsg=ConstantIOIO.TachoInterfaceState.transfer;		
		getTachomsg=true; //get tachomsg BA Interface
		tachobuffreclen=0; //set recieve count null
				   			        			
		return Tools.bytesToHex(sendData,sendData.length)+" "+sendPacket(sendData);
	}
	
	public String sendTachoData(byte[] dat, int offset, int len){				
		// Copies from offset up to, but not including, index len.
		return sendTachoData(Arrays.copyOfRange(dat,offset,len));
	}

	/**
	 * Sends the next 150-byte chunk of tachobuffsend with a leading marker: 1 for the first chunk,
	 * 2 for a middle one, 3 for the last. Example: a 400-byte message goes out as 150 bytes (1),
	 * 150 bytes (2) and 100 bytes (3). The last chunk clears tachobuffsendlen and starts
	 * collecting the answer.
	 */
	public String sendTachoDataBlock(){
		byte subaddadr=0;
		int index=this.tachobuffsendindex;
		int len=this.tachobuffsendlen-index;		
		
		this.tachobuffsendindex+=150;
		
		if (index==0)
			subaddadr=0x01; //first block
		else if (len>150)
			subaddadr=0x02; //next block
		else
		{ //last block
			subaddadr=0x03;			
			
			getTachomsg=true; //get tachomsg BA Interface
			tachobuffreclen=0; //set recieve count null
			
			this.tachobuffsendlen=0;
			
		}
		
		actTachomsg=ConstantIOIO.TachoInterfaceState.transfer;
		
		if (len>150) len=150;
		
		
		//tacho 150 chunks
		byte[] sendBuff=new byte[len+1];
		sendBuff[0]=(byte)subaddadr; 
		System.arraycopy(this.tachobuffsend, index, sendBuff, 1, len);	
			
		byte[] sendData=getPacket((byte)0xB5,sendBuff);
		
		
		return Tools.bytesToHex(sendData,sendData.length)+" "+sendPacket(sendData);
	}
	
	/**
	 * Builds a download request: 0x36, block counter, wrap counter, data type, then the request
	 * bytes. Example: counters 1/0, type 0x02 and bytes AB CD give 36 01 00 02 AB CD.
	 */
	public String sendTachoDownloadData(){		 
		byte[] buf=new byte[tachodownloaddata.length+4];
		buf[0]=0x36;
		buf[1]=blockseqcounter;
		buf[2]=wraparcounter;		
		buf[3]=datatype;				
		System.arraycopy(tachodownloaddata,0,buf,4,tachodownloaddata.length);
		return sendTachoData( buf );

	}

	public void setData(IoioLooper2.IoOutData gpsData) {
		curdata.merge(gpsData);
	}

	/**
	 * The 0x20 payload is buffer id, filter id (canID & filter), mask, two flags, buffer size and
	 * CAN type. Registering the vehicle weight CAN id also sets the buffer id that readData's 0xA0
	 * branch decodes as weight.
	 */
	public String setFilterID(int canID, int filter, boolean value, boolean ext, byte vehicleweightId, int bufsize, ConstantIOIO.canType cantype){

		if (canID==Constant.FmsIDs.Vehicle_Weight.canid) {
			vehicleWeightId=vehicleweightId;
			vehcileWeightSet=true;
		}
		byte[] filt=getByteArray(canID & filter);
		byte[] mask=getByteArray(filter);
		byte[] dat=getPacket((byte)0x20, new byte[] {vehicleweightId,filt[0],filt[1],filt[2],filt[3],mask[0],mask[1],mask[2],mask[3],
				getBooleanByte(value),
				getBooleanByte(ext),
				(byte)bufsize,
				cantype.value
		});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	public String setFilterID(Constant.FmsIDs fmsid, int mask, boolean value, boolean ext, int bufsize, ConstantIOIO.canType cantype){
		return setFilterID(fmsid.canid, mask, value, ext, fmsid.identifier, bufsize, cantype);
	}
	
	public String setFilterMask(boolean ia0_0_extI_1_std, ConstantIOIO.canBuffer cb){
		byte[] dat=getPacket((byte)0x30, new byte[] {getBooleanByte(ia0_0_extI_1_std), cb.value});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	/**
	 * Command 0x0A with selector 0x05, counter id, then the low 16 bits of the time, high byte
	 * first.
	 */
	public String setPulsesSettingsConfTime(int ImpulsCountID, long timeTillReach){
		byte[] dat=getPacket( (byte)0x0A, new byte[] {
				(byte)0x05, (byte)ImpulsCountID, (byte)(timeTillReach>>8), (byte)timeTillReach
		});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Command 0x0A with max pulses, counter id and flag.
	 */
	public String setPulsesSettingsConfiguration(int ImpulsCountID, byte maxPulses, byte flag){
		byte[] dat=getPacket( (byte)0x0A, new byte[] {
				 maxPulses, (byte)ImpulsCountID, flag
		});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}
	
	/**
	 * Command 0x0A with the reset setting, then a 2-byte count, high byte first.
	 */
	public String setResetSettings(ConstantIOIO.ioioResetSettings ioSetting, short count){
		byte[] dat=getPacket((byte)0x0A, new byte[] { ioSetting.value, (byte)(count>>8), (byte)count
		});
		return Tools.bytesToHex(dat,dat.length)+" "+sendPacket(dat);
	}

	public interface TheListener {
		void pulsesReached();
	}

	/**
	 * Detects whether pulsesCount pulses arrived within maxtime ms, using a ring of the latest
	 * pulse times and a hysteresis band of maxtime/pulsesCount. A reached state notifies the
	 * listener and, with doReset, clears the ring so counting starts again.
	 */
	public static class ImpulseChecker  implements Serializable {
		private static final long serialVersionUID = -6849088213885321684L;
		
		private long[] dates;
		private long maxtime;
		private int point;
		private TheListener myLis;
		private int countResets;
		private boolean hasEverReached=false;
		public boolean doReset=true;		
		public boolean smithstate=false;
		private long lastEdge=0;
		
		

		/**
		 * Width of the hysteresis band. Example: 10000 ms over 5 pulses gives 2000 ms.
		 */
		private int getSmithTime()
		{	
			return (int)(maxtime/dates.length);
		}
		
		public ImpulseChecker(long maxilliseconds, int pulsesCount)
		{
			activate(maxilliseconds,pulsesCount);
		}
		
		public ImpulseChecker(long maxilliseconds, int pulsesCount, boolean pdoReset)
		{
			activate(maxilliseconds,pulsesCount);
			doReset=pdoReset;
		}
		
		
		private void pulsReached()
		{
			if (doReset)
			{
				countResets++;
				clear();
			}
			
			if (myLis!=null)
				myLis.pulsesReached();
		}
		
		/**
		 * Keeps the ring when its size is unchanged, so earlier pulses still count after a time
		 * change; a negative count is treated as 0.
		 */
		public void activate(long maxilliseconds, int pulsesCount){
			if (pulsesCount<0)
				pulsesCount=0;
			
			if (dates==null || dates.length!=pulsesCount)
			{
				dates=new long[pulsesCount];
				point=0;
			}
			maxtime=maxilliseconds;
			hasEverReached=false;
		}
		
		public void addImpulse(){
			long cur=System.currentTimeMillis();
			// After the store, point names the slot to be overwritten next, which holds the oldest
			// of the last pulsesCount times.
			dates[point++ % dates.length]=cur;
			if (hasReached())
			{
				hasEverReached=true;
				// Runs on every pulse while the state is reached, not only on the edge.
				pulsReached();
			}	
		}
		
		public void addImpulse(int counts){
			for (int i=0;i<counts;i++)
				addImpulse();			
		}
		
		/**
		 * Zeroed slots count as very old, so a reached state turns off on the next hasReached
		 * check.
		 */
		public void clear(){
			for (int i=0;i<dates.length;i++)
			{
				dates[i]=0;
			}
			hasEverReached=false;			
		}
		
		
		public long getLastEdge() {			
			return lastEdge;
		}
		
		public double getMaxLength(){
			return maxtime/1000.0;
		}
		
		public int getMinCount()
		{
			return dates.length;
		}

		public boolean hasEverReached() {
			return hasEverReached;
		}
		
		/**
		 * Compares the age of the oldest stored pulse with maxtime. The state turns on below
		 * maxtime minus the band, turns off above maxtime plus the band, and keeps its value in
		 * between. Example: 10000 ms and 5 pulses turn on below 8000 ms and off above 12000 ms.
		 * Each change records lastEdge.
		 */
		public boolean hasReached()
		{
			long cur=System.currentTimeMillis();
			long val=dates[point % dates.length ];
			
			Boolean newState=null;		
			
			//hysteresis around maxtime
			if (smithstate)
			{
				if ((cur-val)>(maxtime+getSmithTime()))
					newState=false;
			}
			else
			{
				if ((cur-val)<(maxtime-getSmithTime()))
					newState=true;
			}
			
			if (newState!=null)
			{				
				if (smithstate!=newState)
					lastEdge=cur;
				
				smithstate=newState;
			}
								
			return smithstate;			
		}
		
		public void setListener(TheListener lis){
			myLis=lis;
		}
		
		@Override
		public String toString(){
			// Format: seconds / ring size;write position;reset count;
			return (maxtime/1000)+"s / "+dates.length+";"+point+";"+countResets+";";
		}
	}
}
