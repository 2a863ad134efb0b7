/*
 * Opens a zoomable, JavaScript-enabled web view in a dialog, showing either the given HTML or a
 * URL.
 */
package com.selnerix.dialog;

import android.app.Dialog;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Tools;

public class DialogWebView {
public WebView webV=null;
	
	public void openWebView(String url,String htmlCode){
		try{
			
			Dialog dialog=Tools.getDefaultDialog();
			
			dialog.setContentView(R.layout.dialog_webview);

			webV=(WebView)dialog.findViewById(R.id.wbUniversalWebview);

	        final WebSettings settings = webV.getSettings();
			settings.setSupportZoom(true);
	        settings.setJavaScriptEnabled(true);
	        settings.setBuiltInZoomControls(true);
			// A plain WebViewClient keeps followed links inside this WebView instead of handing
			// them to another app.
			webV.setWebViewClient(new WebViewClient());
			// Null HTML, or HTML shorter than 10 characters, counts as absent, so an empty string
			// falls through to loadUrl(url).
			if(htmlCode!=null && htmlCode.length()>=10){
				webV.loadDataWithBaseURL("http://127.0.0.1/", htmlCode, "text/html", "UTF-8", "");
				webV.setBackgroundColor(16777215);
			}else{
				webV.loadUrl(url);
			}
			dialog.show();
		}catch (Exception e) {
			Tools.handleException(e);
		}
	}
}
