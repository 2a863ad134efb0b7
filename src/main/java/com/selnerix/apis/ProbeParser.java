/*
 * Builds commands for the probe, queues them on the shared ProbeInterface and turns XML replies
 * into truck data. parseCommand parses a reply; when it holds a TruckInfo element, that element's
 * children are merged into TruckPacket, whose timestamps tell whether the data and the probe link
 * are fresh. ExNode wraps a DOM node so that a null node gives empty names and values instead of
 * exceptions. PrDrumState maps state names to an enum.
 */
package com.selnerix.apis;

import androidx.collection.ArrayMap;

import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class ProbeParser {
	
	private TruckPacket truckinfo = new TruckPacket();
	private ProbeInterface.ProbeCmd lastreccmd =new ProbeInterface.ProbeCmd();
	private ProbeInterface.ProbeCmd lastsendcmd =new ProbeInterface.ProbeCmd();
	
	public static enum PrDrumState{
		
		Undef,
		Sleep,
		DeepSleep, 
		Loading,
		Unloading,
		Mixing,
		Normal,
		Cleaning,
		Emptying,
		Empty; 
		
		public static PrDrumState getDefault() {
			return PrDrumState.Undef;
		}
		public String toInfoString() {
			String result = this.name();
			return result;
		}
		/**
		 * Matches names case-insensitively, so mixing gives Mixing; null or unknown text gives
		 * Undef.
		 */
		public static PrDrumState getTypeValue(String v) {
			
			PrDrumState[] result = PrDrumState.values();
			for (PrDrumState pType : result) {
				if (pType.toString().equalsIgnoreCase(v)) {
					return pType;
				}
			}
			return getDefault();
		}
	
		
	}
	
	
	
	

	
	
	
	public class TruckPacket{
		
		//string object
		ArrayMap<String,String> vals = new ArrayMap<String, String>();
		private long lastOkPacket = 0;
		private long lastProbeConn = 0;
		
		public TruckPacket(){
			init();
		}
		
		private void init() {
			vals = new ArrayMap<String, String>();	
		}
		
		/**
		 * Both checks allow 20 s since the last stamp; since the stamps start at 0, they stay
		 * false until a pairlinkquality element arrives.
		 */
		public boolean PacketUpToDate(){
			long lastpacket = lastOkPacket + 20 * 1000;
			return lastpacket > System.currentTimeMillis();		
		}

		public boolean ProbeConnected(){
			
			long lastconnection = lastProbeConn +  20 * 1000;
			boolean ret = lastconnection > System.currentTimeMillis();
			return ret;
		}
		
		public ArrayMap<String, String> getMap(){
			return vals;
		}
		
		
		public void mergeTruckInfoPacket(Document p){
			
			 // The wildcard lists every element in document order; only direct children of
			 // TruckInfo are kept.
			 NodeList props = p.getElementsByTagName("*");
			 for (int i = 0; i < props.getLength(); i++) {
				  Node prop = props.item(i);
				  ExNode xnode = new ExNode(prop);
				  
				  if (xnode.getType()==Node.ELEMENT_NODE && xnode.getParentName(1).equals("TruckInfo")){
	
					  	// Keys and values are lowercased with the invariant locale, then stored in
					  	// da.extra with an ibb_ prefix and in vals, where a repeated key keeps its
					  	// last value.
					  	String key =  xnode.getName().toLowerCase(Constant.LOCALE_INVARIANT);
						String val =  xnode.getValue().toLowerCase(Constant.LOCALE_INVARIANT);
						MainActivity.da.extra.setValueOnce("ibb_"+key,val);
						vals.put(key,val);
						
						//check link quality value
						if (key.equals("pairlinkquality")){
							
							// Example: a PairLinkQuality of 42 renews both stamps, while 0 or text
							// that doesn't parse to a positive number renews only lastOkPacket.
							int linkq = Tools.tryIntParse(val, -1);
							if (linkq>0){
								lastProbeConn = System.currentTimeMillis();
							}
							 
							lastOkPacket = System.currentTimeMillis();
						}
					
					}
			 	}
		
		}
		
	
	}
	
	
	public static class ExNode{
		
		private Node n=null;
		
		public ExNode(Node n){
			this.n=n;
		}
		
		/**
		 * Climbs nts parents: 0 returns n itself, and climbing past the top returns null, which
		 * getParentName turns into an empty name.
		 */
		public static Node getParentNode(Node n,int nts){
			
			if (n==null) return null;
			if (nts<=0) return n;
			return getParentNode(n.getParentNode(),nts-1);
		}

		public String getName(){
			if (n==null) return "";
			return n.getNodeName();
		}
		
		public String getParentName(){
			if (n==null) return "";
			if (n.getParentNode()==null) return "";
			return getParentName(1);
		}
		
		public String getParentName(int levels){
			Node pnode = getParentNode(n,levels);
			if (pnode==null) return "";
			return pnode.getNodeName();
		}
		
		public short getType(){
			if (n==null) return 0;
			return n.getNodeType();
		}
		
		public String getValue(){
			if (n==null) return "";
			// getTextContent joins the text of all descendants.
			return n.getTextContent();
		}
		
		
	}
	
	

	public void addCommand(String cmd){
		addCommand(cmd,10000,0);
	}
	
	/**
	 * Appends CRLF before queueing; ProbeLooper waits timeout milliseconds after sending for a
	 * reply that ends in CRLF.
	 */
	public void addCommand(String cmd,int timeout, int tenthtime){
		
		//CR LF terminator for the probe
		cmd+="\r\n";
		
		lastsendcmd = new ProbeInterface.ProbeCmd(cmd,timeout,tenthtime);
		MainActivity.da.probeInter.addOutCommand(lastsendcmd);
		
	}
	
	
	public ProbeInterface.ProbeCmd getLastRecCommand(){
		return lastreccmd;
	}
	
	public ProbeInterface.ProbeCmd getLastSendCommand(){
		return lastsendcmd;
	}
	
	public TruckPacket getTruckInfo(){
		return truckinfo;
	}
	
	
	/**
	 * A reply holding a TruckInfo XML document is merged into the truck info.
	 */
	public void parseCommand(ProbeInterface.ProbeCmd pcmd){
		
		// Null or empty replies leave lastreccmd unchanged; the reply is trimmed before parsing,
		// and parse errors go to handleException.
		if (pcmd==null) return;
		if (pcmd.reply==null) return;
		if (pcmd.reply.length()<=0) return;
		lastreccmd = pcmd;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(pcmd.reply.trim())));
			if (doc.getElementsByTagName("TruckInfo").getLength() > 0)
				truckinfo.mergeTruckInfoPacket(doc);
		} catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	/**
	 * Queues the command unchanged, with no CRLF appended.
	 */
	public void sendCommandRaw(ProbeInterface.ProbeCmd mcmd){
		lastsendcmd = mcmd;
		MainActivity.da.probeInter.addOutCommand(lastsendcmd);
		return;
	}
	
}
