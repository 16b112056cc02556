/*
 * Runs the main menu. onCreate hands the application context to the wallet SDK, starts
 * proof-of-attention, and builds one AdDisplay. That AdDisplay handles the splash, banner, native
 * and exit ads and the remove-ads purchase. Each menu button then opens a game mode, help, score
 * or about screen, or an ad or market action. The purchase-result, back-press and destroy handlers
 * all call the adDisplay field, so it must be assigned in onCreate first.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;

import java.util.ArrayList;

public class OOO extends Activity {

	private AdDisplay adDisplay;
	
	/**
	 * Assumes adDisplay already exists, since onCreate creates it before calling this. The four
	 * ids are the left and right icon and text views that the native ads fill.
	 */
	public void ShowAds() {

		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);

		 ArrayList<Integer> lstNativeAd=new  ArrayList<Integer>();
		 
		 lstNativeAd.add(R.id.ivAdIconLeft);
		 lstNativeAd.add(R.id.ivAdIconRight);
		 lstNativeAd.add(R.id.tvAdTextLeft);
		 lstNativeAd.add(R.id.tvAdTextRight);
		 adDisplay.ShowStartNativeAds(lstNativeAd);
		 adDisplay.StartInAppService();
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 1001 is passed on to ProcessPurchase; any other result is ignored.
		if (requestCode == 1001) {

			adDisplay.ProcessPurchase(requestCode, resultCode, data);

		}

	}
	
   @Override
public void onBackPressed() {
	   
	   // Hands the back press to adDisplay instead of calling super, so the activity is not
	   // finished here.
	   adDisplay.ShowExitOptions();
    }
   
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The wallet context is set before launchPOA checks for a wallet, and both run before
		// super.onCreate.
		setApplicationContextSDK();
		launchPOA();

		super.onCreate(savedInstanceState);

		
		// The splash ad is requested with the saved state before the menu layout is set.
		adDisplay=new AdDisplay(this);
		adDisplay.ShowStartAppSplashAd(savedInstanceState);
		
		setContentView(R.layout.main);

		// Load ads

		ShowAds();
   
		// Remove ads

				findViewById(R.id.btnRemoveAds).setOnClickListener(new View.OnClickListener() {

				@Override
	public void onClick(View v) {

		
		adDisplay.BuyOrRestoreInAppPurchase();
		
					}
		
				});
		
		// Chekc whether ad is in enable mode
				if (adDisplay.GetAdStatus().equals("No")) {
		// A status of "No" only relabels the button; the purchase listener set above stays
		// attached.
		Button btnRemoveAds = (Button) findViewById(R.id.btnRemoveAds);
		btnRemoveAds.setText("Ads Removed");
		
		}
		
		// Arise
		findViewById(R.id.btnArise).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, GameViewArise.class);
				startActivity(intent);

			}
		});

		// Arcade
		findViewById(R.id.btnArcade).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Arcade opens the GameLayout activity rather than a GameView class.
				Intent intent = new Intent(OOO.this, GameLayout.class);
				startActivity(intent);

			}
		});

		// Time Attack
		findViewById(R.id.btnTimeAttack).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, GameViewTimeAttack.class);
				startActivity(intent);

			}
		});
		// Challenger
		findViewById(R.id.btnChallenger).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, GameViewChallenger.class);
				startActivity(intent);

			}
		});

		// Journey
		findViewById(R.id.btnJourney).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, GameLevelsJourney.class);
				startActivity(intent);

			}
		});

		// Help
		findViewById(R.id.btnHelp).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, Help.class);
				startActivity(intent);

			}
		});

		// Score
		findViewById(R.id.btnScore).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, Score.class);
				startActivity(intent);

			}
		});

		// About Us
		findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(OOO.this, About.class);
				startActivity(intent);

			}
		});

		// Try New Game from start app
		findViewById(R.id.btnTryNewGame).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
				
			}
		});

		// My Apps from start app

				findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Uses the same offer wall ad type as Try New Game.
						adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
											}
				});

		// Rate this app

				findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						adDisplay.OpenMarketLink("Rate");

									}
				});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Runs after super.onDestroy and depends on onCreate having assigned adDisplay.
		adDisplay.DestroyObjects();
		
	}

	/**
	 * Called from onCreate after setApplicationContextSDK.
	 */
	public void launchPOA() {
		// Start proof-of-attention only when a wallet is installed
         if (WalletUtils.hasWalletInstalled()) {
            util.startPOA(getApplication(),this);
	}
   }
	
	/**
	 * Passes the application context rather than this activity.
	 */
	public void setApplicationContextSDK() {
		WalletUtils.setContext(getApplicationContext());

	}
	
}
