// Stand-in for Play Games' BaseGameActivity: there is no sign-in service here, so the player is
// signed in locally when the activity starts and on beginUserInitiatedSignIn, and
// onSignInSucceeded follows.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient apiClient;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public GoogleApiClient getApiClient() {
		if (apiClient == null)
			apiClient = new GoogleApiClient(this);
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		onSignInSucceeded();
	}

	@Override
	protected void onStart() {
		super.onStart();
		beginUserInitiatedSignIn();
	}
}
