/*
 * Shows a form's HTML view in a dialog WebView and lets other code change the page afterwards by
 * injecting JavaScript. openVisuDialog reports the view as open, then openVisuTicket builds the
 * dialog, loads the HTML and registers this object as MainActivity.da.curOpenVisu. Links followed
 * in the page go to the form through MyWebViewClient, which either closes the dialog or sends a
 * CMD message. Dismissing the dialog reports the view as closed and clears curOpenVisu.
 */
package com.selnerix.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;
import com.selnerix.statusandroid.Formulars;
import com.selnerix.statusandroid.MainActivity;
import com.selnerix.statusandroid.Tools;

public class DialogVisu {
	/**
	 * openVisuTicket loads its HTML and base URL by this field, not by its ID parameter, so
	 * openVisuDialog sets it first.
	 */
	public String curID;
	public View v;
	
	
	public int count=1;
	
	
    final String mimeType = "text/html";
    final String encoding = "UTF-8";
    
    /**
     * Null until openVisuTicket runs; while it is null, injectJavascript does nothing.
     */
    WebView myWebView1=null;
    
    Dialog dialog=null;
    
    public Formulars.FormManager fm;
    
    public DialogVisu(Formulars.FormManager fm) {
		this.fm=fm;
	}
    
    /**
     * Runs the script as an immediately invoked function through a javascript: URL in the current
     * page, so variables declared in it stay local to that call.
     */
    private void injectJavascript(String javascript) {
        String jsScript = "javascript:(function() { " + javascript + " })()";

        if(myWebView1!=null)	{
        	myWebView1.loadUrl(jsScript);
        }
    }
    
    private static String jsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
	
	public void openVisuDialog(View v,String ID,String msg,boolean showToastOnError){
		try{
			MainActivity.da.sMessages.sendVisuState(true, fm.getForm(ID), msg);
			
		
			curID=ID;
			this.v=v;
			
			openVisuTicket(v,ID);
			MainActivity.da.countDebug=0;
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public void openVisuTicket(View viewStart,String ID){
		try{

			
			dialog = Tools.getDefaultDialog();
		
			dialog.setContentView(R.layout.dialog_visu);

			myWebView1=(WebView)dialog.findViewById(R.id.wbView);

			// Replaces any form-update listener on fm with one that ignores updates while the
			// dialog is open; the dismiss listener resets it to null.
			fm.setOnFormUpdateListener(new Formulars.FormManager.onFormUpdateListener() {
				
				@Override
				public void onFormUpdate(Formulars.Form form, boolean abort, boolean visuRunning) {
				}
			});
			// The client keeps its own fm and ID, so link handling stays tied to the form this
			// dialog was opened for.
			myWebView1.setWebViewClient(new MyWebViewClient(fm, ID));


	        // JavaScript must be on for the set methods to work; zoom and wide-viewport layout are
	        // switched off.
	        final WebSettings settings = myWebView1.getSettings();
	        settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);
			settings.setLoadWithOverviewMode(false);
			settings.setUseWideViewPort(false);
			myWebView1.getSettings().setBuiltInZoomControls(false);
			myWebView1.getSettings().setDisplayZoomControls(false);
			
			String html=fm.getViewHTML(curID);
			// The form's post URL is the base, so relative links in the HTML resolve against it.
			myWebView1.loadDataWithBaseURL(fm.getForm(curID).getPostURLString(), html, mimeType, encoding, "");
			
			// Undoes the opening steps: removes the form-update listener, reports the view closed,
			// then clears curOpenVisu.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//Closelistener
				public void onDismiss(DialogInterface dialog) {
					try{
						fm.setOnFormUpdateListener(null);
						MainActivity.da.sMessages.sendVisuState(false,fm.getForm(curID), "");
						
						MainActivity.da.curOpenVisu=null;				        
					    dialog.dismiss();
					}catch (Exception e) {
						Tools.handleException(e);
					}
				}});
			MainActivity.da.curOpenVisu=this;
			dialog.show();
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
	
	public void setBackground(String id, String color){
		injectJavascript("document.getElementById('" + jsString(id) + "').style.background='" + jsString(color) + "';");
	}
	
	public void setChecked(String id, String checked){
		injectJavascript("document.getElementById('" + jsString(id) + "').checked=" + checked + ";");
	}
	
	public void setDiv(String id, String html){
		injectJavascript("document.getElementById('" + jsString(id) + "').innerHTML = '" + jsString(html) + "';");
	}
	
	public void setInput(String id, String value){
		injectJavascript("document.getElementById('" + jsString(id) + "').value='" + jsString(value) + "';");
	}
	
	public void setJavaScript(String javascript){
		injectJavascript(javascript);
	}
	
	// Appends the given property assignment or call to the element
	public void setObject(String id, String expression){
		// For example, setObject("x", "focus()") runs document.getElementById('x').focus();
		injectJavascript("document.getElementById('" + jsString(id) + "')." + expression + ";");
	}
	
	
	 /**
	  * Always returns true, so the WebView never loads a followed URL itself; the URL is handed to
	  * the form instead.
	  */
	 private class MyWebViewClient extends WebViewClient {
		 
	 	Formulars.FormManager fm;
	 	String curID;
	 	public MyWebViewClient(Formulars.FormManager fm,String curID){
	 		this.fm=fm;
	 		this.curID=curID;
	 	}
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	try{
	    		fm.getForm(curID).setURL(url);
				
	    		String res;
	    		// A dialogcontrol resource equal to close dismisses the dialog and sends nothing;
	    		// a missing resource counts as not close.
	    		if((res=fm.getForm(curID).getResStr("dialogcontrol"))!=null && res.equals("close")){
	    			dialog.dismiss();
	    		}else{
	    			for(Formulars.Resource cur:fm.getForm(curID).postparams.getValues()){
	    				// Only parameters whose id starts with checkdrummix are touched, and only
	    				// when all three settings conditions hold; the user is then warned and the
	    				// data is set to checkdrummix before the message is sent.
	    				if(cur.id.startsWith("checkdrummix") && MainActivity.da.mainSettings.gprof.bltioBox && MainActivity.da.mainSettings.gprof.dischargeType==Constant.DisType.impulse && !MainActivity.da.mixState.hasReached()){
    						showMsg(MainActivity.mainActivity.getString(R.string.havetomix));
    						cur.data="checkdrummix";
		    			}
	    				
	    			}
	    			// Sent for every link that does not close the dialog, including those that
	    			// showed the warning.
	    			MainActivity.da.sMessages.sendVisuMessage("CMD", fm.getForm(curID), true, "");
	    		}
			}catch (Exception e) {
				Tools.handleException(e);
			}
	        return true;
	    }


	}
	 
	 
	    /**
	     * In debug mode the dialog stays open so the page remains visible after the message.
	     */
	    public void showError(String msg){
	    	showMsg(msg);
	    	if(!MainActivity.da.debugMode){
	    		dialog.dismiss();	
	    	}	    
	    }
	    
	    public void showMsg(String msg){
	    	if(msg!=null && msg.length()>0){
	    		Tools.showAlertMessage(msg);
		    }
	    }

}
