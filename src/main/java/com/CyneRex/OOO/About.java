/*
 * Shows an about screen whose HTML message comes from a string resource, with buttons to rate this
 * app, browse the publisher's apps, or open the share screen. The rate and apps buttons both go
 * through OpenMarketLink. It uses the Play store scheme when some activity can handle market
 * links, the SAM scheme when that store's package is installed, and a web URL otherwise.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class About extends Activity {

	/**
	 * Accepts "Rate" or "Apps"; the store checks run on every click, so the choice follows what is
	 * installed at that moment.
	 */
	private void OpenMarketLink(String AType) {

		String MarketURL = "";
		String LinkType;

		if (isAndroidPlayMarketInstalled()) {
			LinkType = "PLAY";
		} else if (isApplicationInstalled("com.slideme.sam.manager")) {
			LinkType = "SAM";
		} else {
			LinkType = "WEB";
		}

		if (AType.equals("Rate") && LinkType.equals("SAM"))
			MarketURL = "sam://details?id=" + "com.CyneRex.OOO";
		else if (AType.equals("Rate") && LinkType.equals("PLAY"))
			MarketURL = "market://details?id=" + "com.CyneRex.OOO";
		else if (AType.equals("Rate") && LinkType.equals("WEB"))
			MarketURL = "https://play.google.com/store/apps/details?id="
					+ "com.CyneRex.OOO";

		if (AType.equals("Apps") && LinkType.equals("SAM"))
			MarketURL = "sam://search?q=pub:" + "examplepublisher";
		else if (AType.equals("Apps") && LinkType.equals("PLAY"))
			MarketURL = "market://search?q=pub:" + "Example Publisher";
		else if (AType.equals("Apps") && LinkType.equals("WEB"))
			MarketURL = "http://slideme.org/application/ooo";

		Intent Rate = new Intent(Intent.ACTION_VIEW);
		Rate.setData(Uri.parse(MarketURL));
		startActivity(Rate);

	}

	private boolean isAndroidPlayMarketInstalled() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=foo"));
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		return list.size() > 0;
	}

	public boolean isApplicationInstalled(String s) {
		List<PackageInfo> list = getPackageManager().getInstalledPackages(0);
		if ((list == null) || (s == null)) {
			return false;
		}
		Iterator<PackageInfo> it = list.iterator();
		PackageInfo info;
		// Scans the installed packages in order and returns true at the first exact package-name
		// match. It returns false when the list ends.
		do {
			if (!it.hasNext()) {
				return false;
			}

			info = it.next();
		} while (!s.equals(info.packageName));
		return true;
	}

	public void onCreate(Bundle RetBundle) {

		super.onCreate(RetBundle);
		// Window features must be requested before setContentView, or Android throws at runtime.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);

		String strHelp = getResources().getString(R.string.AboutMessage);

		TextView tv = (TextView) findViewById(R.id.tvMsg);
		// Html.fromHtml turns the markup in the string resource into styled text.
		tv.setText(Html.fromHtml(strHelp));

		findViewById(R.id.btnRateIt).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						OpenMarketLink("Rate");
					}
				});

		findViewById(R.id.btnMoreGames).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						OpenMarketLink("Apps");
					}
				});

		findViewById(R.id.btnShare).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						Intent Share = new Intent(About.this, Share_List.class);
						startActivity(Share);
					}
				});

	}
}
