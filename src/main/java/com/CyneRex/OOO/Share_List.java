/*
 * Lets the user share the app through Facebook, Twitter, e-mail, SMS or the system share sheet.
 * Each button in onCreate calls Share with a fixed label, and Share picks a path by the
 * upper-cased label. For Facebook and Twitter it prefers the installed native app, found by
 * isApplicationInstalled. Otherwise, if IsConnectedToNetwork reports a connection, it loads the
 * network's web share page in a WebView inside a dialog, and without one it shows a toast.
 * Message, subject and link text come from string resources.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

public class Share_List extends Activity {

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * null active network gives false before the other two checks run.
     */
    private boolean IsConnectedToNetwork(){
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (!((connManager.getActiveNetworkInfo() != null)
                && (connManager.getActiveNetworkInfo().isAvailable())
                && (connManager.getActiveNetworkInfo().isConnected())))
            return false;
        else
            return true;
    }

    /**
     * Matching is case-insensitive, so "twitter" and "Twitter" take the same path. Any label other
     * than the four handled ones falls through to the generic chooser. A null label throws at the
     * first toUpperCase.
     */
    public void Share(String SocialNetwork) {
        if((SocialNetwork.toUpperCase().equals("FACEBOOK") || SocialNetwork.toUpperCase().equals("TWITTER"))){
            String myURL = getResources().getString(R.string.ShareAppURL);
            String myMessage = getResources().getString(R.string.ShareSocialMessage);

            // Each native branch also checks the label. So a Facebook request on a device with
            // only the Twitter app skips both branches and goes to the web dialog.
            if(isApplicationInstalled("com.facebook.katana")==true && SocialNetwork.toUpperCase().equals("FACEBOOK")){
                Toast.makeText(this, "Opening Facebook app.Please wait...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setClassName("com.facebook.katana",
                        "com.facebook.katana.ShareLinkActivity");
                // The shared text is the message and the link joined by one space; for example,
                // message "Try it" and link L give "Try it L".
                intent.putExtra(android.content.Intent.EXTRA_TEXT, myMessage + " " + myURL);
                startActivity(intent);
            }
            else if(isApplicationInstalled("com.twitter.android")==true && SocialNetwork.toUpperCase().equals("TWITTER")){
                Toast.makeText(this, "Opening Twitter app.Please wait...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra(Intent.EXTRA_TEXT, myMessage + " " + myURL);
                intent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
                startActivity(intent);
            }
            else{
                // Reached when the matching native app is not installed.
                if(IsConnectedToNetwork()){
                    try{
                        final Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.share);
                        // Cancelable, so the back key closes the dialog as well as the Cancel
                        // button.
                        dialog.setCancelable(true);

                        final Button button = (Button) dialog.findViewById(R.id.btnCancel);
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        String strURL = "";

                        // Link and message are appended as given into the query string: as the u
                        // and t parameters for Facebook, and as url and text for Twitter.
                        if(SocialNetwork.toUpperCase().equals("FACEBOOK"))
                            strURL = "http://www.facebook.com/sharer.php?u=" + myURL + "&t=" + myMessage;
                        else
                            strURL = "http://twitter.com/intent/tweet?url=" + myURL + "&text=" + myMessage;

                        final WebView wv = (WebView) dialog.findViewById(R.id.share_webview);
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.setWebViewClient(new myWebViewClient());
                        wv.setWebChromeClient(new WebChromeClient() {
                            public void onProgressChanged(WebView view, int progress) {
                                // The Cancel button also serves as a progress label, for example
                                // "Loading.. 40 %", and goes back to "Cancel" at 100.
                                button.setText("Loading.. " + Integer.toString(progress) + " %");
                                if(progress==100)
                                    button.setText("Cancel");
                            }
                        });

                        wv.loadUrl(strURL);

                        dialog.show();
                    }
                    catch(Exception e){
                        // Any failure while building or showing the dialog is only logged, and the
                        // user sees nothing.
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(this, R.string.NoConnectionShort, Toast.LENGTH_LONG).show();
                }
            }
        }
        else if(SocialNetwork.toUpperCase().equals("E-MAIL")){
            try{
                Toast.makeText(this, "Opening E-mail app.Please wait...", Toast.LENGTH_LONG).show();
                final String emailSubject = getResources().getString(R.string.ShareSubject);
                final String emailMessage = getResources().getString(R.string.ShareMessage);

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailMessage);

                // Any failure in this branch, including no app accepting the intent, is silently
                // ignored after the toast.
                startActivity(Intent.createChooser(emailIntent, "Send E-mail..."));
            }
            catch(Exception e){

            }
        }
        else if(SocialNetwork.toUpperCase().equals("TEXT")){
            try{
                final String message = getResources().getString(R.string.ShareMessage);

                // "smsto:" with no number leaves the recipient for the user to choose in the
                // messaging app.
                final Uri uri = Uri.parse("smsto:");
                final Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", message);
                startActivity(i);
            }
            catch(Exception e){
                // startActivity throws when no app handles SENDTO, and the user is told so here.
                Toast.makeText(this, "No messaging app found.", Toast.LENGTH_LONG).show();
            }
        }
        else{
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The wildcard type lets any share target appear in the chooser.
            shareIntent.setType("*/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.ShareSubject));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.ShareMessage));
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ShareTitle)));
        }
    }

    /**
     * Scans every installed package and compares exact names. A null name or a null package list
     * gives false.
     */
    public boolean isApplicationInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        List<PackageInfo> appsInstalled = pm.getInstalledPackages(0);
        if (appsInstalled != null && packageName != null) {
            for (PackageInfo packageInfo : appsInstalled) {
                if (packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_list);

        findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share("Facebook");
            }
        });

        findViewById(R.id.btnTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share("Twitter");
            }
        });

        findViewById(R.id.btnEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share("E-mail");
            }
        });

        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share("Text");
            }
        });

        findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share("More");
            }
        });
    }

    /**
     * shouldOverrideUrlLoading loads each url itself and returns true, so every link followed from
     * the share page stays in the dialog's WebView.
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
