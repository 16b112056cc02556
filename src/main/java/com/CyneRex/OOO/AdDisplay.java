/*
 * Runs ads, analytics and a single remove-ads in-app purchase for one Activity. The constructor
 * reads the ShowAds flag from the OOO_Ads preference file, then starts the StartApp SDK, Google
 * Analytics and Firebase Analytics. Many show methods act only when that flag equals "Yes". AdMob
 * interstitials are preloaded into fields, and their listeners set the cached flags; the show
 * methods fall back to StartApp ads, or to finishing the activity, when nothing is cached.
 * StartInAppService must connect before BuyOrRestoreInAppPurchase or CheckPurchased use mService,
 * and ProcessPurchase must receive the activity's result for request code 1001.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;
import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdDisplay {
	
	/**
	 * Kinds of fullscreen ad that ShowAd routes to ShowStartAppAd; AppLovin_Fullscreen reaches
	 * ShowAd's default branch and shows nothing.
	 */
	public static enum AdTypes{
        StartApp_Interstitial,
        StartApp_OfferWall,
        StartApp_FullPage,
        StartApp_Video,
        AppLovin_Fullscreen
    }
	
	public static enum VideoAdShowBackFill{
        Yes,
        No
    }
	
	/**
	 * Chooses which layout class the container view is cast to when a banner AdView is inserted.
	 */
	public static enum BannerAdLayoutType{
        Linear,
        Relative
    }
	
	/**
	 * Set only by the LoadAdMobFullscreen listener. It becomes true after onAdLoaded confirms
	 * isLoaded, and ShowAdMobFullscreenAd reads it.
	 */
	private boolean AdMobFullscreenAdCached = false;
    private boolean AdMobExitFullscreenAdCached = false;
	private InterstitialAd AdMobFullscreenAd;
	private InterstitialAd AdMobExitFullscreenAd;
	/**
	 * Holds only the most recently created banner, because both banner methods overwrite it;
	 * DestroyObjects destroys just this one.
	 */
	private AdView adView;
	private StartAppAd startAppAd;
	private StartAppNativeAd startAppNativeAd;
	/**
	 * Index into the native ad view id list. It starts at 0 in the constructor and is never reset,
	 * so it keeps counting across ShowStartNativeAds calls on the same instance.
	 */
	private int intAdCount;
	private ArrayList<NativeAdDetails> alStartAppNativeAds;
	private NativeAdDetails ad;
	private Activity activity;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Ad gate compared against "Yes" throughout. RemoveAds changes only the stored preference, not
	 * this field.
	 */
	private String strShowAds;
	private static final String DATA_STORE = "OOO_Ads";
	
	/*In App Purchase Vars */
	
	private static volatile ServiceConnection walletServiceConnection;
	/**
	 * Billing interface set when the wallet connection fires and cleared on disconnect; it stays
	 * null until StartInAppService's connection has fired.
	 */
	private AppcoinsBilling mService;
    private ServiceConnection mServiceConn;
    /**
     * Product id used both to request the purchase and to match the SKUs the service returns.
     */
    private String inappid_RemoveAds = "remove_ads";
	
	public AdDisplay(Activity act){
		AdMobFullscreenAdCached = false;
        intAdCount = 0;
        AdMobExitFullscreenAdCached = false;
        activity = act;
        
        // Same private preference file that RemoveAds writes ShowAds into.
        SharedPreferences SRPrefs = activity.getSharedPreferences(DATA_STORE, Context.MODE_PRIVATE);
		strShowAds = SRPrefs.getString("ShowAds", "Yes");
		strShowAds = "Yes";
		
		// Init StartApp SDK
        initStartAppSDK();
        
        // Start Analytics Tracking
        StartAnalytics();
        
        // Init Firebase Analytics
        FirebaseAnalytics();
	}
	
	/*Methods for In App Purchase*/
	
	/**
     *Method to start the services to connect to AppCoins Wallet
     */
	public void StartInAppService(){

        // Stored in both the instance field and the static field, because the static
        // startWalletWhenNotInstalled can only reach the static one.
        mServiceConn = walletServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                // Receives either the real wallet binder or the placeholder binder passed in by
                // startWalletWhenNotInstalled.
                mService = AppcoinsBillingStubHelper.Stub.asInterface(service);
            }
        };

        // The bind action and the package restrict the intent to the AppCoins Wallet billing
        // service.
        Intent serviceIntent = new Intent("com.appcoins.wallet.iab.action.BIND");
        serviceIntent.setPackage("com.appcoins.wallet");
        bindServiceProxyWallet(activity, serviceIntent,mServiceConn,
                Context.BIND_AUTO_CREATE);
    }
	
	/**
     * Appends the given extra data to the AppCoins payload URI.
     */
    private static String appendPayload(String extradata) {
        String payload = null;
        // Adds the extra data as a payload query parameter only when it is non-null and non-empty;
        // otherwise the bare URI is returned.
        if (extradata != null && !extradata.isEmpty()) {
            payload = String
                    .format("appcoins://appcoins.io?address=0x8033fea05d2c599d1c26dacc65fcfe8057a62007&payload=%s",
                            extradata);
        } else {
            payload = "appcoins://appcoins.io?address=0x8033fea05d2c599d1c26dacc65fcfe8057a62007";
        }
        return payload;
    }
    
    /**
     * Restores when the product already appears among owned items; otherwise it launches the
     * wallet buy flow. The outcome comes back through onActivityResult with request code 1001,
     * which ProcessPurchase handles.
     */
    public void BuyOrRestoreInAppPurchase(){
    	try {
			if (CheckPurchased(inappid_RemoveAds)) {

				RemoveAds();

				Toast.makeText(activity, "You have already purchased, Purchase has been restored", Toast.LENGTH_LONG).show();

			} else {

				String payloadV2 = appendPayload("bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

				// API version 3 and type "inapp"; the returned bundle carries the BUY_INTENT
				// PendingIntent that opens the purchase screen.
				Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(), inappid_RemoveAds,
						"inapp", payloadV2);

				String packageName = activity.getPackageName();
				String product = inappid_RemoveAds;

				// Records the purchase intent event before the buy screen is started.
				util.addEventPurchaseIntent(packageName, product);

				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

				// Request code 1001 must match the check in ProcessPurchase; the fill-in intent is
				// empty and the flag arguments are all zero.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer
						.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0)
						.intValue());

			}
		} catch (RemoteException e) {

			// Remote and send failures are only logged, so the user sees no message.
			e.printStackTrace();
		} catch (IntentSender.SendIntentException e) {

			e.printStackTrace();
		}
    }
   
    /**
     * Persists ShowAds as "No". commit writes synchronously; strShowAds on this instance keeps its
     * value.
     */
    public void RemoveAds(){
    	//Purchase successful, do the following
		SharedPreferences SRPrefs = activity.getSharedPreferences(DATA_STORE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = SRPrefs.edit();
		editor.putString("ShowAds", "No");
		editor.commit();
    }
    
    /**
     * Only request code 1001 is handled; other codes are ignored. On RESULT_OK, the
     * INAPP_PURCHASE_DATA JSON is parsed and its productId is compared with remove_ads. Any other
     * productId is ignored without a message.
     */
    public void ProcessPurchase(int intRequestCode, int intResultCode, Intent data){
    	if (intRequestCode == 1001) {
    		String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;

    		if (intResultCode == Activity.RESULT_OK) {
    			try {
    				JSONObject jo = new JSONObject(purchaseData);

    				String sku = jo.getString("productId");

    				if (sku.equals(inappid_RemoveAds)) {
    					RemoveAds();
                        Toast.makeText(activity, "Purchase Successful", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // Reached when the purchase JSON is malformed or has no productId.
                    Toast.makeText(activity, "Error - Purchase Failed", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * When no wallet is installed, this feeds the placeholder binder to the static connection and
     * returns true without binding. Otherwise it returns what bindService reports, passing i as
     * the bind flags.
     */
    private static boolean bindServiceProxyWallet(Context context, Intent serviceIntent, ServiceConnection mServiceConn, int i) {


        if(!WalletUtils.hasWalletInstalled()) {

            startWalletWhenNotInstalled();


            return true;

        } else {

            return  context.bindService(serviceIntent, mServiceConn,
                    i);


        }
    }

    /**
     * Calls onServiceConnected directly with an empty component name, so the connection still
     * receives a binder without the wallet app.
     */
    private static void startWalletWhenNotInstalled(){
        //Without a wallet, hand a placeholder binder to the connection

        ComponentName componentName = new ComponentName("","");
        IBinder dummyService = new IBinderWalletNotInstalled();

        ((ServiceConnection) walletServiceConnection).onServiceConnected(componentName, dummyService);


    }
    
    /**
     * Asks the service for owned inapp items and searches the list only when RESPONSE_CODE is 0.
     * Any other code, or a RemoteException, yields false. Example: the list [remove_ads] with
     * ProductID remove_ads returns true at the first match.
     */
    private boolean CheckPurchased(String ProductID) {

		boolean isRemoveAdsPurchased = false;

		try {
			Bundle ownedItems = mService.getPurchases(3, activity.getPackageName(), "inapp", null);
			int intResponse = ownedItems.getInt("RESPONSE_CODE");
			if (intResponse == 0) {
				ArrayList<String> productId = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				for (int i = 0; i < productId.size(); ++i) {
					String sku = productId.get(i);
					if (sku.equals(ProductID)) {
                        isRemoveAdsPurchased = true;
						break;
					}
				}
			} else {
				isRemoveAdsPurchased = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return isRemoveAdsPurchased;
	}
    
    /*Other Methods*/
    
    public void OpenMarketLink(String strType){
    	
    	// Picks the store target by checking installed packages in order: the wallet package gives
    	// PLAY, then the SAM package gives SAM, and otherwise the target is WEB. Example: with
    	// neither installed, "Rate" opens the Play Store web page.
    	String target = "";
		String url = "";
		
		if(isApplicationInstalled("com.appcoins.wallet")){
			target = "PLAY";
		}
		else if(isApplicationInstalled("com.slideme.sam.manager")){
			target = "SAM";
		}
		else{
			target = "WEB";
		}
		// url starts as the bare target name, so a strType other than Rate or Apps parses PLAY,
		// SAM or WEB as the URI.
		url = target;
		
		if(strType.equals("Rate") && target.equals("SAM")){
			url = "sam://details?id=" + "com.CyneRex.OOO";
		}
		else if(strType.equals("Rate") && target.equals("PLAY")){
			url = "market://details?id=" + "com.CyneRex.OOO";
		}
		else if(strType.equals("Rate") && target.equals("WEB")){
			url = "https://play.google.com/store/apps/details?id=" + "com.CyneRex.OOO";
		}
		
		if(strType.equals("Apps") && target.equals("SAM")){
			url = "sam://search?q=pub:" + "examplepublisher";
		}
		else if(strType.equals("Apps") && target.equals("PLAY")){
			url = "market://search?q=pub:" + "Example Publisher";
		}
		else if(strType.equals("Apps") && target.equals("WEB")){
			url = "http://slideme.org/application/ooo";
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
		
    }
    
    /**
     * Starts the Splash activity with request code 99. When ads are on, it also starts loading an
     * AdMob interstitial while the splash is showing.
     */
    public void ShowSplashScreenAd(){
    	Intent intent = new Intent(activity, Splash.class);
		activity.startActivityForResult(intent, 99);
		if(strShowAds.equals("Yes")){
			CacheFullscreenAd();
		}
    }
    
    public void ShowStartAppSplashAd(Bundle b){
    	if(strShowAds.equals("YesX")){
	  		StartAppAd.showSplash(activity, b, new SplashConfig().setTheme(SplashConfig.Theme.BLAZE).setAppName(activity.getResources().getString(R.string.app_name)).setLogo(R.drawable.splash_icon).setOrientation(SplashConfig.Orientation.PORTRAIT));
	  	}
    }
    
    public void ShowCachedFullscreenAd(){
    }
    
    /**
     * Only preloads the AdMob interstitial into AdMobFullscreenAd; nothing is shown.
     */
    public void CacheFullscreenAd(){
    	LoadAdMobFullscreen();
    }

	/**
	 * Only the layout type, container id and position are used; AdType and intImpression are not
	 * read.
	 */
	public void ShowBannerAd(BannerAdLayoutType type, int intAdContainerId, int intPosition, int AdType, int intImpression){
		
		if(strShowAds.equals("Yes")) {
			//Show AdMob Banner Ad
			ShowAdMobBannerAd(type, intAdContainerId, intPosition);
		}
		
		
	}

	public boolean isAdMobFullscreenAdCached() {
        return AdMobFullscreenAdCached;
    }
	
	/**
	 * The assignment expression returns the new value.
	 */
	public boolean setAdMobFullscreenAdCached(boolean value) {
        return AdMobFullscreenAdCached = value;
    }
	
	public boolean isAdMobExitFullscreenAdCached() {
        return AdMobExitFullscreenAdCached;
    }
	
	public boolean setAdMobExitFullscreenAdCached(boolean value) {
        return AdMobExitFullscreenAdCached = value;
    }
	
	/**
	 * Requires active network info that is both available and connected; a null active network
	 * gives false.
	 */
	public boolean IsConnectedToNetwork(){
		
		ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Both branches initialise StartApp with the same account and app ids.
	 */
	private void initStartAppSDK(){
		if(strShowAds.equals("Yes")) {
			StartAppSDK.init(activity, activity.getResources().getString(R.string.StartApp_AccId), activity.getResources().getString(R.string.StartApp_AppId), false);
		}
		else {
			StartAppSDK.init(activity, activity.getResources().getString(R.string.StartApp_AccId), activity.getResources().getString(R.string.StartApp_AppId), false);
		}
		// Turns off StartApp's automatic splash, so a splash can only come through
		// ShowStartAppSplashAd.
		StartAppAd.disableSplash();
		
	}
	
	private boolean isAndroidPlayMarketInstalled(){
		
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=foo"));
		if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0){
			return true;
		}else{
			return false;
		}

	}
	
	/**
	 * Destroys the last banner, and unbinds the wallet connection only while mService is set.
	 */
	public void DestroyObjects(){
		if (adView != null){
			adView.destroy();
		}
		if(mService != null){
			util.unbindServiceProxyWallet(activity, mServiceConn);
		}
	}
	
	/**
	 * Binds one native ad to an ImageView and a TextView by id. It sets the bitmap, reports an
	 * impression at once, and reports a click on each tap.
	 */
	private void DisplayStartAppNativeAd(final NativeAdDetails des, int imgid, int txtid) {

		ImageView imgV=(ImageView) activity.findViewById(imgid);
		imgV.setImageBitmap(des.getImageBitmap());
		des.sendImpression(activity);
		imgV.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				des.sendClick(activity);
			}
		});
		
		TextView txt = (TextView) activity.findViewById(txtid);
        txt.setText("Install Now - Ad");
	}
	
	public void ShowStartNativeAds(ArrayList<Integer> alImageView){
		
		//Show StartApp Native Ads 
		if(strShowAds.equals("YesX")) {
			
			startAppNativeAd = new StartAppNativeAd(activity);
		
			// Requests half as many ads as there are ids in the list; for example, 4 ids request 2
			// ads.
			NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
	
			.setAdsNumber(alImageView.size() / 2)
		
			.setAutoBitmapDownload(true)
		
			.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE100X100);
		
			AdEventListener adEventListener = new AdEventListener(){
		
				@Override
				public void onReceiveAd(Ad arg0) {
		
					alStartAppNativeAds = startAppNativeAd.getNativeAds();
		
					Iterator<NativeAdDetails> iter = alStartAppNativeAds.iterator();
		
					while (iter.hasNext() && intAdCount <= (alImageView.size() / 2)) {
		
						ad = iter.next();
		
						DisplayStartAppNativeAd(ad, alImageView.get(intAdCount), alImageView.get(intAdCount + 2));
		
						intAdCount += 1;
		
					}
		
				}
		
				@Override
				public void onFailedToReceiveAd(Ad arg0) {
		
				}
		
				};
		
				startAppNativeAd.loadAd(nativeAdPreferences, adEventListener);
				
		}
	}
	
	private void FirebaseAnalytics(){
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}
	
	/**
	 * Requires the app's Application to be GoogleAnayltics, or the cast throws. The screen name is
	 * the local class name when it already contains a dot; otherwise it is the package name plus a
	 * dot plus that name. Example: package com.CyneRex.OOO with local name Main gives
	 * com.CyneRex.OOO.Main.
	 */
	public void StartAnalytics(){
		// Obtain the shared Tracker instance.
		GoogleAnayltics application = (GoogleAnayltics) activity.getApplication();
		Tracker mTracker = application.getTracker(GoogleAnayltics.TrackerName.APP_TRACKER);
		if (activity.getLocalClassName().contains(".")){
			mTracker.setScreenName(activity.getLocalClassName());
		}
		else{
			mTracker.setScreenName(activity.getPackageName() + "." + activity.getLocalClassName());
		}
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Sends one event hit to the same app tracker that StartAnalytics uses.
	 */
	public void TrackEvent(String strCategory, String strAction){
		GoogleAnayltics application = (GoogleAnayltics) activity.getApplication();
		Tracker mTracker = application.getTracker(GoogleAnayltics.TrackerName.APP_TRACKER);
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(strCategory)
			.setAction(strAction)
			.build());
	}
	
	/**
	 * Linear scan of all installed packages; a null name or a null list returns false.
	 */
	public boolean isApplicationInstalled(String strPackageName) {
	
		List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
		if (installedPackages != null && strPackageName != null) {
			for (PackageInfo packageInfo : installedPackages) {
	
				if (strPackageName.equals(packageInfo.packageName)) {
					return true;
				}
			}
		}
		return false;
	} 
	
	public String GetAdStatus(){
		return strShowAds;
	}
	
	/**
	 * Backfill that shows a StartApp rewarded video.
	 */
	private void ShowBackFillFullscreenAds(){
		//Display StartApp Video

		ShowAd(AdTypes.StartApp_Video);
	}
	
	/**
	 * Not gated by strShowAds, so it loads a StartApp video even when ads are off.
	 */
	public void ShowFullscreenVideoAd(){
		ShowAd(AdTypes.StartApp_Video);
	}
	
	/**
	 * Each call flips FullScreenOption in the AppSettings file between 1 and 2, and both branches
	 * show a fresh AdMob interstitial. Example: with a market handler present, a stored 1 becomes
	 * 2; a stored 2 becomes 1.
	 */
	public void ShowFullscreenAd(){
		if(strShowAds.equals("Yes")) {
			
			SharedPreferences SRPrefs = activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
		
			int intOption = SRPrefs.getInt("FullScreenOption", 1);
		
			if (isAndroidPlayMarketInstalled() && intOption == 1){
			
				ShowAdMobInterstitialAd();
				intOption = 2;
			
			}else{
			
				ShowAdMobInterstitialAd();
				intOption = 1;
			
			}
		
			SharedPreferences.Editor editor = SRPrefs.edit();
			editor.putInt("FullScreenOption", intOption);
			editor.commit();
		}
	}
	
	/**
	 * With ads off, the activity finishes at once; otherwise finishing is left to
	 * ShowAdMobExitFullscreenAd.
	 */
	public void ShowExitFullScreenAd(){
		
		if(strShowAds.equals("Yes")) {
			ShowAdMobExitFullscreenAd();
		}
		else{
			activity.finish();
		}
	}
	
	public void ShowExitOptions(){

		if(strShowAds.equals("YesX")) {
			Intent intent = new Intent(activity, GameExit.class);
			activity.startActivity(intent);
		}
		// The activity finishes on every call.
		activity.finish();
	}
	
	/**
	 * Creates a new StartAppAd on each call, replacing the field, then loads the requested mode
	 * and shows it as soon as it arrives. Load failures are ignored.
	 */
	public void ShowStartAppAd( AdTypes AdType ){
		
		startAppAd = new StartAppAd(activity);
		
		switch (AdType) {
		
		case StartApp_OfferWall :
		
			startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL,new AdEventListener(){
		
				@Override
				public void onReceiveAd(Ad arg0) {
					startAppAd.showAd();
				}
		
				@Override
				public void onFailedToReceiveAd(Ad arg0) {
		
				}
		
				});
		
		break;
		
		case StartApp_Interstitial :
		
			startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC,new AdEventListener(){
		
				@Override
				public void onReceiveAd(Ad arg0) {
		
					startAppAd.showAd();
		
				}
		
				@Override
				public void onFailedToReceiveAd(Ad arg0) {
		
				}
		
				});
		
		break;
		
		case StartApp_FullPage :
		
			startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE, new AdEventListener() {
		
				@Override
				public void onReceiveAd(Ad arg0) {
		
					startAppAd.showAd();
		
				}
		
				@Override
				public void onFailedToReceiveAd(Ad arg0) {
		
				}
		
			});
		
		break;
		
		case StartApp_Video :
		
			startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO,new AdEventListener(){
		
				@Override
				public void onReceiveAd(Ad arg0) {
					startAppAd.showAd();
				}
		
				@Override
				public void onFailedToReceiveAd(Ad arg0) {

				}
		
				});
		
			 // The video listener is set after loadAd has been called, and its completion callback
			 // does nothing.
			 startAppAd.setVideoListener( new VideoListener(){
		
				@Override
				public void onVideoCompleted() {

				}
		
			}); 
		
			break;
		}
	}
	
/**
 * Builds a smart banner, inserts it at intPosition in the container and loads it. Any exception,
 * such as a cast to the wrong layout or a missing view, is swallowed, and no banner appears.
 */
private void ShowAdMobBannerAd(BannerAdLayoutType type, int intAdContainerId, int intPosition){
    	
    	try{
	    	adView = new AdView(activity);
	    	adView.setAdSize(AdSize.SMART_BANNER);
	    	adView.setAdUnitId(activity.getResources().getString(R.string.AdMobBannerId));

	    	// The container's class must match the chosen type, or the cast throws into the catch.
	    	if(type == BannerAdLayoutType.Linear) {
	            LinearLayout layout = (LinearLayout)activity.findViewById(intAdContainerId);
	            layout.addView(adView, intPosition);
	        }
	        else {
	            RelativeLayout layout = (RelativeLayout)activity.findViewById(intAdContainerId);
				layout.addView(adView, intPosition);
	        }
		       
	        AdRequest request = new AdRequest.Builder().build();
		    adView.loadAd(request);
			        
    	}
    	catch(Exception e){
    	}
    }

/**
 * Same steps as the main banner, but with a medium rectangle and the exit banner unit id; it also
 * overwrites adView.
 */
public void ShowAdMobBannerExitAd(BannerAdLayoutType type, int intAdContainerId, int intPosition){
	
	try{
    	adView = new AdView(activity);
    	adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    	adView.setAdUnitId(activity.getResources().getString(R.string.AdMobExitBannerId));

    	if(type == BannerAdLayoutType.Linear) {
            LinearLayout layout = (LinearLayout)activity.findViewById(intAdContainerId);
            layout.addView(adView, intPosition);
        }
        else {
            RelativeLayout layout = (RelativeLayout)activity.findViewById(intAdContainerId);
			layout.addView(adView, intPosition);
        }
	       
        AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);
		        
	}
	catch(Exception e){
	}
}

/**
 * Loads one interstitial into AdMobFullscreenAd. The cached flag turns true only in onAdLoaded, so
 * showing right after this call falls back to StartApp.
 */
public void LoadAdMobFullscreen(){

	if(strShowAds.equals("Yes")) {
		try{
			AdMobFullscreenAd = new InterstitialAd(activity);
	    	AdMobFullscreenAd.setAdUnitId(activity.getResources().getString(R.string.AdMobFullscreenId));
	    	AdRequest request = new AdRequest.Builder().build();
	    	AdMobFullscreenAd.loadAd(request);
	    	AdMobFullscreenAd.setAdListener(new AdListener(){

	    		@Override
	    		public void onAdFailedToLoad(int errorCode) {

	    			//Fullscreen Ad Unable to cache
		    		setAdMobFullscreenAdCached(false);
		    	}

	    		@Override
	    		public void onAdLoaded(){

	    			if(AdMobFullscreenAd.isLoaded()) {
	    				//Fullscreen Ad Cached successfully
	    				//Declare that Fullscreen Ad cache is succesful
	    				setAdMobFullscreenAdCached(true);
	    			}
	    		}

	    	});
		}
		catch(Exception e){
		}
	}

}

/**
 * Shows the AdMob ad only when both the cached flag and the object are set; otherwise it shows a
 * StartApp interstitial. The flag is not cleared after showing.
 */
public void ShowAdMobFullscreenAd(){

	if(strShowAds.equals("Yes")) {
		try{
	    	if(isAdMobFullscreenAdCached() && AdMobFullscreenAd != null){
	    		AdMobFullscreenAd.show(); 
	    	}
	    	else{
				//StartApp Interstitial is displayed if ad is not cached
				ShowAd(AdTypes.StartApp_Interstitial);
	    	}
	    }

	    catch(Exception e){
	    }
	}
}

/**
 * Uses the same unit id as the regular fullscreen ad. Its close handler finishes the activity, so
 * showing this ad ends the screen.
 */
public void LoadAdMobExitFullscreenAd(){

	if(strShowAds.equals("Yes")) {
		try{
			AdMobExitFullscreenAd = new InterstitialAd(activity);
	    	AdMobExitFullscreenAd.setAdUnitId(activity.getResources().getString(R.string.AdMobFullscreenId));
	    	AdRequest request = new AdRequest.Builder().build();
	    	AdMobExitFullscreenAd.loadAd(request);
	    	AdMobExitFullscreenAd.setAdListener(new AdListener(){

	    		@Override
	    		public void onAdClosed() {

	    			activity.finish();
		    	}

		    	@Override
		    	public void onAdFailedToLoad(int errorCode) {

	    			//Fullscreen Ad Unable to cache
		    		setAdMobExitFullscreenAdCached(false);
		    	}

	    		@Override
	    		public void onAdLoaded(){

	    			if(AdMobExitFullscreenAd.isLoaded()) {
	    				//Fullscreen Ad Cached successfully
	    				//Declare that Fullscreen Ad cache is succesful
	    				setAdMobExitFullscreenAdCached(true);
	    			}
	    		}

	    	});
		}
		catch(Exception e){
		}
	}

}

/**
 * Creates a fresh interstitial on each call and shows it as soon as it loads; a load failure
 * switches to a StartApp interstitial. Nothing is cached here.
 */
private void ShowAdMobInterstitialAd(){
	
	try{
			
		InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getResources().getString(R.string.AdMobFullscreenId));
		AdRequest request = new AdRequest.Builder().build();
		interstitialAd.loadAd(request);

		interstitialAd.setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() {

			// The listener can use interstitialAd because the local is effectively final.
			if (interstitialAd.isLoaded()) {
                interstitialAd.show();
			}
		}

		@Override
			public void onAdFailedToLoad(int error) {
			//Load backfill ad
			ShowAd(AdTypes.StartApp_Interstitial);

		}

			});

	}
	catch(Exception e){
	}
	
}

