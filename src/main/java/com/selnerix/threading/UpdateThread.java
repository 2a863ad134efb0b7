package com.selnerix.threading;

import android.os.Build;
import android.util.Log;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;
import com.selnerix.utils.Updater;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UpdateThread implements Runnable {
	private Socket socket;
	private SocketInData sockConf = new SocketInData();
	private ArrayList<String> locoutMsg = new ArrayList<String>();
	
	private Tools.MyDate okWaitTime=null;
	private static final int SENDSIZE=1024;
	private byte[] inBuffer=new byte[1048576];
	private int inOffset=0;
	private int okCount;
	private long lastOKResponse=0;
    private long lastRespone=0;
    private long datetimeappStarted=0;
	
	public UpdateThread() {

	}


	public boolean checkConfig() {
		boolean newConnection = false;
		
		MainActivity.da.l.lock();
		try {
			if (MainActivity.da.sockInConf != null) {
				sockConf.merge(MainActivity.da.sockInConf);
				MainActivity.da.sockInConf = null;
			}

		}finally {
		   MainActivity.da.l.unlock();
		}
		
		return newConnection;
	}

	public String getResourceString(int id){
		return MainActivity.mainActivity.getResources().getString(id);
	}
	public void logData(String msg){
	}

	private static void verifyServerHost(SSLSocket sock, String host) throws Exception {
		SSLSession session = sock.getSession();
		if (HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session))
			return;
		// certificates of a system CA must match the host; the own server certificate is checked by its fingerprint
		Certificate[] peer = session.getPeerCertificates();
		X509Certificate[] chain = new X509Certificate[peer.length];
		for (int i = 0; i < peer.length; i++)
			chain[i] = (X509Certificate) peer[i];
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				try {
					((X509TrustManager) tm).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
				} catch (CertificateException ex) {
					return;
				}
				break;
			}
		}
		throw new SSLPeerUnverifiedException("Host name does not match certificate: " + host);
	}
	
	
    public void handleOkMsg(String recmsg,String sendMsg){
    	
    	if(sendMsg.startsWith("HELLO")){
        	if(sendMsg.startsWith("HELLO DEBUG")==true) return;

    		String parts[]=recmsg.split("\\ ");
        	if(parts.length>1 && parts[0].startsWith("OK")){
            	String parts2[]=parts[1].split("\\,");
            	if(parts2.length<=0)return;
            	
            	String enc=parts2[0];
            	
            	
            	Log.v("Socket","Rec="+recmsg+"; send="+sendMsg+"; enc="+enc);
            	
            	try{
            		//check if can handle encoding
            		"test".getBytes(enc);
            		sockConf.encoding=enc;
            	}catch(Exception ex){
            		Tools.handleException(ex);
            	}
        	}
        		
    	}
    }
	
	public void run() {
		int state = 0;
		sockConf.setDefault();
		datetimeappStarted=System.currentTimeMillis();

		while (sockConf.runThread==true) {
			
			try {
				checkConfig();
				
				if(sockConf.doMsgDeleteAll==true){
					locoutMsg.clear();
					sockConf.doMsgDeleteAll=false;
					state=0;
				}
				
				if(sockConf.doReconnect==true){
					sockConf.doReconnect=false;
					state=0;
				}
				
				if (state == 0) {
                    //reset and connect
					UIUpdate ui = new UIUpdate();
					ui.conS=Constant.ConnectionState.error;
					if(sockConf.ip!=null && sockConf.ip.length()>=4 && sockConf.port>0 && sockConf.vehno.length()>0){
						//OK has valide connection


						ui.message=getResourceString(R.string.connecting);
						ui.post();

						okWaitTime = null;
						sockConf.encoding="Windows-1252";

						try {
							if(this.socket!=null){
								this.socket.close();
								Thread.sleep(3000);
							}
							
						}catch(Exception ex){
							// errors of the old connection are ignored
						}
							
						this.socket=null;
                        InetSocketAddress sockaddr=new InetSocketAddress(sockConf.ip, sockConf.port);
						
						if (sockConf.isSecure == true) {
							SSLSocket sock=SecureSocketHelper.getSocket();
							 if (sock == null)
								 throw new Exception("No secure socket available");
							 sock.connect(sockaddr, 10000);
							 sock.startHandshake();
							 this.socket=sock;
							 verifyServerHost(sock, sockConf.ip);
						}
						
						if(this.socket==null){
                            Socket sock=new Socket();
							this.socket=sock;
                            sock.connect(sockaddr, 10000);
							sock.setSendBufferSize(SENDSIZE*2);
						}
						
						this.socket.setSoTimeout(1); // Read check every 1ms
						
						UIUpdate uiConnected = new UIUpdate();
						uiConnected.message = getResourceString(R.string.connected);
						uiConnected.post();
						okCount=0;
						state=1;
					}else{
						//connection to your server data error
						ui.message=getResourceString(R.string.checksettings);
						ui.post();
					}

				}else if (state == 1) {
                    //login
					okWaitTime = null;
					MainActivity.da.sMessages.out.clearNewConnection();
					locoutMsg.clear();
					locoutMsg.add(0, Tools.createMSG("LOGIN", sockConf.user, sockConf.password));
					locoutMsg.add(1, Tools.createMSG("HELLO", Updater.getCurStrVersion(), Build.VERSION.RELEASE, "", "UTF-8"));
					locoutMsg.add(2, Tools.createMSG("GETVERSION", sockConf.vehno, sockConf.settingsversion, "V"+Updater.getVersionFromInfo(), sockConf.curProfil));
					locoutMsg.add(3, Tools.createMSG("GETSTATE", sockConf.vehno));
					locoutMsg.add(4, Tools.createMSG("GETTASKS", sockConf.vehno, 1));
					lastRespone=System.currentTimeMillis();
					inOffset=0;
					state=10;
				}else if (state == 10) {
                    //receive and send messages
					Tools.MyDate now = Tools.MyDate.now();
					
					if (okWaitTime != null && now.getTime() > okWaitTime.getTime() + 120 * 1000
							&& (now.getTime() > lastRespone + 30 * 1000)) {
                        //Connection age
						String msgStr="";
						if(locoutMsg.size()>0){
							msgStr=locoutMsg.get(0);
							if(msgStr.length()>100)
								msgStr=msgStr.substring(0,50);
						}
						
						throw new java.util.concurrent.TimeoutException(getResourceString(R.string.noresponse)+"("+msgStr+")");
					}

					UIUpdate ui = new UIUpdate();
					ui.recdata = new ArrayList<String>();
					ui.sendData = new ArrayList<String>();
							
					if (inBuffer.length-inOffset <= 1)
						throw new Exception("Spam no EOL");
					try {
						while (inOffset < inBuffer.length) {
							int readcnt = this.socket.getInputStream().read(inBuffer, inOffset, inBuffer.length-inOffset);
							if (readcnt <= 0)
								throw new Exception("EOF");
							inOffset += readcnt;
						}
					}catch(SocketTimeoutException ext2) {
						// no more data available at the moment
					}
							
							// runs until no complete line is left in the buffer
							for (int i = 0;;) {
								while (i < inOffset && (inBuffer[i] == '\n' || inBuffer[i] == '\r'))
									i++;
								String msg = null;
								int len;
								for (len = i; len < inOffset; len++) {
									if (inBuffer[len] == '\n' || inBuffer[len] == '\r') {
										msg=new String(inBuffer, i, len - i, sockConf.encoding);
										System.arraycopy(inBuffer, len+1, inBuffer, 0, inOffset-len-1);
										i=0;
										inOffset=inOffset-len-1;
										break;
									}
								}
								if (msg == null) {
									if (ui.recdata.size() > 0 || ui.message != null)
										ui.post();
									
									
									if (locoutMsg.isEmpty() && state == 10) {
                                        //send max. one command before response (none before a new login)
										String getFirst = MainActivity.da.sMessages.out.getFirst();
										int size = MainActivity.da.sMessages.out.size();
										if(getFirst != null) {
											locoutMsg.add(getFirst);
											logData("getfirst("+now+"): size="+size+"; "+getFirst);
										}
									}
									
									if (okWaitTime == null && !locoutMsg.isEmpty()) {
										String out = locoutMsg.get(0)+"\r\n";
										
										byte[] msgBytes=out.getBytes(sockConf.encoding);
										for(int trapos=0;trapos<msgBytes.length;){
											int tralen=Math.min(SENDSIZE, msgBytes.length-trapos);
											this.socket.getOutputStream().write(msgBytes, trapos, tralen);
											this.socket.getOutputStream().flush();
											trapos+=tralen;
										}
										
	
										now = new Tools.MyDate();
										logData("traLine("+now+"): flushend");

										okWaitTime = now;
									}
									break;
								}
								
								logData("recLine("+now+"): "+msg);
								if (msg.startsWith("OK")) {
									if (okWaitTime == null)
										continue;
									okCount++;
									lastOKResponse = System.currentTimeMillis();
									ui.message = getResourceString(R.string.connected) + " (" + ( okCount)
											+ ")";

									if (!locoutMsg.isEmpty()) {
										handleOkMsg(msg, locoutMsg.get(0));
										
										ui.sendData.add(locoutMsg.get(0));

										MainActivity.da.sMessages.out.remove(locoutMsg.get(0));
										
										locoutMsg.remove(0);
									}
									ui.recdata.add(msg);
									okWaitTime = null;
								}else if (msg.startsWith("ERROR")) {
									if(locoutMsg.size()<=0) {
										state = 1;
										ui.message = msg;
										ui.conS = Constant.ConnectionState.error;
										ui.recdata.add(msg);
										locoutMsg.clear();
									}else {

										//OK check in this list
										boolean isOkCmd=false;
										for (String cmd : Constant.COMMANDS_OLDCOMMANDS) {
											if (locoutMsg.get(0).startsWith(cmd)) {
												isOkCmd=true;
												break;
											}
										}
										if(isOkCmd) {
											state = 1;
											ui.message = msg;
											ui.conS = Constant.ConnectionState.error;
											ui.recdata.add(msg);
											locoutMsg.clear();
										}else {
											//is no give up command
											if (okWaitTime == null)
												continue;

											okCount++;

											lastOKResponse = System.currentTimeMillis();
											ui.message = getResourceString(R.string.connected) + " (" + ( okCount)
													+ ")";

											if (!locoutMsg.isEmpty()) {
												ui.sendData.add(locoutMsg.get(0));

												MainActivity.da.sMessages.out.remove(locoutMsg.get(0));
												locoutMsg.remove(0);
											}
											ui.recdata.add(msg);
											okWaitTime = null;
										}
									}
								} else {
									lastRespone = System.currentTimeMillis();
									if (!locoutMsg.isEmpty()) {
										ui.sendData.add(locoutMsg.get(0));

									}
									ui.recdata.add(msg);
								}
							
							}
				}

			} catch (Exception e) {
				EnumSet<Tools.ExFlag> exflag=null;
				if(e instanceof ConnectException) {
					exflag=EnumSet.of(Tools.ExFlag.WITHOUTSTACK);
				}
				UIUpdate ui = new UIUpdate();
				long now=0;
				if(lastOKResponse>0)now=System.currentTimeMillis()-lastOKResponse;
				else now=System.currentTimeMillis()-datetimeappStarted;
				int min=(int)(now/1000/60);

				ui.message = getResourceString(R.string.tryToConnect)+" "+min+"min";
				Tools.handleException(e,exflag);
				ui.post();
				Tools.threadSleep(5000);
				state = 0;
			}

			Tools.threadSleep(100);
		}

		Log.e("Ex","Thread aborted");
		
		try {
			this.socket.close();
		} catch (Exception ex) {
			Tools.handleException(ex);
		}
		
	}

	
	  public static class SocketInData{
			public String ip=null;
			public Integer port=null;
			public String vehno=null;
			public Boolean doReconnect=null;
			public Boolean doMsgDeleteAll=null;
			public String user=null;
			public String password=null;
			public Boolean runThread=null;
			public String encoding=null;
			public String settingsversion=null;
			public Integer curProfil=null;
			public Boolean isSecure=null;

			public SocketInData merge(SocketInData data){
				if(data==null)return this;
				if(data.ip!=null)this.ip=data.ip;
				if(data.port!=null)this.port=data.port;
				if(data.vehno!=null)this.vehno=data.vehno;
				if(data.doReconnect!=null)this.doReconnect=data.doReconnect;
				if(data.doMsgDeleteAll!=null)this.doMsgDeleteAll=data.doMsgDeleteAll;
				if(data.user!=null)this.user=data.user;
				if(data.password!=null)this.password=data.password;
				if(data.runThread!=null)this.runThread=data.runThread;
				if(data.encoding!=null)this.encoding=data.encoding;
				if(data.settingsversion!=null)this.settingsversion=data.settingsversion;
				if(data.curProfil!=null)this.curProfil=data.curProfil;
				if(data.isSecure!=null)this.isSecure=data.isSecure;
				
				
				return this;
			}
			
			public void setDefault(){
				
				this.ip="";
				this.port=-1;
				this.vehno="";
				this.doReconnect=false;
				this.doMsgDeleteAll=false;
				this.user="";
				this.password="";
				this.runThread = true;
				this.encoding="Windows-1252";
				this.settingsversion="";
				this.curProfil=-1;
				this.isSecure=false;
			}
	  }
	
}
