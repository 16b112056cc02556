package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen listing the apps from R.array.AppList in random order. Each row has an icon, a name and a
 * "Get It!" button, and all three open the same store page.
 */
public class AppList extends Activity {

	private AdDisplay adDisplay;
	private ArrayList<String> alAppList;

	private Bitmap bMap;

	// Check if Android Play Market is installed or not 
	private boolean IsAndroidPlayMarketInstalled() 
	{ 
		// Any activity that can handle a market: URI counts as the store app being present.
		Intent intent = new Intent(); 
		intent.setAction(Intent.ACTION_VIEW); 
		intent.setData(Uri.parse("market://search?q=foo")); 
		if(getPackageManager().queryIntentActivities(intent,0).size()>0) 
		{ 
			return true; 
		} 
		return false; 
	} 

	// Show the app at either play market app 
	// or app's website if play market app is not installed
	private void ShowApp(String strName, String strUrl)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if(IsAndroidPlayMarketInstalled() == true)
		{
			// The referrer value is percent-encoded (%3D is '=', %26 is '&'). This keeps its inner
			// pairs inside one referrer parameter instead of splitting the outer query.
			intent.setData(Uri.parse("market://details?id=" + strUrl + "&referrer=utm_source%3DOOO%26utm_medium%3DAppList%26utm_campaign%3DAppList"));
		}
		else
		{
			// With no market handler, the https store page opens in whatever app handles web
			// links.
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + strUrl + "&referrer=utm_source%3DOOO%26utm_medium%3DAppList%26utm_campaign%3DAppList"));
		}
		startActivity(intent);
	}

	/**
	 * Create table layout of app icon, app name & Get it button.
	 * This routine includes the creation of Get it button
	 * as well as the app name.
	 */
	public void CreateAppIconLayout()
	{
		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		int screenWidth = metrics.widthPixels;	

		int buttonWidth = 96;
		int buttonHeight = 72;

		// Thresholds are raw pixel widths. For example, a 480 px wide screen gets 72x72 icons, and
		// anything under 468 px gets 36x36.
		if (screenWidth >= 720)
		{
			buttonWidth = 96;
			buttonHeight = 96;
		}	
		else if (screenWidth >= 640)
		{
			buttonWidth = 96;
			buttonHeight = 96;
		}	
		else if (screenWidth >= 468) // To cover 480*320 screen
		{
			buttonWidth = 72;
			buttonHeight = 72;
		}
		else
		{
			buttonWidth = 36;
			buttonHeight = 36;
		}
		
		String[] arrLayout  = getResources().getStringArray(R.array.AppList); 
		alAppList = new ArrayList<String>();
		for(int i = 0; i < arrLayout.length; i++)
		{
			alAppList.add (arrLayout[i]);
		}
		// The order is reshuffled every time the layout is built.
		Collections.shuffle(alAppList);
		TableLayout tl = (TableLayout) findViewById(R.id.AppIconLayout);
		// Clearing first means a second call replaces the rows instead of adding duplicates.
		tl.removeAllViews();
		int buttonIndex = 0;
		for(int i = 0; i < alAppList.size(); i++)
		{
			TableRow tr = new TableRow(this);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(5, 10, 5, 10); 
			tr.setLayoutParams(lp);
			tl.addView(tr);

			// Each entry must be "icon~name~package". Fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			String[] arrStr = alAppList.get(i).split("~");

			// [0]: Icon name, [1]: App Name, [2]: App URL
			final String strIconName = arrStr[0];
			final String strAppName = arrStr[1]; 
			final String strAppUrl = arrStr[2];

			// Set app icon image
			try {
				// The icon comes from assets as "<icon>.png".
				InputStream isIcon = getAssets().open(strIconName+".png");
				bMap = BitmapFactory.decodeStream(isIcon);
				isIcon.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A missing icon leaves the row blank, not showing the previous row's icon.
				bMap = null;
			}

			Button imgBtn = new Button(this);
			imgBtn.setWidth(buttonWidth);
			imgBtn.setHeight(buttonHeight);
		

			imgBtn.setBackgroundDrawable(new BitmapDrawable(bMap));
			// Icon ids run from 1000 upward, one per row in shuffled order.
			imgBtn.setId(buttonIndex+1000);
			imgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowApp(strAppName, strAppUrl);
				}
			});
			buttonIndex++;

			// App name
			TextView tv = new TextView(this);
			tv.setText(" " + strAppName + " ");
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTextColor(getResources().getColor(R.color.gameAppListTextColor));

			// Text view click trigger
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowApp(strAppName, strAppUrl);
				}
			});

			// Get It! button
			Button btn = new Button(this);
			btn.setText("Get It!");
			btn.setBackgroundColor(getResources().getColor(R.color.gameButtonBackgroundColor));
			btn.setTextColor(getResources().getColor(R.color.gameTextColor));

			// Get It! Button click trigger
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowApp(strAppName, strAppUrl);
				}
			});

			tr.addView(imgBtn);
			tr.addView(tv);
			tr.addView(btn);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		// This must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_list);

		adDisplay = new AdDisplay(this);
		findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				adDisplay.ShowAd(AdDisplay.AdTypes.StartApp_OfferWall);
			}
		});

		CreateAppIconLayout();

		// Hide more button for os < 2.1
		// ECLAIR_MR1 is API level 7, which is Android 2.1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR_MR1)
		{
			findViewById(R.id.btnMore).setVisibility(View.GONE);
		}
		adDisplay.ShowFullscreenAd();
	}  
		
	@Override
	protected void onDestroy() 
	{
		// adDisplay is created in onCreate, so it is set by the time this runs.
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
}