/**
 * If no exit ad is cached, the activity finishes at once; if one is shown, its onAdClosed finishes
 * the activity. With ads off, this method does nothing.
 */
public void ShowAdMobExitFullscreenAd(){

	if(strShowAds.equals("Yes")) {
		try	{
	    	if(isAdMobExitFullscreenAdCached() && AdMobExitFullscreenAd != null) {
	    		AdMobExitFullscreenAd.show(); 
	    	}
	    	else{
	    		activity.finish();
	    	}
    	}
    	catch(Exception e){
    	}
	}

}

/**
 * Adds the exit banner only when ads are on.
 */
public void ShowExitAd(BannerAdLayoutType type, int intAdContainerId, int intPosition){
	
	if(strShowAds.equals("Yes")) {
		ShowAdMobBannerExitAd(type, intAdContainerId, intPosition);
	}

}

/**
 * Maps each StartApp type onto ShowStartAppAd; AppLovin_Fullscreen falls to default and does
 * nothing.
 */
public void ShowAd(AdTypes AdType){

	switch(AdType){
	
	case StartApp_OfferWall :
	
	ShowStartAppAd(AdTypes.StartApp_OfferWall);
	
	break;
	
	case StartApp_Interstitial :
	
	ShowStartAppAd(AdTypes.StartApp_Interstitial);
	
	break;
	
	case StartApp_Video :
	
	ShowStartAppAd(AdTypes.StartApp_Video);
	
	break;
	
	case StartApp_FullPage :
	
	ShowStartAppAd(AdTypes.StartApp_FullPage);
	
	break;
	
	default :
	
	break;
	
	}
	
}
}
