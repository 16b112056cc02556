// Stand-in for Play Services' API client, as the Play Games sign-in stand-in hands it out: it
// keeps the signed-in player's game data in the app's own preferences.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

public class GoogleApiClient {

	private final Context context;

	public GoogleApiClient(Context context) {
		this.context = context;
	}

	/** The signed-in player's leaderboard scores and achievement steps, kept per id. */
	public SharedPreferences getPlayerData() {
		return context.getSharedPreferences("PlayGames", Context.MODE_PRIVATE);
	}
}
