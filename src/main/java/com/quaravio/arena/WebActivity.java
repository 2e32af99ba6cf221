/*
 * Shows a server page in a fullscreen WebView, with the address built by ServerLineManager from
 * the GM_KEY, GM_PPWD and OP_KEY intent extras. Links clicked in the page load in the same WebView
 * with JavaScript enabled, and the back key steps through the page history before the activity
 * closes.
 */
package com.quaravio.arena;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity{

	private String opKey;
	private String gmKey;
	private String gmPpwd;
	private WebView wv;
	
	/**
	 * Closes the screen; it takes a View so a layout onClick attribute can call it.
	 */
	public void close(View v){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.web_activity);
		
		wv = (WebView) findViewById(R.id.wv);
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Loading the link here and returning true keeps navigation inside this WebView
				// rather than handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) 
			{
				super.onProgressChanged(view, newProgress);
				
			}
		});
		
		Intent intent=getIntent();
		// Missing extras arrive as null and are passed to buildUrl as they are.
		gmKey=intent.getStringExtra("GM_KEY");
		gmPpwd = intent.getStringExtra("GM_PPWD");
		opKey = intent.getStringExtra("OP_KEY");
		String url=com.quaravio.request.ServerLineManager.getInstance().buildUrl(gmKey,gmPpwd,opKey);
		wv.loadUrl(url);
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if( (keyCode==KeyEvent.KEYCODE_BACK)&&(wv!=null&&wv.canGoBack()) )
		{
			// When the page has history, back goes to the previous page and the base handler,
			// which would close the activity, is skipped.
			wv.goBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
