// Stand-in for Play Games' leaderboards and achievements: with no game service here, a
// leaderboard keeps the player's best score and an achievement its unlock and steps, per id, in
// the signed-in client's player data; the board intents name their board.
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();
	public static final AchievementsClient Achievements = new AchievementsClient();

	private Games() {
	}

	public static final class LeaderboardsClient {

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			SharedPreferences data = client.getPlayerData();
			if (score > data.getLong(leaderboardId, Long.MIN_VALUE))
				data.edit().putLong(leaderboardId, score).commit();
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
		}
	}

	public static final class AchievementsClient {

		public void unlock(GoogleApiClient client, String achievementId) {
			client.getPlayerData().edit().putBoolean(achievementId + ".unlocked", true).commit();
		}

		public void increment(GoogleApiClient client, String achievementId, int steps) {
			SharedPreferences data = client.getPlayerData();
			data.edit().putInt(achievementId + ".steps", data.getInt(achievementId + ".steps", 0) + steps).commit();
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
