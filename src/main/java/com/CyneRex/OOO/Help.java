/*
 * Shows the help screen with a bottom banner ad, the HelpMsg string rendered as HTML, and an OK
 * button that closes the activity.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Help extends Activity {

	private AdDisplay adDisplay;
	
	
public void ShowAds(){
	
adDisplay=new AdDisplay(this);
adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom,0,R.id.LinearLayoutBottom,0);  
	
	
}
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.help);
	
	 ShowAds();
	 TextView tvMsg;
	 tvMsg=(TextView) findViewById(R.id.tvhelp);
	
	 // Html.fromHtml turns the resource's tags into styled text, so they show as formatting rather
	 // than literally.
	 tvMsg.setText(Html.fromHtml(getResources().getString(R.string.HelpMsg)));
	 
	 Button btnOk;
	 
	 btnOk=(Button) findViewById(R.id.btnOk);
	 btnOk.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			finish();
			
		}
	});
}

@Override
protected void onDestroy() {
	super.onDestroy();
	// adDisplay is assigned in ShowAds during onCreate, before this runs.
	adDisplay.DestroyObjects();
	
}

	
}
