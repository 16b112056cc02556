/*
 * Shows the exit-confirmation screen with an exit banner and native ads, then waits for one of
 * three buttons. OK finishes this screen, No opens the OOO screen and then finishes this one, and
 * More opens an offer wall. All three ad calls go through the single AdDisplay that ShowAds
 * creates in onCreate, so ShowAds must run before any button is pressed or onDestroy runs.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class GameExit extends Activity {

	private AdDisplay adDisplay;

	/**
	 * Show ads in the layout
	 */
	public void ShowAds()
	{		
		adDisplay = new AdDisplay(this);
		adDisplay.ShowExitAd(AdDisplay.BannerAdLayoutType.Linear, R.id.AdLayout, 0);


		// Show StartApp native ads
		ArrayList<Integer> startAppAdLayoutViews = new ArrayList<Integer>();
		startAppAdLayoutViews.add(R.id.ivAdIconLeft);
		startAppAdLayoutViews.add(R.id.ivAdIconRight);
		startAppAdLayoutViews.add(R.id.tvAdTextLeft);
		startAppAdLayoutViews.add(R.id.tvAdTextRight);		
		adDisplay.ShowStartNativeAds(startAppAdLayoutViews);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.game_exit);
		ShowAds();

		// Exit button click trigger
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{					
				GameExit.this.finish();
			}
		}); 

		// No button click trigger	
		findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{						
				Intent intentMainMenu = new Intent(GameExit.this, OOO.class);
				startActivity(intentMainMenu);
				GameExit.this.finish();
			}
		});

		// More button click trigger
		findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
			}
		}); 
	}  

	// Key presses are not handled on this screen
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returns false without calling the superclass, so the Activity's own key handling is
		// skipped for every key and the event is reported as not consumed.
		return false;
	} 
	
	@Override
	protected void onDestroy() 
	{
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
}
